/*
 * Builds the web-page addresses the game opens and sends one-way tracking requests. Each address
 * is a fixed page plus a query string naming the user and device. A query-string parser and a key
 * rebuilder sit alongside. Nearly every builder reads the shared GOGGame.game instance, its native
 * handler and its user info, so those must be set up before any builder runs. prepareBasicInfo
 * supplies the common query string for several pages, and values go through SecurityUtil.encrypt
 * before entering a query except where a method notes otherwise.
 */
package mobi.telredor.gog.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.HttpRequestBuilder;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;

import mobi.telredor.gog.Config;
import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.NativeHandler;
import mobi.telredor.gog.commonpacket._UserInfo;
import mobi.telredor.gog.security.SecurityUtil;

public class UrlUtils {
	public static final String HTTP_SUCCESS_CODE = "success";
	public static final String WEB_SERVER = Config.WEB_SERVER;
	public static final String EVENT_SERVER = Config.EVENT_SERVER;
	public static final String SUPPORT_URL = "http://game.studio.example:8080/support.aspx";
	public static final String EVENT_URL = "http://game.studio.example:8080/event.aspx";
	public static final String SHOP_URL = WEB_SERVER + "shop.aspx";
	public static final String PING_URL = WEB_SERVER+ "ping.ashx";
	public static final String BANNER_URL = WEB_SERVER + "adv_banner.html";
	public static final String REPORT_URL = WEB_SERVER + "logs.aspx";
	public static final String RANKING_URL = WEB_SERVER + "ranking.aspx";
	public static final String TROPHIES_URL = WEB_SERVER + "Trophies.aspx";
	public static final String LOGIN_G2_URL = WEB_SERVER + "login.aspx";
	public static final String RULES_BINH_URL = WEB_SERVER + "Rules_binh.html";
	public static final String RULES_TLMN_URL = WEB_SERVER + "Rules_tlmn.html";
	public static final String DAILY_REWARD_URL = WEB_SERVER + "DailyReward.aspx";
	public static final String PROFILE_USER_URL = WEB_SERVER + "profile.aspx";
	public static final String PROFILE_OTHER_URL = WEB_SERVER + "FriendProfile.aspx";
	public static final String DAILY_SPINNER_URL = EVENT_SERVER;
	public static final String CHECK_PAYMENT_URL = WEB_SERVER+"payment/ConnectServer.ashx";
	public static final String USER_TRACKING_URL = WEB_SERVER+"advtrack/trackingUsers.aspx";
	public static final String VERIFY_PAYMENT_URL = WEB_SERVER+"payment/VerifyPurchase.aspx";
	public static final String PAYMENT_TRACKING_URL = WEB_SERVER+"advtrack/trackingPayment.aspx";
	public static final String REMOTE_MOREGAME_URL = "http://studio.example/gamedata.aspx";
	public static final String APPLINK_URL = "https://fb.me/APPLINK_ID";
	public static final String SLOT_INAPP_PURCHASE_URL = WEB_SERVER	+ "ajax/Exchange.ashx";
	public static final String ASSETS_HOST_URL = "http://game.studio.example:8080/checkIP.aspx";
	/**
	 * The page suffix of this constant and the next comes from SecurityUtil.decrypt during class
	 * initialization, so an exception there stops UrlUtils from loading and no method here can
	 * then be used.
	 */
	public static final String GC_URL 	= WEB_SERVER +SecurityUtil.decrypt("yZsCQCTVZzaaA_yzHdmD99w8vmLBlxSnwUAzXzt3CAU=");
	public static final String MAIL_G_URL 	= WEB_SERVER +SecurityUtil.decrypt("hIhopDsfNpN61h53Wu1aftXHmhwAdPLTnBEEHieSZmw=");
	
