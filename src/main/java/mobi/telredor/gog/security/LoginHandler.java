/*
 * Drives login to the game server by recording the chosen account type and link account id. When
 * no live connection exists it sets game.loginMode and calls initConnection; otherwise it builds
 * and sends a LoginCP packet directly. Social types 2, 3 and 4 are handed to the native handler
 * through postRunnable. Logout and account change clear remembered link accounts, friends, user
 * info and the connection before moving to the login or splash screen. The shared fields
 * accountType and linkAccountId carry the choice across login, relogin and checkRelogin.
 */
package mobi.telredor.gog.security;

import com.badlogic.gdx.Gdx;

import mobi.telredor.gog.Config;
import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.assets.Assets;
import mobi.telredor.gog.commonpacket.LoginCP;
import mobi.telredor.gog.data.SavedData;
import mobi.telredor.gog.renderers.SplashRenderer;
import mobi.telredor.gog.utils.Logger;
import mobi.telredor.gog.utils.TextUtils;

public class LoginHandler {

	private static LoginHandler instance;
	private GOGGame game;
	private Logger logger;

	private String linkAccountLogin;

	/**
	 * Selects the login route: 1 sends a packet directly, while 2, 3 and 4 go to the Facebook,
	 * Google and G2 native logins, as the switches below dispatch.
	 */
	private byte accountType;
	private boolean autoLogin = true;

	/**
	 * Read from SavedData when the singleton is first built, so a stored user id is reused;
	 * packets send null as an empty string.
	 */
	private String linkAccountId = SavedData.getInstance().getUserId();

	private LoginHandler() {
		this.game = GOGGame.game;
		this.logger = new Logger("LoginHandler", Config.LOG_LEVEL);
	}

	public static LoginHandler getInstance() {
		if (instance == null) {
			instance = new LoginHandler();
		}
		return instance;
	}

	/**
	 * The pair is saved to SavedData whether a packet is sent now or only a connection is started,
	 * with loginMode marking that a login is pending.
	 */
	public void loginLinkAccountHelper(String linkAccountId, byte accountType) {
		game.showProgressDialog();

		this.linkAccountId = linkAccountId;
		this.accountType = accountType;
		
		if (game.clientSide == null || game.clientSide.isConnectionClosed()) {
			game.loginMode = true;
			game.initConnection();
		} else {
			login(accountType);
		}
		
		SavedData.getInstance().save(accountType, linkAccountId);
	}

	/**
	 * Resends the login with the stored accountType and the caller's keep flag, where the plain
	 * overloads always send 0.
	 */
	public void responseKeepAccount(byte keepAcept) {
		login(accountType, keepAcept);
	}

	/**
	 * Only social types restart their native login; type 1 and unknown values do nothing.
	 */
	public void checkRelogin() {
		switch (accountType) {
		case 2:
			loginFacebook();
			break;
		case 3:
			loginGoogle();
			break;
		case 4:
			loginG2();
			break;
		default:
			break;
		}
	}

	/**
	 * Storing loginType first lets relogin, checkRelogin and login() reuse it later; null link id,
	 * Facebook name and avatar are sent as "".
	 */
	public void login(byte loginType, byte keepAccept) {
		this.accountType = loginType;
		LoginCP loginCP = new LoginCP((byte) 0, (byte) 1);
		loginCP.setAccountType(loginType);
		loginCP.setDeviceId(GOGGame.deviceId);
		loginCP.setWifiMacAddress(GOGGame.wifiMacAddress);
		loginCP.setLinkAccount(linkAccountId == null ? "" : linkAccountId);
		loginCP.setKeepAcept(keepAccept);
		loginCP.setPlatform(GOGGame.game.getTypeDevice());
		loginCP.setVersion(GOGGame.game.getNativeHandler().getVersionName());
		loginCP.setFbName(GOGGame.game.fbUsername == null ? "" :  GOGGame.game.fbUsername);
		loginCP.setFbProfileUrl(GOGGame.game.fbAvatarUrl == null ? "" :GOGGame.game.fbAvatarUrl);

		Logger.getInstance().info(
				"Login packet sent with ACCOUNT_TYPE=" + loginType + ", DEVICE_ID=" + GOGGame.deviceId
						+ ", WIFI_MAC_ADDRESS=" + GOGGame.wifiMacAddress + ", AccountId: " + linkAccountId
						+ ", KEEP_ACCEPT=" + keepAccept);

		game.sendPacket(loginCP, true);

		// Falls back to the literal "null" so tracking still gets a screen name before any
		// renderer is set.
		String screen = game.getRenderer() == null ? "null" : game.getRenderer().getClass().getSimpleName();
		game.Tracking(screen, Gdx.app.getType().toString(), "Login",
				"track login with type = " + loginType);

		game.showProgressDialog();

	}

	/**
	 * Chain: login() uses the stored type, and login(type) adds keepAccept 0, so both end in
	 * login(type, 0).
	 */
	public void login() {
		login(this.accountType);
	}

