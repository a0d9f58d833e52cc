/*
 * Central object of a libgdx slot game. It holds one GameScreen whose renderer and world change as
 * the player moves between the login, map and slot screens, along with the static camera, the
 * viewports and layout offsets, the user's state, and the single socket connection. Server bytes
 * arrive in packetHandle and are split by _SignManager.identify. Each packet goes first to
 * handleGlobalPacket and then, if that does not consume it, to the registered clientSocketHandle.
 * Calls from other threads reach the screen through Gdx.app.postRunnable or onGLThread. create
 * must run first, because it records glThread and builds the camera, viewports and screen that
 * most methods use.
 */
package mobi.telredor.gog;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mobi.telredor.gog.actors.dialog.BroadcastDialog;
import mobi.telredor.gog.actors.dialog.CatBankDialog;
import mobi.telredor.gog.actors.dialog.InviteFacebookDialog;
import mobi.telredor.gog.assets.Assets;
import mobi.telredor.gog.assets.AssetsUpdater;
import mobi.telredor.gog.commonpacket.BroadcastSP;
import mobi.telredor.gog.commonpacket.ErrorSP;
import mobi.telredor.gog.commonpacket.GCCP;
import mobi.telredor.gog.commonpacket.KickAccountSP;
import mobi.telredor.gog.commonpacket.LoginSP;
import mobi.telredor.gog.commonpacket.NotificationSP;
import mobi.telredor.gog.commonpacket.PaymentSP;
import mobi.telredor.gog.commonpacket.UpdatePaymentCP;
import mobi.telredor.gog.commonpacket.UserJoinCP;
import mobi.telredor.gog.commonpacket.UserSlotMapCP;
import mobi.telredor.gog.commonpacket._Data;
import mobi.telredor.gog.commonpacket._SignManager;
import mobi.telredor.gog.commonpacket._UserInfo;
import mobi.telredor.gog.data.Friend;
import mobi.telredor.gog.data.RemoteSprite;
import mobi.telredor.gog.data.SavedData;
import mobi.telredor.gog.renderers.LoadingRenderer;
import mobi.telredor.gog.renderers.LoginRenderer;
import mobi.telredor.gog.renderers.MapRenderer;
import mobi.telredor.gog.renderers.Renderer;
import mobi.telredor.gog.renderers.SplashRenderer;
import mobi.telredor.gog.screens.GameScreen;
import mobi.telredor.gog.security.LoginHandler;
import mobi.telredor.gog.security.NotificationHandler;
import mobi.telredor.gog.slots.SlotGameRenderer;
import mobi.telredor.gog.slots.map1.SlotMapLoadingScreen;
import mobi.telredor.gog.slots.renderers.SlotGameLoadingRenderer;
import mobi.telredor.gog.utils.Localization.Translator;
import mobi.telredor.gog.utils.Logger;
import mobi.telredor.gog.utils.TextUtils;
import mobi.telredor.gog.utils.UrlUtils;
import mobi.telredor.gog.worlds.LoginWorld;
import mobi.telredor.gog.worlds.MapWorld;
import mobi.telredor.gog.worlds.SlotGameWorldFactory;
import mobi.telredor.gog.worlds.World;

/**
 * The game: one GameScreen showing the current renderer, the y-down camera and viewports of the
 * 1280x720 game area, the user's state, and the connection to the game server.
 */
public class GOGGame extends Game implements _SocketBase.SocketHandle {

	public enum LOCAL {
		VN, INTERNATIONAL
	}

	/**
	 * Set in the constructor. Static methods such as playSound read the volume through it, so a
	 * GOGGame must have been built first.
	 */
	public static GOGGame game;

	public static final float WORLD_WIDTH_GAME = 1280f;
	/**
	 * gameWidth x gameHeight is the fixed game area. worldWidth x worldHeight is the world that
	 * resizeWorld sets, keeping the game area's aspect.
	 */
	public static float gameWidth = WORLD_WIDTH_GAME, gameHeight = 720f;
	public static float worldWidth = gameWidth, worldHeight = gameHeight;
	/**
	 * startX/startY place the game area inside the world (see useGameWorld and useMapWorld).
	 * centerX/centerY mark the world's centre.
	 */
	public static float startX, startY, centerX, centerY;
	/**
	 * Set in create to the screen's aspect times 3/4. For example, 1920x1080 gives 1.778 * 0.75 =
	 * 1.333.
	 */
	public static float screenHeightRatio = 1;
	public static OrthographicCamera camera;
	public static Viewport viewport, worldViewport;
	public static String deviceId, wifiMacAddress;
	public static boolean use3GtoDownload;