	public static String prepareUserProfileUrl(){
		StringBuilder urlBuilder = new StringBuilder(PROFILE_USER_URL);
		urlBuilder.append(prepareBasicInfo());
		return urlBuilder.toString();
	}
	public static String prepareEventUrl(){
		return EVENT_URL+prepareBasicInfo();
	}
	public static String prepareSupportUrl(){
		return SUPPORT_URL+prepareBasicInfo();
	}
	public static String prepareBannerUrl(){
		StringBuilder urlBuilder = new StringBuilder(BANNER_URL);
		urlBuilder.append(prepareBasicInfo());
		return urlBuilder.toString();
	}
	public static String prepareMailGiftUrl(){
		StringBuilder urlBuilder = new StringBuilder(MAIL_G_URL);
		urlBuilder.append(prepareBasicInfo());
		return urlBuilder.toString();
	}
	/**
	 * Returns a query string beginning with '?' that carries encrypted userid, deviceType,
	 * deviceId and deviceName in that order, for callers to append straight after a page address.
	 * It calls getUserId on the user info directly, so user info must already be loaded.
	 */
	private static String prepareBasicInfo(){
		StringBuilder urlBuilder = new StringBuilder();
		GOGGame game = GOGGame.game;
		NativeHandler handler = game.getNativeHandler();
		String userId = SecurityUtil.encrypt(game.getUserInfo().getUserId());
		String deviceId = SecurityUtil.encrypt(handler.getDeviceId_2());
		String deviceName = SecurityUtil.encrypt(handler.getDeviceName());
		// The platform enum name is lowercased before encryption, so Android is sent as the
		// encryption of "android".
		String deviceType = SecurityUtil.encrypt(Gdx.app.getType().toString().toLowerCase());
	
		urlBuilder.append("?userid=").append(userId)
		.append("&deviceType=").append(deviceType)
		.append("&deviceId=").append(deviceId)
		.append("&deviceName=").append(deviceName);
		
		return urlBuilder.toString();
	}

	public static String prepareOtherProfileUrl(String otherUserId){
		String ret = PROFILE_OTHER_URL;
		// The language parameter is always 1, and only the other user's id is encrypted.
		String param = "?userid="+SecurityUtil.encrypt(otherUserId)	+"&lang="+1;
		return new StringBuilder(ret)
		.append(param).toString();
		
	}
	public static String prepareDailyRewardUrl(String userId){
		String ret = DAILY_REWARD_URL;
		String param = "?userid="+SecurityUtil.encrypt(userId);
		return new StringBuilder(ret).append(param).toString();

	}
	/**
	 * The three shop entry points differ only in the tab value: tab1 here, tab2 for
	 * prepareAddChipUrl and tab3 for prepareShopUrl.
	 */
	public static String prepareAddGoldUrl(){
		return prepareDefultShopUrl("tab1");
	}
	public static String prepareAddChipUrl(){
		return prepareDefultShopUrl("tab2");
	}
	public static String prepareShopUrl(){
		return prepareDefultShopUrl("tab3");
	}
	public static String prepareSlotIapShopUrl(){
		String userId = SecurityUtil.encrypt(GOGGame.game.getUserInfo().getUserId());
		// Stays null on platforms other than Android and iOS, and appending a null String writes
		// the text "null", so such a URL carries exchangeType=null.
		String exhangeType = null;
		switch (Gdx.app.getType()) {
			case Android:{
				exhangeType = "3";
			}
				break;
			case iOS:{
				exhangeType = "4";
			}
				break;
			default:
				break;
		}
		StringBuilder url = new StringBuilder(SLOT_INAPP_PURCHASE_URL);
		url.append("?type=getExchange&exchangeType=").append(exhangeType).append("&userid=").append(userId);
		return url.toString();
	}
	public static String prepareDefultShopUrl(String tabName){
		GOGGame game = GOGGame.game;
		NativeHandler nativeHandler = game.getNativeHandler();
		String ret = "";
		// Without user info the method returns an empty string instead of a URL, so callers must
		// check for "".
		if(game.getUserInfo()!= null){
			String userId = SecurityUtil.encrypt(game.getUserInfo().getUserId());
			// Only the user id is encrypted here, and tab and device fields go in as plain text.
			// The device type is the unchanged enum name, such as Android, and the device id comes
			// from the static GOGGame.deviceId rather than the native handler.
			String param = "?userid="+userId+"&tab="+tabName+"&devicetype="+Gdx.app.getType()+
					"&deviceId="+GOGGame.deviceId+"&deviceName="+nativeHandler.getDeviceName();
			ret = new StringBuilder(SHOP_URL).append(param).toString();
		}
		
		return ret;
	}
	public static String prepareBBU() {
		NativeHandler nativeHandler = GOGGame.game.getNativeHandler();
		String userId = SecurityUtil.encrypt(GOGGame.game.getUserInfo().getUserId());
		String gameId = nativeHandler.getPackageName();
		String deviceId = nativeHandler.getDeviceId_2();
		String deviceName = nativeHandler.getDeviceName();
		
		// The base address is the BBSI field of the main screen, so the main screen must exist.
		// Only userId is encrypted, and the package name identifies the game.
		StringBuilder url = new StringBuilder(GOGGame.game.getMainScreen().BBSI);
		url.append("?userId=").append(userId)
		.append("&deviceType=").append(Gdx.app.getType())
		.append("&deviceId=").append(deviceId)
		.append("&deviceName=").append(deviceName.replaceAll(" ", ""))
		.append("&package=").append(gameId);
		
		return url.toString();
	}
	public static String prepareTrophiesUrl(String userId){
		String ret = TROPHIES_URL;
		String param = "?userid="+SecurityUtil.encrypt(userId)
		+"&isAccount=1";
		return new StringBuilder(ret)
		.append(param).toString();
	}
	public static String prepareRankingUrl(){
		return RANKING_URL;
	}
	