	public void login(byte typeLogin) {
		login(typeLogin, (byte) 0);
	}

	
	/**
	 * The type is stored before the connection check, so after initConnection a later login() or
	 * checkRelogin uses it.
	 */
	public void loginWithType(byte type) {
		System.out.println("loginWithType: " + type);
		this.accountType = type;
		if (game.clientSide != null && !game.clientSide.isConnectionClosed()) {
			switch (type) {
			case 4:
				game.playTouchOkSound();
				String gdnaLink = getGDNAFromFile();
				String g2AccountIdLink = getGDNAFromFile();
				// With a stored GDNA the G2 login is sent straight to the server with that id;
				// otherwise the native G2 flow starts.
				if (!TextUtils.isNullOrEmpty(gdnaLink)) {
					gdna = gdnaLink;
					g2AccountId = g2AccountIdLink;
					linkAccountId = g2AccountId;
					if (game.clientSide.isConnectionClosed()) {
						game.initConnection();
					} else {
						try {
							login(type);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					loginG2();
				}

				break;
			case 2:
				game.playTouchOkSound();
				loginFacebook();
				break;
			case 3:
				game.playTouchOkSound();
				loginGoogle();
				break;
			case 1:
				game.playTouchOkSound();
				login(type);
				break;
			default:
				break;
			}
		} else {
			game.loginMode = true;
			game.initConnection();
		}
	}
	
	/**
	 * Sends the same packet as login(accountType, 0) from stored fields, but without logging or
	 * tracking, and shows the dialog before sending.
	 */
	public void relogin(){
		LoginCP loginCP = new LoginCP((byte) 0, (byte) 1);
		loginCP.setAccountType(accountType);
		loginCP.setLinkAccount(linkAccountId == null ? "" : linkAccountId);
		loginCP.setDeviceId(GOGGame.deviceId);
		loginCP.setWifiMacAddress(GOGGame.wifiMacAddress);
		loginCP.setKeepAcept((byte)0);
		loginCP.setPlatform(GOGGame.game.getTypeDevice());
		loginCP.setVersion(GOGGame.game.getNativeHandler().getVersionName());
		loginCP.setFbName(GOGGame.game.fbUsername == null ? "" : GOGGame.game.fbUsername);
		loginCP.setFbProfileUrl(GOGGame.game.fbAvatarUrl == null ? "" :GOGGame.game.fbAvatarUrl);

		game.showProgressDialog();
		
		game.sendPacket(loginCP, true);
	}

	private String gdna;
	private String g2AccountId;

	private String getGDNAFromFile() {
		return null;
	}

	/**
	 * Returns to the login screen only while the splash renderer is still active; on other screens
	 * it just hides the dialog.
	 */
	public void cancelLogin() {
		game.getMainScreen().hideIndeterminateDialog();
		if (game.getRenderer() instanceof SplashRenderer) {
			game.movetoLoginScreen(null);
		}
	}

	/**
	 * retryConnect true keeps loginMode and clientSide and shows the splash renderer; false saves
	 * account type 0, clears both, and picks the screen on the next frame.
	 */
	public void logout(boolean retryConnect) {
		GOGGame.game.fbUsername = "";
		logger.info("logout");

		clearRememberedLinkAccounts();
		game.clearFriendList();
		game.setUserInfo(null);
		game.closeConnection(true);
		
		if(retryConnect){
			game.setRenderer(new SplashRenderer());
		}else{
			saveAccountTypeToFile((byte) 0);
	
			game.loginMode = false;
			game.clientSide = null;
			
			 Gdx.app.postRunnable(new Runnable() {
			
			 @Override
			 public void run() {
					// Uses the login screen only when its layout JSON is loaded, else falls back
					// to splash.
					if (Assets.getJson("world/screens/login/login") != null) {
						game.movetoLoginScreen(null);
					}else {
						game.setRenderer(new SplashRenderer());
					}
			 }
			 });
		}
	}

	public void saveAccountTypeToFile(byte type) {
		System.out.println("Save accountType=" + type);
		SavedData.getInstance().save(type);
	}

	/**
	 * Same teardown as logout, but fbUsername, loginMode and clientSide stay, and the login screen
	 * opens at once with the given link account.
	 */
	public void logoutAndChangeAccount(final String linkAccountLoginGUI) {
		saveAccountTypeToFile((byte) 0);
		clearRememberedLinkAccounts();
		game.clearFriendList();
		game.setUserInfo(null);
		game.closeConnection(true);

			game.movetoLoginScreen(linkAccountLoginGUI);
	}

	/**
	 * Each native login is posted to the application thread, so it runs on a later frame, not
	 * inside the caller.
	 */
	public void loginG2() {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				game.getNativeHandler().loginG2();
			}
		});

	}

	public void loginFacebook() {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				game.getNativeHandler().loginFacebook();
			}
		});

	}

	public void loginGoogle() {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				game.getNativeHandler().loginGoogle();
			}
		});
	}

	public void dispose() {
		instance = null;
	}

	/**
	 * Blanks the saved GDNA in SavedData and asks the native side to forget its linked accounts;
	 * logout and logoutAndChangeAccount both call it.
	 */
	public void clearRememberedLinkAccounts() {
		saveGDNAToFile("");
		saveG2AccountIdToFile("");
		game.getNativeHandler().clearRememberedLinkAccounts();
	}

	public void saveGDNAToFile(String gdna) {
		SavedData.getInstance().save(gdna);
	}

	public void saveG2AccountIdToFile(String g2) {
	}

	public String getLinkAccountLogin() {
		return linkAccountLogin;
	}

	public void setLinkAccountLogin(String linkAccountLogin) {
		this.linkAccountLogin = linkAccountLogin;
	}

	public String getGdna() {
		return gdna;
	}

	public String getG2AccountId() {
		return g2AccountId;
	}
	

	public boolean isAutoLogin() {
		return autoLogin;
	}

	public void setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
	}

	public byte getAccountType() {
		return accountType;
	}

	public void setAccountType(byte accountType) {
		this.accountType = accountType;
	}

	public void setLinkAccountId(String linkAccountId) {
		this.linkAccountId = linkAccountId;
	}
}
