/*
 * Hosts the libGDX game in an Android activity and implements the game's NativeHandler bridge, so
 * shared game code can reach platform features: Google Play billing with server-side verification,
 * Facebook login, friend lists and game requests, GCM registration, alarm notifications, a
 * separate web view activity, and device, version and network queries. onCreate wires these in
 * order: the GCM receiver and registration first, billing only when Play Services is present, then
 * the game, tracking, and lastly the Facebook SDK, whose CallbackManager onActivityResult relies
 * on. State shared between callbacks lives in fields such as game, isRefreshPayment, countVerify
 * and isReceiverRegistered. Many callbacks run when network or SDK requests complete and call
 * straight back into game.
 */
package mobi.telredor.slots.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.net.HttpRequestBuilder;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.internal.ShareFeedContent;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.fenterel.track.Tracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import mobi.telredor.gog.Config;
import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.NativeHandler;
import mobi.telredor.gog.data.Friend;
import mobi.telredor.gog.data.InAppItem;
import mobi.telredor.gog.security.LoginHandler;
import mobi.telredor.gog.security.SecurityUtil;
import mobi.telredor.gog.utils.Localization;
import mobi.telredor.gog.utils.Logger;
import mobi.telredor.gog.utils.UrlUtils;
import mobi.telredor.slots.R;
import mobi.telredor.slots.android.gcm.MyResultReceiver;
import mobi.telredor.slots.android.gcm.RegistrationIntentService;
import mobi.telredor.slots.android.iap.IabListener;
import mobi.telredor.slots.android.iap.InAppBilling;
import mobi.telredor.slots.android.iap.Purchase;
import mobi.telredor.slots.android.notification.AlarmNotification;
import mobi.telredor.slots.android.notification.AlarmReceiver;

import org.acra.annotation.ReportsCrashes;
import org.json.JSONArray;
import org.json.JSONObject;

@ReportsCrashes(formKey = "")
public class AndroidLauncher extends AndroidApplication implements NativeHandler {

	/**
	 * Created in initFacebookSDK and shown by RequestInvite, so RequestInvite needs
	 * initFacebookSDK to have run first.
	 */
	private GameRequestDialog requestDialog;