	public static void sendPaymentTracking(String action, String messsage){
		StringBuilder urlBuilder = new StringBuilder(PAYMENT_TRACKING_URL);
		_UserInfo user = GOGGame.game.getUserInfo();
		// With no user info, nothing is sent.
		if(user != null){
			StringBuilder paramBuilder = new StringBuilder();
			paramBuilder.append("userid=").append(user.getUserId());
			paramBuilder.append("&level=").append(user.getLevel());
			paramBuilder.append("&gold=").append(user.getGold());
			paramBuilder.append("&coin=").append(user.getCoin());
			paramBuilder.append("&action=").append(action);
			paramBuilder.append("&message=").append(messsage==null?"":messsage);
			// The whole parameter list, such as
			// userid=7&level=3&gold=100&coin=5&action=buy&message=, is encrypted as one value and
			// sent as the single data parameter. The user id inside it is plain before this step.
			String param = SecurityUtil.encrypt(paramBuilder.toString());
			urlBuilder.append("?data=").append(param);
			HttpRequestBuilder httpRequestBuilder = new HttpRequestBuilder();
			Net.HttpRequest httpRequest = null;
			httpRequest = httpRequestBuilder.newRequest().method("GET").url(urlBuilder.toString()).build();
			// The request is a GET with no response listener, so neither success nor failure is
			// handled here.
			Gdx.net.sendHttpRequest(httpRequest, null);
		}
	}
	
	public static void sendRefererTracking(String message){
		StringBuilder urlBuilder = new StringBuilder(USER_TRACKING_URL);
		_UserInfo user = GOGGame.game.getUserInfo();
		StringBuilder paramBuilder = new StringBuilder();
		// The device id is always sent, and the user id is added only when user info exists, so
		// the request goes out even without a logged-in user.
		paramBuilder.append("deviceId=").append(GOGGame.game.getNativeHandler().getDeviceId_2());
		if(user != null){
			paramBuilder.append("&userId=").append(user.getUserId());
		}
		paramBuilder.append("&referer=").append(message);
	
		// The joined parameters are encrypted into one data value, as in payment tracking. A null
		// message here is appended as the text "null" rather than replaced by an empty string.
		String param = SecurityUtil.encrypt(paramBuilder.toString());
		urlBuilder.append("?data=").append(param);
		HttpRequestBuilder httpRequestBuilder = new HttpRequestBuilder();
		Net.HttpRequest httpRequest = null;
		httpRequest = httpRequestBuilder.newRequest().method("GET").url(urlBuilder.toString()).build();
		Gdx.net.sendHttpRequest(httpRequest, null);
	}
	
	
	/**
	 * Splits everything after the first '?' into name/value pairs and keeps them in first-seen
	 * order; with no '?', indexOf gives -1 and the whole string is parsed. Example:
	 * "page?a=1&b&a=2" yields {a=2}. Pair b has no value, so index 1 is out of bounds, the error
	 * is logged with i=1 and the pair is skipped. The second a replaces the first value but keeps
	 * its position.
	 */
	public static LinkedHashMap<String, String> parseUrlParams(String url){
		String[] params = url.substring(url.indexOf("?")+1, url.length()).split("&");
		LinkedHashMap<String, String> paramList = new LinkedHashMap<String, String>();
		for(int i=0;i<params.length;i++){
			try {
				// Only the text between the first and second '=' becomes the value, so "k=x=y"
				// maps k to x.
				String paramName = params[i].split("=")[0];
				String parvVal =  params[i].split("=")[1];
				paramList.put(paramName, parvVal);
			} catch (Exception e) {
				Logger.getInstance().error("ParseUrlParam from "+url+ " failed at: "+i);
			}
			
		}
		return paramList;
	}
	
	// Rebuilds the key from the second and third '@'-separated parts
	public static String RevertBBKey(String key){
		// Example: "a@b@c" gives "b" + "u" + "c" + "anc" = "bucanc". The first part and any part
		// after the third are ignored, and a key with fewer than three parts throws
		// ArrayIndexOutOfBoundsException.
		String[] arr = key.split("@");
		LinkedList<String> list = new LinkedList<String>();
		list.add(arr[1]);
		list.add("u");
		list.add(arr[2]);
		list.add("anc");
		StringBuilder builder = new StringBuilder();
		Iterator<String> iterator = list.iterator();
		while (iterator.hasNext()) {
			String string = iterator.next();
			builder.append(string);
		}
		return builder.toString();
	}
	
}