	public Preferences pref;
	public _UserInfo userInfo;
	/**
	 * Created by the first initClientSide and reused afterwards. Later calls reconnect the same
	 * object to another address rather than replacing it.
	 */
	public _SocketBase clientSide;
	/**
	 * Set by setClientSocketHandle. It receives every packet that handleGlobalPacket does not
	 * consume and every packet that gets replayed.
	 */
	public _SocketBase_BackUp.ClientSocketHandle clientSocketHandle;
	/** Packets parked while a loading screen is shown; replayed once another renderer is set. */
	public List<_Data> waittingPacket = Collections.synchronizedList(new ArrayList<_Data>());
	public boolean loginMode, flag_loading, isNotificationChecked = true, isEventPayment, isActiveMinigame;
	public String fbUsername, fbAvatarUrl, eventID, userStatus;
	public LOCAL user_local = LOCAL.INTERNATIONAL;
	public byte refreshCode = RefreshInfoCode.PAYMENT;
	public boolean Broadcast_isRunning;
	/**
	 * Holds "name|prize|avatar" entries. It is synchronized because packetHandle adds entries
	 * while a posted runnable reads them.
	 */
	public List<String> Broadcast_Text = Collections.synchronizedList(new ArrayList<String>());
	public BroadcastDialog broadcastDialog;
	public CatBankDialog catBankDialog;
	public InviteFacebookDialog inviteFacebookDialog;

	private NativeHandler nativeHandler;
	private GameScreen mainScreen;
	private AssetsUpdater assetsUpdater;
	private RemoteSprite userAvatar;
	private Sound touchOk, touchOpen, touchCancel;
	private float volumeSound = 1, volumeMusic = 1;
	/**
	 * waitingReply is set when sendPacket shows a dialog, and cleared by the next packetHandle,
	 * which hides that dialog.
	 */
	private boolean showWebView, waitingReply;
	/**
	 * The thread that ran create, which onGLThread compares against.
	 */
	private Thread glThread;

	public GOGGame(NativeHandler nativeHandler) {
		// Stored at construction, before create, so the static reference exists as soon as the
		// object is built.
		game = this;
		this.nativeHandler = nativeHandler;
	}

	@Override
	public void create() {
		// Recorded first so onGLThread can tell the render thread from worker threads.
		glThread = Thread.currentThread();
		deviceId = nativeHandler.getDeviceId_2();
		wifiMacAddress = nativeHandler.getWifiMacAddress();
		LoginHandler.getInstance().dispose(); // the handler keeps the game it was made with: none of an earlier start
		pref = Gdx.app.getPreferences("GOGGame");
		// above 1 the screen is wider than 4:3
		screenHeightRatio = getScreenRatio() * 3f / 4f;
		camera = new OrthographicCamera();
		// Passing true makes the camera y-down: y grows downwards from the top-left corner.
		camera.setToOrtho(true, worldWidth, worldHeight);
		viewport = new FitViewport(worldWidth, worldHeight, camera);
		// Two viewports share one camera and are resized together by resizeWorld.
		worldViewport = new FitViewport(worldWidth, worldHeight, camera);
		// This must come after both viewports are created, because resizeWorld updates them.
		resizeWorld(WORLD_WIDTH_GAME);
		useMapWorld();
		Assets.init();
		mainScreen = new GameScreen();
		// setScreen comes before setRenderer, because setRenderer goes through mainScreen, which
		// is null until this line.
		setScreen(mainScreen);
		setRenderer(new SplashRenderer());
	}

	@Override
	public void pause() {
		super.pause();
		// keeps the volumes the settings set (SavedData.save takes them from the game)
		if (userInfo != null) SavedData.getInstance().save();
		if (getRenderer() != null) getRenderer().pause();
	}