	// Notification 
	private BroadcastReceiver mRegistrationBroadcastReceiver;
	/**
	 * Set by registerReceiver and cleared by onPause, so repeated onResume calls do not register
	 * mRegistrationBroadcastReceiver twice.
	 */
	private boolean isReceiverRegistered;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// GCM setup runs before the game exists; through checkPlayServices it may show a Play
		// Services dialog or finish this activity.
		intGCM();
		// Billing is created only when Play Services reports SUCCESS; purchaseProduct checks
		// InAppBilling.getInstance() for null and shows the 504 alert in that case.
		if (isGooglePlayServicesAvailable())
		{
			initGooglePayment();
		} 

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useCompass = false;
		config.useAccelerometer = false;
		config.useWakelock = true;
		// The game field must be set before initialize, because most bridge methods and callbacks
		// dereference it; SlotsApplication keeps static references so other components can reach
		// the game and this activity.
		game = new GOGGame(this);
		SlotsApplication.game = game;
		SlotsApplication.gameActivity = this;
		initialize(game, config);
		Tracker.init(this);
		Tracker.appEvent(this, 222, "Test trace Start GOG");
		new GATracking(getApplication(), getResources().getString(R.string.ga_tracking_id));
		addLifecycleListener(new LifecycleListener() {

			public void resume() {
			}

			public void pause() {
			}

			public void dispose() {
			}
		});
		// A referrer captured earlier by CustomReceiver is reported at startup, and onLogin
		// reports it again.
		if (CustomReceiver.referrer != null)
		{
			UrlUtils.sendRefererTracking(CustomReceiver.referrer);
		}
		// fbCallbackManager stays null until this call, which is why onActivityResult wraps its
		// use in a try block.
		initFacebookSDK();
		
	}

	/**
	 * Builds the local receiver for "registrationComplete" broadcasts (registered later by
	 * registerReceiver) and the MyResultReceiver handed to RegistrationIntentService, then starts
	 * registration.
	 */
	private void intGCM() {
		mRegistrationBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Reads the "sentTokenToServer" preference, defaulting to false; both branches
				// print the receiver.
				boolean sentToken = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("sentTokenToServer", false);
				if (sentToken) {
					System.out.println(toString());
				}
				else {
					System.out.println(toString());
				}
			}
		};

		GCMReceiver = new MyResultReceiver(new Handler());
		GCMReceiver.setParentContext(this);
		sendRegistrationGCM();
	}

	/**
	 * Purchasing is two-step: a GET to CHECK_PAYMENT_URL with a 15 s timeout must return the exact
	 * body "success" before the Google purchase starts; all three outcomes hide the progress
	 * dialog.
	 */
	@Override
	public void purchaseProduct(final InAppItem item) {
		if (InAppBilling.getInstance() != null) {
			HttpRequestBuilder requestBuilder = new HttpRequestBuilder();
			Net.HttpRequest httpRequest = requestBuilder.newRequest().method(Net.HttpMethods.GET).url(UrlUtils.CHECK_PAYMENT_URL).build();
			httpRequest.setTimeOut(15000);
			Net.HttpResponseListener listener = new Net.HttpResponseListener() {
				public void handleHttpResponse(Net.HttpResponse httpResponse) {
					game.hideProgressDialog();
					String response = httpResponse.getResultAsString();
					game.log("check Inapp is ready: " + response);
					// Any other body, including one with surrounding whitespace, ends the flow
					// with only the dialog hidden.
					if ("success".equals(response)) {
						// The encrypted user id becomes the purchase payload, which
						// onVerifyPayload later decrypts and compares with the same user id.
						String userId = SecurityUtil.encrypt(GOGGame.game.getUserInfo().getUserId());
						InAppBilling.getInstance().purchaseProduct(item.getExchangeCode(), userId);
					}
				}

				public void failed(Throwable t) {
					t.printStackTrace();
					System.err.println("Payment check failed");
					game.hideProgressDialog();
				}

				public void cancelled() {
					game.hideProgressDialog();
					System.err.println("Payment check cancelled");
				}
			};
			Gdx.net.sendHttpRequest(httpRequest, listener);
		} else {
			game.showAlert(Localization.Translator.INAPP_PAYMENT_NOT_AVAILABLE, "504");
		}
	}

	/**
	 * Unregisters the local receiver and clears the flag so that onResume registers it again.
	 */
	@Override
	protected void onPause() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
		isReceiverRegistered = false;
		super.onPause();

		// When the game reports a web view showing, onResume runs right after super.onPause,
		// re-initialising Facebook and re-registering the receiver while WebViewActivity covers
		// this one.
		if (game.isShowWebView()) {
			onResume();
		}

	}

	/**
	 * A null billing instance surfaces as NullPointerException and returns quietly, as does any
	 * NullPointerException raised inside consumeAll; other exceptions are printed.
	 */
	public void tryComsumeAllOnwedItem() {
		try {
			InAppBilling.getInstance().consumeAll();
		} catch (NullPointerException e){
			return;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        
		// Every result goes to Facebook first; exceptions here, including a null
		// fbCallbackManager, are ignored so billing and web view results are still handled.
		try {
		fbCallbackManager.onActivityResult(requestCode, resultCode, data);
		} catch (Exception ex) {}
		switch (requestCode) {
		case WebViewActivity.INGAME_WEBVIEW_REQUEST_CODE:
			if (resultCode == Activity.RESULT_OK && data != null) {
				// The "message" extra wins over "type": {type:"close"} alone closes, but
				// {message:"x", type:"close"} does not.
				String action = data.hasExtra("message") ? data.getStringExtra("message") : data.getStringExtra("type");
				if ("close".equals(action)) {
					hideAndUpdate();
				}
			}
			
			break;
		case 202:
			// Request code 202 is forwarded to billing, which needs a non-null InAppBilling
			// instance at this point.
			InAppBilling.getInstance().handleActivityResult(requestCode, resultCode, data);
			
			break;

		}
		// Runs after any request code, so every activity result clears the web view flag and the
		// progress dialog.
		if(game != null){
			game.setShowWebView(false);
			game.hideProgressDialog();
		}
	}

	private CallbackManager fbCallbackManager;
	/**
	 * Set by onRefreshPayment and cleared when a verification starts or by hideWebViewHelper;
	 * while true, the verify response and hideAndUpdate skip refreshing user info.
	 */
	private boolean isRefreshPayment;
	/**
	 * Counts verification attempts for the retry rule in requestVerifyPayment; any HTTP response
	 * resets it to 0.
	 */
	private int countVerify = 0;

	public void initFacebookSDK()
	{
		FacebookSdk.sdkInitialize(getApplicationContext());
		fbCallbackManager = CallbackManager.Factory.create();
		AppEventsLogger.activateApp(getApplicationContext());

		LoginManager.getInstance().registerCallback(fbCallbackManager, 
		new FacebookCallback<LoginResult>() 
		{
			private ProfileTracker profileTracker;

			@Override
			public void onSuccess(LoginResult loginResult) {
				// If login succeeds before a profile is cached, a ProfileTracker waits for the
				// first change; a non-null profile goes to loginFacebookHelper, and a null one
				// ends the flow.
				if (Profile.getCurrentProfile() == null) {
					log("FacebookLoginManager: Login success and waiting for ProfileTracker...");
					profileTracker = new ProfileTracker() 
					{
						@Override
						protected void onCurrentProfileChanged(Profile oldProfile, Profile newProfile) {
							if (newProfile != null) {
								Log.d("FacebookLoginManager", "Profile updated: " + newProfile.getName());
								loginFacebookHelper(newProfile);
							}
							// The tracker stops after its first change, so later profile changes
							// do not trigger friend loading again.
							profileTracker.stopTracking();
						}
					};
					profileTracker.startTracking();
				} 
				else {
					log("FacebookLoginManager: Login success with profile: " + Profile.getCurrentProfile().getName());
					loginFacebookHelper(Profile.getCurrentProfile());
				}
			}

			@Override
			public void onCancel() {

				Log.d("FacebookLoginManager", "User cancel login");
				log("facebook login cancel");
				// Cancel and error both end in cancelLogin, so the login handler sees the same
				// outcome either way.
				LoginHandler.getInstance().cancelLogin();
			}

			@Override
			public void onError(FacebookException exception) {
				Log.d("FacebookLoginManager", exception.toString());
				log("facebook login failed: + " + exception.getMessage());
				exception.printStackTrace();
				LoginHandler.getInstance().cancelLogin();
			}
		});

		requestDialog = new GameRequestDialog(this);
		requestDialog.registerCallback(fbCallbackManager, new FacebookCallback<GameRequestDialog.Result>() {
			@Override
			public void onSuccess(GameRequestDialog.Result result) {
				System.err.println(result.getRequestRecipients());
				// The recipients list is passed as its toString form, e.g. "[id1, id2]".
				game.inviteFacebookDialog.requesPacketInviteFb(result.getRequestRecipients().toString());
			}

			@Override
			public void onCancel() {
			}

			@Override
			public void onError(FacebookException error) {
			}
		});

	}

	/**
	 * A null profile starts a Facebook login with read permissions, and the login callback later
	 * returns here with a profile; a non-null profile loads friends, using the invite dialog's
	 * selected-friend count as extra limit.
	 */
	public void loginFacebookHelper(Profile profile) {
		if (profile == null)
		{
			LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "user_friends"));
		}
		else {
			if (game.inviteFacebookDialog != null) {
				requestGOGFacebookFriends(game.inviteFacebookDialog.getFriendSelected().size());		
			} else {
				requestGOGFacebookFriends(0);
			}
		}

	}

	/* In App Billing related APIs */

	private void initGooglePayment() {
		IabListener iabListener = new IabListener() {
			@Override
			public void onPurchase(Purchase purchase) {
				// The purchase is consumed before verification; the query keeps a fixed order,
				// "?type=android&userid=…&signature=…&data=…&deviceId=…&deviceName=…&packageName=…",
				// with every value but type and packageName encrypted, and "&eventid=" appended
				// only for event payments.
				if (purchase != null) {
					log("purchase: " + purchase.getSku());
					System.out.println("result payment: data:: " + purchase.getOriginalJson().trim());
					
					InAppBilling.getInstance().consume(purchase.getSku(), purchase.getToken());
					String userId = SecurityUtil.encrypt(game.getUserInfo().getUserId());
					String signature = SecurityUtil.encrypt(purchase.getSignature());
					String data = SecurityUtil.encrypt(purchase.getOriginalJson().trim());
					String deviceIn = getDeviceId_2();
					String deviceId = SecurityUtil.encrypt(deviceIn);
					String deviceName = SecurityUtil.encrypt(getDeviceName());
					StringBuilder paramsBuilder = new StringBuilder("?type=android");
					paramsBuilder.append("&userid=").append(userId);
					paramsBuilder.append("&signature=").append(signature);
					paramsBuilder.append("&data=").append(data);
					paramsBuilder.append("&deviceId=").append(deviceId);
					paramsBuilder.append("&deviceName=").append(deviceName);
					paramsBuilder.append("&packageName=").append(getPackageName());
					if (game.isEventPayment) {
						paramsBuilder.append("&eventid=").append(game.eventID);
					}
					game.trackPayment("Payment", "Google", "Buy Success", purchase.getSku());
					requestVerifyPayment(UrlUtils.VERIFY_PAYMENT_URL, paramsBuilder.toString());
				} else {
					// A null purchase is reported with code 501 and nothing is sent to the server.
					game.showAlert(Localization.Translator.TRADE_FAILED, "501");
				}
			}

			@Override
			public void onConsume(String purchaseToken, String sku) {
				log("onconsume: " + sku);
			}

			@Override
			public boolean onVerifyPayload(String payload) {
				// Accepts a payload only if it decrypts to the current user id, matching what
				// purchaseProduct sent.
				String userId = game.getUserInfo().getUserId();
				String data = SecurityUtil.decrypt(payload);
				return data.equals(userId);
			}
		};
		new InAppBilling(this, iabListener);
	}

	@Override
	public void onRefreshPayment() {
		isRefreshPayment = true;
		
	}
	/**
	 * Sends a GET to url plus params with a 15 s timeout and shows the progress dialog after
	 * sending; any HTTP response, whatever its status or body, counts as verified.
	 */
	public void requestVerifyPayment(final String url, final String params)
	{
		// Retry trace: the first call makes countVerify 1 and a failure retries; the retry makes
		// it 2 and a second failure shows the 502 alert.
		countVerify++;
		isRefreshPayment = false;
		HttpRequestBuilder requestBuilder = new HttpRequestBuilder();
		Net.HttpRequest httpRequest = requestBuilder.newRequest().method(Net.HttpMethods.GET).url(url + params).build();
		httpRequest.setTimeOut(15000);
		game.log(url + params);
		Net.HttpResponseListener listener = new Net.HttpResponseListener() {
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				countVerify = 0;
				game.hideProgressDialog();
				// While a refresh-payment is pending, the bank success and user refresh are
				// skipped, but the purchase dialog is still hidden.
				if (!isRefreshPayment) {
					if (game.catBankDialog != null && game.catBankDialog.isPurcharing) {
						game.catBankDialog.PurChaseSuccess();
					}
					
					game.refreshUserInfoNotShowDialog((byte) 100);
					game.refreshEventGoldenTime();
				}
				game.getMainScreen().hideInAppPurchaseDialog();
			}

			public void failed(Throwable t) {
				t.printStackTrace();
				System.err.println("Payment url failed");
				
				if(countVerify > 1){
					game.showAlert(Localization.Translator.TRADE_FAILED, "502");
					game.hideProgressDialog();
				} else {
					requestVerifyPayment(url, params);
				}
				
			}

			public void cancelled() {
				System.err.println("Payment url cancelled");
				game.hideProgressDialog();
			}
		};
		Gdx.net.sendHttpRequest(httpRequest, listener);
		game.showProgressDialog();
	}
	
	/**
	 * Starts two independent async Graph requests, app friends and invitable friends, whose
	 * results arrive in any order, then asks the invite dialog for extra friend info at once
	 * without waiting for either.
	 */
	@Override
	public void requestGOGFacebookFriends(int plusUser) {
		
		requestGOGFacebookFriendsApp();
		// Both branches make the same call, so zero and non-zero plusUser behave alike.
		if(plusUser == 0){			
			requestGOGFacebookFriendNonApp(0);
		} else {
			requestGOGFacebookFriendNonApp(plusUser);
		}
		
		if(game.inviteFacebookDialog != null ) {
			game.inviteFacebookDialog.getInfoFriendsPlus();
		}
	}

	private void requestGOGFacebookFriendsApp() {
		// Builds app friends with the id, the name and a picture URL derived from the id; on a
		// failed request objects may be null, and the exception is printed and nothing is saved.
		GraphRequest.newMyFriendsRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONArrayCallback() {
			@Override
			public void onCompleted(JSONArray objects, GraphResponse response) {
				try {
					List<Friend> friendList = new ArrayList<>();
					System.out.println("Get FB Friendlist success with " + objects.length() + " friend(s)");
					for (int i = 0; i < objects.length(); i++) {
						String friendId = objects.getJSONObject(i).optString("id");
						String friendName = objects.getJSONObject(i).optString("name");				
						String friendAvatar = "http://graph.facebook.com/" + friendId + "/picture?type=large";			
						Friend friend = new Friend("null", friendId, (byte)2, friendAvatar, friendName, "");
						friendList.add(friend);
					}
					game.saveSesssionAppFriends(friendList);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).executeAsync();
	}

	public void requestGOGFacebookFriendNonApp(int plusUser) {

		Bundle args = new Bundle();
		// The page limit is 100 plus the extra count, e.g. plusUser 5 asks for 105 invitable
		// friends.
		args.putInt("limit", 100+plusUser);
		GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/invitable_friends", args, HttpMethod.GET, new GraphRequest.Callback() {
			@Override
			public void onCompleted(GraphResponse graphResponse) {
				try {
					List<Friend> Friends =  new ArrayList<Friend>();
					JSONObject objects = graphResponse.getJSONObject();
					JSONArray dataArray = objects.getJSONArray("data");
					for (int i = 0; i < dataArray.length(); i++) {
						JSONObject object = dataArray.getJSONObject(i);
						// A missing picture, id or name throws and drops the whole list, not just
						// that entry.
						JSONObject data_obj= object.getJSONObject("picture").getJSONObject("data");
						String id = object.getString("id");
						String avatar  = data_obj.getString("url");
						String fullName = object.getString("name");
						Friend friend = new Friend();
						friend.setFriendId(id);
						friend.setAvatar(avatar);
						friend.setFullName(fullName);
						Friends.add(friend);
					}
					game.saveSesssionsFriends(Friends);

					// With no invite dialog, or one in Facebook-login mode, the profile name and a
					// 200×200 avatar URL are stored and the account is linked with type 2;
					// otherwise the invite dialog is shown again with its login group hidden.
					if (game.inviteFacebookDialog == null) {
						
						game.fbUsername = Profile.getCurrentProfile().getName();
						game.fbAvatarUrl = Profile.getCurrentProfile().getProfilePictureUri(200, 200).toString();
						
						LoginHandler.getInstance().loginLinkAccountHelper(Profile.getCurrentProfile().getId(), (byte) 2);	
					} else {

						if (game.inviteFacebookDialog.loginWithAccountFB) {

							game.fbUsername = Profile.getCurrentProfile().getName();
							game.fbAvatarUrl = Profile.getCurrentProfile().getProfilePictureUri(200, 200).toString();
							LoginHandler.getInstance().loginLinkAccountHelper(Profile.getCurrentProfile().getId(), (byte) 2);
						} else {
							game.inviteFacebookDialog.setVisible(false);
							game.inviteFacebookDialog.show();
							game.inviteFacebookDialog.groupLoginFB.setVisible(false);
							game.hideProgressDialog();
						}

					}



				} catch (Exception e) {
					System.out.println("Exception=" + e);
					e.printStackTrace();
				}
			}
		});
		request.executeAsync();
	}

	/**
	 * users is a comma-separated id list; the "/" request with "ids" returns one object keyed by
	 * each id.
	 */
	@Override
	public void requestInfoFB(final String users) 
	{
		/*ids: "MQ,Ng"*/
		Bundle args = new Bundle();
		args.putString("fields", "picture,name");
		args.putString("ids", users);
		GraphRequest request = new GraphRequest(
				AccessToken.getCurrentAccessToken(),
				"/",
				args,
				HttpMethod.GET,
				new GraphRequest.Callback() {
					@Override
					public void onCompleted(GraphResponse graphResponse) {
						try {
							// Entries are read by position in users, e.g. "a,b" reads keys a then
							// b; an empty response updates nothing.
							String arrUser[] = users.split(",");
							JSONObject graphObject =  graphResponse.getJSONObject();
							if (graphObject.length() > 0) {
								List<Friend> friendlist = new ArrayList<Friend>();
								for (int i = 0; i < graphObject.length(); i++) {
									Friend friend = new Friend();
									JSONObject object = graphObject.getJSONObject(arrUser[i]);
									String str_id =object.getString("id");
									String str_name= object.getString("name");
									String str_url= object.getJSONObject("picture").getJSONObject("data").getString("url");
									friend.setFriendId(str_id);
									friend.setFullName(str_name);
									friend.setAvatar(str_url);
									friendlist.add(friend);
								}
								game.inviteFacebookDialog.updateFriendListPlusFBTPFriends(friendlist);

							}

						} catch (Exception e) {
							System.out.println("Exception=" + e);
							e.printStackTrace();
						}
					}
				});
		request.executeAsync();

	}

	
	@Override
	public void inviteFriend() {
		
	}

	/**
	 * With a running game, Back asks for exit confirmation instead of closing the activity.
	 */
	@Override
	public void onBackPressed() {
		if (game != null)
			game.getMainScreen().showConfirmExit();
		else
			super.onBackPressed();
	}

	@Override
	public String getDeviceId_2() {
		// Uses the hardware serial unless it is null, empty or "unknown"; the fallback builds a
		// UUID from hash codes of the Android ID and of the telephony device ID and SIM serial.
		String uniqueNumber = Build.SERIAL;

		if (uniqueNumber == null || uniqueNumber.isEmpty() || uniqueNumber.equals("unknown")) {
			final TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(TELEPHONY_SERVICE);

			// Concatenating with "" turns a null value into "null", so a missing value still
			// hashes the same way each time.
			String tmDevice = "" + tm.getDeviceId();
			String tmSerial = "" + tm.getSimSerialNumber();
			String androidId = "" + android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
			UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
			return deviceUuid.toString();
		}
		return uniqueNumber;
	}

	/**
	 * e.g. manufacturer "Foo" with model "Foo X1" gives "Foo X1", while model "X1" gives "Foo X1";
	 * the prefix check is case-sensitive.
	 */
	@Override
	public String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		if (model.startsWith(manufacturer)) {
			return model;
		} else {
		    return manufacturer + " " + model;
		}
	}

	@Override
	public String getWifiMacAddress() {
		WifiManager wifiMan = (WifiManager) getSystemService(
                            Context.WIFI_SERVICE);
		WifiInfo wifiInf = wifiMan.getConnectionInfo();

		String macAddr = wifiInf.getMacAddress();
		return macAddr;

	}

	// webview 
	@Override
	public void showWebView(final String URL, final boolean loadBackground, final float webViewWidth,
			final float webViewHeight, final float buttonCloseWidth, final float buttonCloseHeight) {
		// The activity starts at least 100 ms after the progress dialog is requested; dimensions
		// are truncated to int, and the result comes back to onActivityResult under
		// INGAME_WEBVIEW_REQUEST_CODE.
		GOGGame.game.showProgressDialog();

		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				runOnUiThread(new Runnable() {
					public void run() {

						Intent i = new Intent(AndroidLauncher.this, WebViewActivity.class);
						i.putExtra("profile_url", URL);
						 i.putExtra("width", (int) webViewWidth);
						 i.putExtra("height", (int) webViewHeight);
						 i.putExtra("close_width", (int) buttonCloseWidth);
						 i.putExtra("close_height", (int) buttonCloseHeight);
						startActivityForResult(i, WebViewActivity.INGAME_WEBVIEW_REQUEST_CODE);
					}


				});
			}
		}).start();


	}

	@Override
	public void hideWebView() {
		hideWebViewHelper(false, false);
	}

	public void hideAndUpdate() {
		hideWebViewHelper(true, true);
	}

	/**
	 * On the UI thread, finishes the current activity only if it is a WebViewActivity, then hides
	 * the web view background.
	 */
	public void hideWebViewHelper(final boolean refresh, final boolean effect) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				Activity currentActivity=((SlotsApplication)
						getApplicationContext()).getCurrentActivity();
				if (currentActivity != null && currentActivity instanceof WebViewActivity)
				{
					currentActivity.finish();
				}
				game.hideWebViewBackground();

				// hideWebView always takes the else branch and clears the flag; hideAndUpdate
				// refreshes with game.refreshCode unless a refresh-payment is pending, in which
				// case it only clears the flag.
				if (refresh && !isRefreshPayment) {
					if (game.catBankDialog != null && game.catBankDialog.isPurcharing) {
						game.catBankDialog.PurChaseSuccess();
					}

					game.refreshUserInfoNotShowDialog(game.refreshCode);
					game.refreshEventGoldenTime();
				}

				else {
					isRefreshPayment = false;
				}

			}
		});
	}


	@Override
	public void loginG2() {

	}


	@Override
	public void loginFacebook() {
		// Posted to the UI thread because loginFacebookHelper may start the Facebook login
		// activity.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				game.showProgressDialog();
				loginFacebookHelper(Profile.getCurrentProfile());
			}
		});
	}

	@Override
	public void loginGoogle() {

	}


	@Override
	public void clearRememberedLinkAccounts() {
		LoginManager.getInstance().logOut();
	}

	@Override
	public void exitGame() {
		// Ends the process directly, so onPause and other lifecycle callbacks are not run.
		System.exit(0);

	}

	/**
	 * Returns true at the first network in the CONNECTED state; API 21+ walks getAllNetworks,
	 * older versions getAllNetworkInfo, and a missing service gives false.
	 */
	@Override
	@SuppressLint("NewApi")
	public boolean checkInternetConnection() {
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) 
		{
			if (Build.VERSION.SDK_INT >= 21)
			{
		          Network[] networks = connectivity.getAllNetworks();
		          NetworkInfo networkInfo;
		          for (Network mNetwork : networks) {
		              networkInfo = connectivity.getNetworkInfo(mNetwork);
		              if (networkInfo != null && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
		                  return true;
		              }
		          }
			}
			else
			{
				NetworkInfo[] info = connectivity.getAllNetworkInfo();
				if (info != null) 
				{
					for (int i = 0; i < info.length; i++) 
					{
						if (info[i].getState() == NetworkInfo.State.CONNECTED) 
						{
							return true;
						}
					}

				}
			}
		}
		return false;
	}

	@Override
	public boolean checkWifiConnection() {
		boolean connected = false;
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// On API 21+ only the active network counts, and it must be Wi-Fi and connected or
		// connecting; older versions ask for the Wi-Fi entry and require it to be connected.
		if (Build.VERSION.SDK_INT >= 21)
		{
			NetworkInfo activeNetworkInfo = connManager.getActiveNetworkInfo();
			if (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI)
			{
				connected = activeNetworkInfo.isConnectedOrConnecting();
			}
		}
		else
		{
			connected = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
		}
		return connected;
	}

	@Override
	public void traceLoginTLMN() {

	}
	
	/**
	 * Returns 1 when the installed versionCode is at least the argument, 0 when lower, -1 when
	 * package info is missing; e.g. installed 12 with 10 gives 1, with 15 gives 0.
	 */
	@Override
	public int checkVersion(int versionCode) {
		int ver = 0;
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			if (pInfo.versionCode >= versionCode)
				ver = 1;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			ver = -1;
		}
		return ver;
	}

	@Override
	public int checkVersion(String version) {
		int k = 0;

		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			// The version-name comparison is left entirely to Config.checkVersionHelper; a failed
			// package lookup gives -1.
			k = Config.checkVersionHelper(pInfo.versionName, version);
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			k = -1;
		}

		return k;
		
	}

	@Override
	public String getVersionName()
	{
		String ver = "";
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			ver = pInfo.versionName;
		}
		catch (PackageManager.NameNotFoundException e) { }
		// Returns an empty string if the package info lookup fails.
		return ver;
	}

	@Override
	public void installUpdate(FileHandle downloadedFile)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Opens the downloaded APK with the package-installer MIME type in a new task, leaving
		// installation to the system.
		intent.setDataAndType(Uri.fromFile(downloadedFile.file()), "application/vnd.android.package-archive");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	
	@Override
	public void saveScreenshot(GOGGame game, long delayTimeInMillis) {
	}

	private String share_name = "Lucky Reels";
	private String share_title ;
	private String share_des;
	private String urlApp = "http://app.slots.example/download";
	private String urlImg_default = "https://images.slots.example/share.png";

	@Override
	public void shareFacebook(String title, String des, String imgurl) {
		// The title becomes the link caption and des the description, while the link, name and
		// picture come from the fields above.
		final ShareFeedContent shareContent = new ShareFeedContent.Builder().setLinkCaption(title)
				.setLink(urlApp).setLinkDescription(des)
				.setLinkName(share_name)
				.setPicture(urlImg_default)
				.build();

		ShareDialog.show(this, shareContent);
	}
	
	@Override
	public Vector2 getScreenSize() {
		return new Vector2(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	@Override
	public Vector2 getScreenSizeReal() {
		return getScreenSize();
	}

	/**
	 * Makes the resolution dialog in isGooglePlayServicesAvailable appear at most once per
	 * activity instance.
	 */
	private boolean isShowDownloadService = true;
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	Logger logger = new Logger("SlotAndroidLauncher", 2);

	/**
	 * True only on SUCCESS; unlike checkPlayServices, an unrecoverable error here is just logged
	 * and the activity stays open.
	 */
	private boolean isGooglePlayServicesAvailable()
	{
	    final int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
	    if (resultCode != ConnectionResult.SUCCESS)
	    {
	    	if (GooglePlayServicesUtil.isUserRecoverableError(resultCode) && isShowDownloadService)
	    	{
	        	GooglePlayServicesUtil.getErrorDialog(resultCode, this, PLAY_SERVICES_RESOLUTION_REQUEST).show();
	        	isShowDownloadService = false;
	    	}
	    	else
	    	{
	    		log("This device is not supported.");
	    	}
	    	return false;
	    }
	    else
	    {
	    	return true;
	    }
	}

	@Override
	public void sendEmail(String recipient, String subject)
	{
	    // A mailto URI with ACTION_SENDTO limits the chooser to email apps.
	    Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts(
	    		"mailto", recipient, null));
	    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
	    startActivity(Intent.createChooser(emailIntent, "Send email..."));
	}
	
	@Override
	public void trackGA(String screen, String cat, String action, String label) {
		GATracking.send(screen, cat, action, label);
	}

	/**
	 * Returns the application context's package name, which the verification query sends as
	 * packageName.
	 */
	@Override
	public String getPackageName() {
		return getApplicationContext().getPackageName();
	}

	@Override
	public void log(String msg) {
		logger.info(msg);
	}


	/**
	 * Null until onCreate; onActivityResult and onBackPressed check for null, while most other
	 * callbacks assume it is set.
	 */
	public GOGGame game; 
	@Override
	public void onLogin()
	{
		if (CustomReceiver.referrer != null)
		{
			UrlUtils.sendRefererTracking(CustomReceiver.referrer);
		}
	}

	@Override
	public void report(String message, Exception ex) {
		// Mails only when an exception is given; the subject adds device name and SDK level, and
		// the body holds the stack trace plus the cause's trace, or nothing if there is no cause.
		if (ex != null)
		{
			// The SMTP password comes from the slots.smtp.password system property, with a default
			// used when the property is unset.
			GMailSender sender = new GMailSender("reports@mail.example", System.getProperty("slots.smtp.password", "YOUR_MAIL_PASSWORD"));
		    try {
				sender.sendMail("Slots Exception Report :" + message + "(" + getDeviceName() + ", Android Version: " + Build.VERSION.SDK_INT + ")",
						Arrays.deepToString(ex.getStackTrace()) + "\n Caused by: " + (ex.getCause() == null ? "" : Arrays.deepToString(ex.getCause().getStackTrace())),
				        "reports@mail.example", "support@mail.example");
			} catch (Exception e) { e.printStackTrace(); }
		}
	}

	/**
	 * Starts as an empty string; getTokenGCM returns whatever is stored here.
	 */
	public String tokenGCM = "";
	private MyResultReceiver GCMReceiver = null;

	@Override
	public void RequestInvite(List<Friend> friendInvite) {
		// Joins ids with commas and no trailing comma, e.g. A, B, C gives "A,B,C".
		String listInvite = "";
		for (int i = 0; i < friendInvite.size(); i++) {

			if (i == friendInvite.size() - 1) {
				listInvite += friendInvite.get(friendInvite.size() - 1).getFriendId();
			} else {
				listInvite += friendInvite.get(i).getFriendId() + ",";
			}

		}
		// This compares references, so it is false only when no concatenation happened, i.e. the
		// list was empty and no dialog is shown.
		if (listInvite != "") {
			GameRequestContent content = new GameRequestContent.Builder()
			.setMessage("Come play this level with me")
			.setTo(listInvite)
			.build();
			requestDialog.show(content); 

		}
	}

	@Override
	public void showNotification(int id, String title, String text, long alarm, int repeat, int image) {

		// First broadcasts all the notification fields to AlarmReceiver with action "backup", then
		// schedules a repeating alarm.
		long time = alarm;
		Intent intent = new Intent(this, AlarmReceiver.class);
		intent.putExtra("id", id);
		intent.putExtra("title", title);
		intent.putExtra("text", text);
		intent.putExtra("image", image);
		intent.putExtra("repeat", repeat);
		intent.putExtra("alarm", time);
		intent.setAction("backup");
		sendBroadcast(intent);


		// start alarm manager
		Intent myIntent = new Intent(this, AlarmNotification.class);
		myIntent.putExtra("id", id);
		myIntent.putExtra("title", title);
		myIntent.putExtra("text", text);
		myIntent.putExtra("image", image);
		// The request code is the notification id and FLAG_UPDATE_CURRENT is set, so a second call
		// with the same id replaces the earlier alarm.
		PendingIntent pendingIntent = PendingIntent.getService(this, id, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		// Interval in milliseconds, e.g. repeat 1 gives 86,400,000 (one day); alarm is used as an
		// absolute wall-clock time for RTC_WAKEUP.
		long timeRepeat = 24*3600*1000*repeat;

		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time, timeRepeat, pendingIntent);


		Log.i("alarm manager", "start alarm, set time miliseconds: " + time);
	}

	@Override
	public void sendRegistrationGCM() {

		// Registration goes through the isReceiverRegistered flag, so calling this again does not
		// register the receiver twice.
		registerReceiver();
		if (checkPlayServices()) {
			// Start IntentService to register this application with GCM.
			Intent intent = new Intent(this, RegistrationIntentService.class);
			// The service gets GCMReceiver under "resReceiver", which is how registration results
			// reach this activity.
			intent.putExtra("resReceiver", GCMReceiver);
			startService(intent);
		}

	}
	private void registerReceiver(){
		if(!isReceiverRegistered) {
			LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
					new IntentFilter("registrationComplete"));
			isReceiverRegistered = true;
		}
			
	}
	private boolean checkPlayServices() {
		GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
		int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
		if (resultCode != ConnectionResult.SUCCESS)
		{
			// A resolvable error shows the Play Services dialog with request code 9000, while an
			// unresolvable one finishes this activity; both return false, so the service is not
			// started.
			if (apiAvailability.isUserResolvableError(resultCode))
			{
				apiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
			} else
			{
				System.out.println("This device is not supported.");
				finish();
			}
			return false;
		}
		return true;
	}

	@Override
	protected void onResume()
	{
		// Paired with onPause: Facebook is re-initialised and the local receiver registered again
		// on every resume.
		super.onResume();

		FacebookSdk.sdkInitialize(getApplicationContext());
		AppEventsLogger.activateApp(getApplicationContext());

		registerReceiver();
	}

	@Override
	public String getTokenGCM()  {
		return tokenGCM;
	}

	@Override
	public void vibrate() {
		((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(1000);
	}

	@Override
	public void OpenURL(String url) {
		// Leaves it to the system to choose which app opens the URL.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(intent);
	}

}