	@Override
	public void resume() {
		super.resume();
		if (getRenderer() != null) getRenderer().resume();
	}

	// ---------------------------------------------------------------- sizes

	public static float getScreenRatio() {
		// The cast to float keeps the fraction: integer division would turn 1920/1080 into 1
		// instead of 1.778.
		return Gdx.graphics.getWidth() / (float) Gdx.graphics.getHeight();
	}

	/** The world keeps the game area's aspect; the viewports fit it into the screen. */
	public static void resizeWorld(float width) {
		worldWidth = width;
		// Height follows the game area's aspect. Width 1280 gives 1280 * 720 / 1280 = 720, and
		// width 1440 gives 810.
		worldHeight = width * gameHeight / gameWidth;
		centerX = worldWidth / 2;
		centerY = worldHeight / 2;
		viewport.setWorldSize(worldWidth, worldHeight);
		worldViewport.setWorldSize(worldWidth, worldHeight);
		// Updating with centerCamera true moves the shared camera to the new world centre.
		viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
		worldViewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
	}

	/** Slot layouts are centred in the world. */
	public static void useGameWorld() {
		// For example, a 1440x810 world gives startX = (1440 - 1280) / 2 = 80 and startY = (810 -
		// 720) / 2 = 45.
		startX = (worldWidth - gameWidth) / 2;
		startY = (worldHeight - gameHeight) / 2;
	}

	/** Map layouts start at the world's corner. */
	public static void useMapWorld() {
		startX = 0;
		startY = 0;
	}

	public static float getMidPointX() {
		// The centre of the game area, not of the world. Under useMapWorld in a 1440-wide world
		// this gives 640, while centerX is 720.
		return startX + gameWidth / 2;
	}

	public static float getMidPointY() {
		return startY + gameHeight / 2;
	}

	// ---------------------------------------------------------------- screen, renderer, world

	public GameScreen getMainScreen() {
		return mainScreen;
	}

	@Override
	public GameScreen getScreen() {
		// Returns mainScreen typed as GameScreen so callers need no cast.
		return mainScreen;
	}

	public Renderer getRenderer() {
		return mainScreen.getRenderer();
	}

	/** Packets parked by a loading screen go to the current handler once a screen that is not loading is set. */
	public void setRenderer(Renderer renderer) {
		mainScreen.setRenderer(renderer);
		if (!(renderer instanceof LoadingRenderer)) {
			replayWaitingPackets();
		}
	}

	void replayWaitingPackets() {
		List<_Data> packets;
		synchronized (waittingPacket) {
			// The list is copied and cleared under its lock, then handled outside it. Packets
			// parked during the replay therefore stay for the next replay instead of changing the
			// list mid-loop.
			packets = new ArrayList<>(waittingPacket);
			waittingPacket.clear();
		}
		for (_Data packet : packets) {
			// When no world has registered, the copied packets are discarded, because the list has
			// already been cleared.
			if (clientSocketHandle != null) clientSocketHandle.execPacketHandle(packet);
		}
	}

	public World getWorld() {
		return mainScreen.getWorld();
	}

	public void setWorld(World world) {
		mainScreen.setWorld(world);
	}

	public NativeHandler getNativeHandler() {
		return nativeHandler;
	}

	public _UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(_UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public AssetsUpdater getAssetsUpdater() {
		return assetsUpdater;
	}

	public void setAssetsUpdater(AssetsUpdater assetsUpdater) {
		this.assetsUpdater = assetsUpdater;
	}

	public RemoteSprite getUserAvatar() {
		return userAvatar;
	}

	public void setUserAvatar(RemoteSprite userAvatar) {
		this.userAvatar = userAvatar;
	}

	public String getTypeDevice() {
		return Gdx.app.getType().toString();
	}

	// ---------------------------------------------------------------- navigation

	public void movetoLoginScreen(String linkAccount) {
		LoginHandler.getInstance().setLinkAccountLogin(linkAccount);
		setWorld(new LoginWorld());
		setRenderer(new LoginRenderer());
		// connected without logging in, so the server's PaymentSP brings the account URLs LGB2Dialog needs
		if (clientSide == null || clientSide.isConnectionClosed()) initConnection();
	}

	public void moveToMaps() {
		// A throwaway World subclass is made only to reach moveToSlotMapLoadingScreen, which is an
		// instance method.
		new World() {
			@Override
			public void rendererChanged(Renderer renderer) {
			}
		}.moveToSlotMapLoadingScreen();
	}

	public void moveToSlotMap() {
		// The change is posted so the renderer switches on the GL thread even when this is called
		// from another thread.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				setRenderer(new SlotMapLoadingScreen());
			}
		});
	}

	public void moveToSlot(final byte slotId) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				setRenderer(new SlotGameLoadingRenderer(slotId));
			}
		});
	}

	/** Leaving a slot: back to the lobby server; the slot world logs in again once connected. */
	public void reconnectWorldmap() {
		initClientSide(Config.MAIN_SERVER_ADDRESS, Config.MAIN_SERVER_PORT, false, false);
	}

	public void logout(boolean retry) {
		LoginHandler.getInstance().logout(retry);
	}

	public void showKeepAccountConfirm(String accountId, final byte type) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				// Each button first closes the option dialog, then answers LoginHandler: the first
				// button with 1, the second with 2.
				mainScreen.confirm(Translator.CONFIRM_KEEP_ACCOUNT.toString(), new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						mainScreen.hideOptionDialog();
						LoginHandler.getInstance().responseKeepAccount((byte) 1);
					}
				}, new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						mainScreen.hideOptionDialog();
						LoginHandler.getInstance().responseKeepAccount((byte) 2);
					}
				});
			}
		});
	}

	public void exitGame() {
		nativeHandler.exitGame();
	}

	// ---------------------------------------------------------------- dialogs

	public void showAlert(Translator translator, String code) {
		// Appends the code in brackets after the translated text.
		showAlert(translator.toString() + " (" + code + ")");
	}

	public void showAlert(String message) {
		mainScreen.alert(message, null);
	}

	public void showProgressDialog() {
		showProgressDialog(Translator.PLEASE_WAIT, true);
	}

	public void showProgressDialog(final Translator label, final boolean indeterminate) {
		// On the GL thread this runs directly. From any other thread it reposts itself, and the
		// reposted call then passes the check.
		if (onGLThread(() -> showProgressDialog(label, indeterminate))) mainScreen.showProgressDialog(indeterminate, label);
	}

	public void hideProgressDialog() {
		mainScreen.hideProgressDialog();
	}

	public void hideProgressDialog(final boolean indeterminate) {
		if (!onGLThread(() -> hideProgressDialog(indeterminate))) return;
		if (indeterminate) mainScreen.hideIndeterminateDialog();
		else mainScreen.hideProgressDialog();
	}

	public void updateProgress(final float progress) {
		if (onGLThread(() -> updateProgress(progress))) mainScreen.updateProgress(progress);
	}

	/** The download and unzip threads drive the progress dialog too: their calls are run on the GL thread. */
	private boolean onGLThread(Runnable call) {
		// True means the caller may touch the screen now. False means the call was queued through
		// postRunnable and the caller must stop.
		if (Thread.currentThread() == glThread) return true;
		Gdx.app.postRunnable(call);
		return false;
	}

	public void initBasicFonts() {
		mainScreen.initBasicFonts();
	}

	// ---------------------------------------------------------------- sounds

	public void initBaseAudio() {
		// These are loaded once here. Until then the touch helpers pass null, which playSound
		// skips.
		touchOk = Assets.getSound("world/sounds/touch_ok.mp3");
		touchCancel = Assets.getSound("world/sounds/touch_cancel.mp3");
		touchOpen = Assets.getSound("world/sounds/touch_open.mp3");
	}

	public static void playSound(String path) {
		playSound(Assets.getSound(path));
	}

	public static void playSound(Sound sound) {
		// A null sound is skipped silently. The volume comes from the static game.
		if (sound != null) sound.play(game.getVolumeSound());
	}

	public void playTouchOkSound() {
		playSound(touchOk);
	}

	public void playTouchOpenSound() {
		playSound(touchOpen);
	}

	public void playTouchCancelSound() {
		playSound(touchCancel);
	}

	public float getVolumeSound() {
		return volumeSound;
	}

	public void setVolumeSound(float volumeSound) {
		this.volumeSound = volumeSound;
	}

	public float getVolumeMusic() {
		return volumeMusic;
	}

	public void setVolumeMusic(float volumeMusic) {
		this.volumeMusic = volumeMusic;
		// The music volume goes to the current renderer at once, whereas the sound volume is only
		// read when the next sound plays.
		if (getRenderer() != null) getRenderer().updateMusicVolume(volumeMusic);
	}

	// ---------------------------------------------------------------- web view

	public void showWebView(String url, boolean background) {
		showWebView = true;
		// Sizes go to the native side in screen pixels: the scaled game-unit sizes divided by the
		// pixel size.
		nativeHandler.showWebView(url, background, getWebViewScreenWidth(), getWebViewScreenHeight(),
				Config.WEBVIEW_CLOSE_WIDTH * getWebViewScale() / getPixelSize(),
				Config.WEBVIEW_CLOSE_HEIGHT * getWebViewScale() / getPixelSize());
	}

	public void hideWebView() {
		showWebView = false;
		nativeHandler.hideWebView();
	}

	public boolean isShowWebView() {
		return showWebView;
	}

	public void setShowWebView(boolean showWebView) {
		this.showWebView = showWebView;
	}

	public boolean isShowWebViewBackground() {
		return mainScreen.isWebViewBackgroundVisible();
	}

	public void showWebViewBackground() {
		mainScreen.showWebViewBackground();
	}

	public void hideWebViewBackground() {
		mainScreen.hideWebViewBackground();
	}

	/** Config.WEBVIEW_BG_* with its padding, scaled to fit the game area. */
	private float getWebViewScale() {
		// The padding applies on both sides, hence it is doubled.
		float padding = 2 * Config.WEBVIEW_BG_PADDING;
		// The smaller ratio wins so both width and height fit. If the width allows 0.8 and the
		// height 0.9, the scale is 0.8.
		return Math.min(gameWidth / (Config.WEBVIEW_BG_WIDTH + padding),
				gameHeight / (Config.WEBVIEW_BG_HEIGHT + padding));
	}

	/** Game units per screen pixel. */
	private float getPixelSize() {
		// For example, a 1280-wide world on a viewport 1920 pixels wide gives 0.667 game units per
		// pixel, so 100 game units are 150 pixels.
		return viewport.getWorldWidth() / viewport.getScreenWidth();
	}

	public float getWebViewGameWidth() {
		return Config.WEBVIEW_BG_WIDTH * getWebViewScale();
	}

	public float getWebViewGameHeight() {
		return Config.WEBVIEW_BG_HEIGHT * getWebViewScale();
	}

	public float getWebViewScreenWidth() {
		return getWebViewGameWidth() / getPixelSize();
	}

	public float getWebViewScreenHeight() {
		return getWebViewGameHeight() / getPixelSize();
	}

	public float getWebViewGamePaddingLeft() {
		// Half of the leftover width, which centres the web view background in the game area.
		return (gameWidth - getWebViewGameWidth()) / 2;
	}

	public float getWebViewGamePaddingTop() {
		return (gameHeight - getWebViewGameHeight()) / 2;
	}

	public float convertToGameWidth(float screenWidth) {
		// The inverse of the screen-size getters: multiplying by the pixel size turns pixels into
		// game units.
		return screenWidth * getPixelSize();
	}

	public float convertToGameHeight(float screenHeight) {
		return screenHeight * getPixelSize();
	}

	// ---------------------------------------------------------------- tracking, log, friends

	public void Tracking(String screen, String category, String action, String label) {
		nativeHandler.trackGA(screen, category, action, label);
	}

	public void trackPayment(String screen, String category, String action, String label) {
		Tracking(screen, category, action, label);
		UrlUtils.sendPaymentTracking(action, label);
	}

	public void log(String message) {
		nativeHandler.log(message);
	}

	public void debug(String message) {
		Logger.getInstance().debug(message);
	}

	public void setInviteFacebookDialog(InviteFacebookDialog inviteFacebookDialog) {
		this.inviteFacebookDialog = inviteFacebookDialog;
	}

	/** Stored where InviteFacebookDialog reads them: "id,name,avatar" records joined by '@' in four keys. */
	public void saveSesssionsFriends(List<Friend> friends) {
		saveFriends("friends", friends);
	}

	public void saveSesssionAppFriends(List<Friend> friends) {
		saveFriends("appFriends", friends);
	}

	public void clearFriendList() {
		saveFriends("friends", new ArrayList<Friend>());
		saveFriends("appFriends", new ArrayList<Friend>());
	}

	private void saveFriends(String key, List<Friend> friends) {
		// This is the ceiling of size/4, so the four keys hold every friend. 10 friends give 3 per
		// key, split 3, 3, 3, 1. With 0 friends each key gets "".
		int perKey = (friends.size() + 3) / 4;
		// All four keys are written every time, so a shorter list clears the records left by an
		// earlier, longer one.
		for (int i = 0; i < 4; i++) {
			StringBuilder data = new StringBuilder();
			for (int j = i * perKey; j < Math.min(friends.size(), (i + 1) * perKey); j++) {
				Friend friend = friends.get(j);
				if (data.length() > 0) data.append('@');
				data.append(friend.getFriendId()).append(',').append(friend.getFullName()).append(',')
						.append(friend.getAvatar());
			}
			pref.putString(key + i, data.toString());
		}
		// A single flush after all the keys persists the four values together.
		pref.flush();
	}

	// ---------------------------------------------------------------- balance

	/** Hands a locally built balance update to the current world, as if the server had sent it. */
	public void handleUpdatePaymentPacket(UpdatePaymentCP packet) {
		// Nothing happens when no world is registered.
		if (clientSocketHandle != null) clientSocketHandle.execPacketHandle(packet);
	}

	public void refreshUserMoney(String gold, String coin) {
		UpdatePaymentCP packet = new UpdatePaymentCP((byte) 0, (byte) 0x2a);
		// Long.parseLong throws NumberFormatException on an empty or non-numeric string.
		packet.setGold(Long.parseLong(gold));
		packet.setCoin(Long.parseLong(coin));
		handleUpdatePaymentPacket(packet);
	}

	/** Asks the server for the balance; it answers with UpdatePaymentCP. code: RefreshInfoCode. */
	public void refreshUserInfoNotShowDialog(byte code) {
		UpdatePaymentCP packet = new UpdatePaymentCP((byte) 0, (byte) 0x2a);
		// Requires a logged-in userInfo, which is dereferenced without a check.
		packet.setAccountId(userInfo.getUserId());
		packet.setActionType(code);
		// Sent without a dialog or listener, so a failed write is not reported to the caller.
		sendPacket_NotShowDialog(packet, false, false, null);
	}

	public void refreshEventGoldenTime() {
		// Only the map renderer shows the golden time; on any other renderer nothing happens.
		if (getRenderer() instanceof MapRenderer) ((MapRenderer) getRenderer()).refreshGoldenTime();
	}

	// ---------------------------------------------------------------- connection

	public void initConnection() {
		initClientSide(Config.MAIN_SERVER_ADDRESS, Config.MAIN_SERVER_PORT, false, false);
	}

	/** Returns true when already connected to ip:port; otherwise connects, and register() follows. */
	public boolean initClientSide(boolean showDialog, String ip, int port) {
		// An open connection to the same address and port counts as connected. A closed socket or
		// any difference in address or port triggers a reconnect.
		if (clientSide != null && !clientSide.isConnectionClosed() && ip.equals(clientSide.currentServerAddress)
				&& port == clientSide.currentServerPort) {
			return true;
		}
		initClientSide(ip, port, showDialog, false);
		return false;
	}

	public void initClientSide(String ip, int port, boolean showDialog, boolean retry) {
		if (showDialog) showProgressDialog();
		if (clientSide == null) {
			clientSide = new _SocketBase(ip, port, 0);
		} else {
			clientSide.manualDisconnected = true;
			// The existing socket object is reused, and newConnect points it at the new address.
			clientSide.newConnect(ip, port);
		}
		// The target is recorded so that the check in initClientSide(boolean, ...) and reconnect
		// can compare against it or reuse it.
		clientSide.currentServerAddress = ip;
		clientSide.currentServerPort = port;
		// The handler is registered again on every call, including when the socket is reused.
		clientSide.setSocketHandle(this);
	}

	public void closeConnection(boolean manual) {
		if (clientSide != null) {
			clientSide.manualDisconnected = manual;
			clientSide.close();
		}
	}

	public void sendPacket(_Data packet, boolean showDialog) {
		if (showDialog) {
			// waitingReply lets the next incoming packet hide this dialog through
			// dismissChecKTimeOutDialog.
			waitingReply = true;
			showProgressDialog();
		}
		sendPacket_NotShowDialog(packet, false, false, null);
	}

	/** listener.timeout(packet) when the packet could not be written. */
	public void sendPacket_NotShowDialog(_Data packet, boolean resend, boolean showTimeOutDialog,
			IConnectionListener listener) {
		boolean sent = false;
		try {
			// sent stays false when there is no socket, when send returns false, or when toByte or
			// send throws. Only then is the listener told.
			sent = clientSide != null && clientSide.send(packet.toByte());
		} catch (Exception e) {
			Logger.getInstance().error("sendPacket: " + e.getMessage(), e);
		}
		if (!sent && listener != null) listener.timeout(packet);
	}

	public void resendPacket() {
		// resendPacket is the packet stored by reconnect. It is sent again without a dialog.
		if (clientSide.resendPacket != null) sendPacket(clientSide.resendPacket, false);
	}

	/** The reply to a packet sent with a dialog has come: hide the waiting dialog. */
	public void dismissChecKTimeOutDialog() {
		if (waitingReply) {
			waitingReply = false;
			// Posted because the caller may not be on the GL thread.
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					mainScreen.hideIndeterminateDialog();
				}
			});
		}
	}

	/** A lobby world has registered: ask for the lobby map (slot server, levels) it waits for. */
	public void setClientSocketHandle(_SocketBase_BackUp.ClientSocketHandle handle) {
		clientSocketHandle = handle;
		// Only a map world triggers the request, and only once a user has logged in.
		if (handle instanceof MapWorld && userInfo != null) {
			UserSlotMapCP packet = new UserSlotMapCP((byte) 0, (byte) 0x0d);
			packet.setLevel(userInfo.getLevel());
			packet.setAccountId(userInfo.getUserId());
			sendPacket(packet, false);
		}
	}

	/** UserJoinCP: map 1 or 2 by the slot's list, the global slot id, the account and its token. */
	public void sendRequestSlotGameInfoPacket(byte slotId) {
		UserJoinCP packet = new UserJoinCP((byte) 0, (byte) 0x08);
		// Ids up to the length of slotList1 belong to map 1, higher ones to map 2. With 10
		// entries, id 10 gives map 1 and id 11 gives map 2.
		packet.setMapId((byte) (slotId <= SlotGameWorldFactory.slotList1.length ? 1 : 2));
		packet.setGameId(slotId);
		packet.setAccountId(userInfo.getUserId());
		packet.setToken(userInfo.getToken());
		sendPacket(packet, false);
	}

	public void sendNotificationPacket() {
		NotificationHandler.getInstance().Check();
	}

	// ---------------------------------------------------------------- SocketHandle

	@Override
	public void packetHandle(byte[] data) {
		// Any incoming data counts as the reply that hides a pending wait dialog.
		dismissChecKTimeOutDialog();
		List<_Data> packets = _SignManager.identify(data);
		// When identify returns null the data is dropped. Null entries inside the list are skipped
		// as well.
		if (packets == null) return;
		for (_Data packet : packets) {
			// Global handling runs first, and the world sees a packet only when handleGlobalPacket
			// returns false.
			if (packet != null && !handleGlobalPacket(packet) && clientSocketHandle != null) {
				clientSocketHandle.execPacketHandle(packet);
			}
		}
	}

	/** Packets no world handles; returns true when the packet is not passed on. */
	private boolean handleGlobalPacket(_Data packet) {
		if (packet instanceof LoginSP) {
			// the splash waits for the user info and ignores LoginSP itself
			if (((LoginSP) packet).getKeepAcept() != 1) {
				setUserInfo(new _UserInfo((LoginSP) packet));
				nativeHandler.onLogin();
			}
			// LoginSP is still passed on to the world after the user info is stored.
			return false;
		} else if (packet instanceof PaymentSP) {
			mainScreen.getInfoBBS((PaymentSP) packet);
		} else if (packet instanceof BroadcastSP) {
			for (BroadcastSP.BroadcastItem item : ((BroadcastSP) packet).getArrData()) {
				// Entries are appended in server order. The dialog shows only the first entry, and
				// only while a slot renderer is current.
				Broadcast_Text.add(item.name + "|" + item.prize + "|" + item.avatar);
			}
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					if (broadcastDialog != null && getRenderer() instanceof SlotGameRenderer && !Broadcast_Text.isEmpty()) {
						broadcastDialog.ShowBroadcast(Broadcast_Text.get(0));
					}
				}
			});
		} else if (packet instanceof ErrorSP) {
			postAlert(Translator.ERROR_PACKET_RECEIVED + " (" + ((ErrorSP) packet).type + ")", null);
		} else if (packet instanceof KickAccountSP) {
			// The connection is closed with manual set to true before the alert, and the logout
			// waits for the player's click.
			closeConnection(true);
			postAlert(Translator.DISCONNECTED_BY_LOG.toString(), new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					logout(false);
				}
			});
		} else if (packet instanceof NotificationSP) {
			// With isNotificationChecked false, the notifications are dropped without being shown.
			if (isNotificationChecked) {
				for (NotificationSP.NotiItem item : ((NotificationSP) packet).getArrData()) {
					nativeHandler.showNotification(item.id, item.title, item.content, item.time, item.repeat, item.image);
				}
			}
		} else if (packet instanceof GCCP) {
			final long chip = ((GCCP) packet).getChip();
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					mainScreen.clearGC();
					mainScreen.hideGCDialog();
					// A positive chip value is added to the coin balance through a locally built
					// UpdatePaymentCP. Zero or less is reported as a failed code.
					if (chip > 0) {
						refreshUserMoney(String.valueOf(userInfo.getGold()), String.valueOf(userInfo.getCoin() + chip));
						showAlert(Translator.RECIEVE_BONUS_MONEY + TextUtils.formatMoney(chip));
					} else {
						showAlert(Translator.ENTER_CODE + " " + Translator.FAILED);
					}
				}
			});
		} else {
			return false;
		}
		// The branches above consume their packet. LoginSP and unlisted types return false and
		// reach the world.
		return true;
	}

	/**
	 * Alerts raised during packet handling are posted so the screen is only touched on the GL
	 * thread.
	 */
	private void postAlert(final String message, final ClickListener listener) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				mainScreen.alert(message, listener);
			}
		});
	}

	@Override
	public void register() {
		// Registration does the same work as a completed connection.
		doAfterConnected();
	}

	@Override
	public void doAfterConnected() {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				// The connect-time dialog from initClientSide is the indeterminate one, so the
				// true form hides it.
				hideProgressDialog(true);
			}
		});
		// Then the registered world, if any, carries out its own post-connect steps.
		if (clientSocketHandle != null) clientSocketHandle.doAfterConnected();
	}

	@Override
	public void reconnect(_Data resendPacket, boolean showTimeOutDialog) {
		// Kept on the socket so resendPacket can send it once the reconnect completes.
		clientSide.resendPacket = resendPacket;
		// Reconnects to the address and port recorded by initClientSide.
		clientSide.newConnect(clientSide.currentServerAddress, clientSide.currentServerPort);
	}

	@Override
	public void connectNotComplete() {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				hideProgressDialog(true);
				showAlert(Translator.CONNECTION_TIMEOUT, ErrorCode.CANNOT_INIT_CONNECTION);
			}
		});
	}

	@Override
	public void Disconnect() {
		// Closes with manual set to false, unlike the kick path, then tells the player.
		closeConnection(false);
		postAlert(Translator.DISCONNECTED.toString(), null);
	}
}
