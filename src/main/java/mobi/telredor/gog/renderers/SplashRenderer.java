/*
 * Runs the splash screen and drives start-up through the inherited downloadStatus field: create
 * loads the splash assets and shows the logo animation, and checkAssetsAndLogin, once runTime
 * passes SPLASH_TIME, steps through the states. The host check sends an HTTP request whose
 * listener moves the state to CHECK_VERSION. The version check then chooses DOWNLOAD_VERSION or
 * CHECK_ASSETS. onUpdateSucceed switches to LOGIN, checkLogin and readyLoginRenderer switch to
 * LOADING and queue the remaining assets, and onLoadCompleted opens the maps or the login screen
 * depending on UserConnected. As the socket handle, it sends the login once a connection exists
 * and queues incoming packets for later screens.
 */
package mobi.telredor.gog.renderers;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.resolvers.LocalFileHandleResolver;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.net.HttpRequestBuilder;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.SkeletonRenderer;

import mobi.telredor.gog.Config;
import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog._SocketBase_BackUp;
import mobi.telredor.gog.actors.SpineAnimationActor;
import mobi.telredor.gog.actors.SpineAnimationGroup;
import mobi.telredor.gog.actors.dialog.PMDialog;
import mobi.telredor.gog.assets.Assets;
import mobi.telredor.gog.assets.resolvers.EncryptedInternalFileHandleResolver;
import mobi.telredor.gog.assets.resolvers.EncryptedLocalFileHandleResolver;
import mobi.telredor.gog.commonpacket.LoginSP;
import mobi.telredor.gog.commonpacket._Data;
import mobi.telredor.gog.data.SavedData;
import mobi.telredor.gog.security.LoginHandler;
import mobi.telredor.gog.security.SecurityUtil;
import mobi.telredor.gog.utils.FileUtils;
import mobi.telredor.gog.utils.Localization;
import mobi.telredor.gog.utils.Logger;
import mobi.telredor.gog.utils.TextUtils;
import mobi.telredor.gog.utils.VersionVerifier;

/**
 * The Class SplashRenderer.
 */
public class SplashRenderer extends LoadingRenderer implements
		_SocketBase_BackUp.ClientSocketHandle {

	/** The game. */
	private GOGGame game;

	/** The batch. */
	private Batch batch;

	/** The bg. */
	private Sprite bg;

	/** The auto login flag. */
	private boolean autoLoginFlag = false;

	/** The Constant SPLASH_TIME. */
	private static final float SPLASH_TIME = 4;

	/**
	 * Extra values for the inherited downloadStatus field; checkAssetsAndLogin handles them next
	 * to the inherited LOGIN, LOADING, CHECK_ASSETS and STANDBY states.
	 */
	private static final int CHECK_VERSION = 7;
	private static final int DOWNLOAD_VERSION = 8;

	private static final int CHECK_HOST = 9;

	/**
	 * Sum of render deltas; checkAssetsAndLogin does nothing until this passes SPLASH_TIME, so the
	 * logo shows for at least 4 seconds.
	 */
	private float runTime;

	private Sound sound;
	/**
	 * Set by checkLogin from game.getUserInfo(); loadAssets reads it to skip the login-screen
	 * assets, and onLoadCompleted reads it to choose between maps and the login screen.
	 */
	private boolean UserConnected = false;
	/**
	 * Both come from saved data in create; they stay false and 0 on a first run, which sends
	 * checkLogin straight to the login screen.
	 */
	private boolean autologinCheck;
	private byte accountType;

	private SpineAnimationGroup group;

	private VersionVerifier versionVerifier;
	
	/**
	 * Loads splash assets with finishLoading, which blocks, so the sound and Spine data below can
	 * be fetched at once; it also builds the delayed logo animation and restores saved settings.
	 */
	@Override
	protected void create() {
		super.create();
		GOGGame.game.flag_loading = true;
		GOGGame.resizeWorld(GOGGame.WORLD_WIDTH_GAME);
		// The batch is sized for one sprite; it is shared with the stage built on the next line.
		batch = new SpriteBatch(1);
		stage = new Stage(GOGGame.worldViewport, batch);
		game = GOGGame.game;
		Logger.getInstance().info(
				"Screen ratio: " + Config.getScreenType().toString());
		System.out.println("splash create");
		game.setClientSocketHandle(this);
		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
		}
		// The first pass after the splash delay performs the asset-host lookup.
		downloadStatus = CHECK_HOST;
		System.out.println("downloadStatus: "+downloadStatus);
		batch.setProjectionMatrix(GOGGame.camera.combined);
		// This encrypted internal resolver is used for the fonts, textures and atlases loaded
		// below; loadAssets later switches atlases to a local resolver.
		EncryptedInternalFileHandleResolver resolver = new EncryptedInternalFileHandleResolver();
		// Loading assets
		Assets.setLoaderFont(resolver);
		Assets.setLoaderTexture(resolver);
		Assets.setLoaderAtlas(resolver);
		BitmapFontLoader.BitmapFontParameter fontParameter = new BitmapFontLoader.BitmapFontParameter();
		fontParameter.magFilter = Texture.TextureFilter.Linear;
		fontParameter.minFilter = Texture.TextureFilter.Linear;
		// Fonts with this parameter load flipped; tahoma.fnt loads without it and keeps the
		// default settings.
		fontParameter.flip = true;
		Assets.loadAtlas("world/screens/dialog/dialog.pack");
		Assets.loadFont("world/fonts/aachen.fnt", fontParameter);
		Assets.loadFont("world/fonts/arial.fnt", fontParameter);
		Assets.loadFont("world/fonts/tahomabd.fnt", fontParameter);
		Assets.loadFont("world/fonts/tahoma.fnt");
		Assets.loadTexture("world/loading_main/splashScreen.ej");
		Assets.loadAtlas("world/loading_main/logo_Telredor_1136x640.pack");
		Assets.loadSound("world/loading_main/telredor.mp3");
		Assets.loadTexture("world/skin/textarea_bg.ep");
		Assets.loadTexture("world/skin/cursor_white.ej");
		Assets.loadTexture("world/skin/cursor.ej");
		Assets.loadTexture("world/skin/selection.ej");
		Assets.loadTexture("world/skin/scrollpane_knob.ej");
		Assets.finishLoading();
		sound = getSound("world/loading_main/telredor.mp3");

		SpineAnimationActor actor = new SpineAnimationActor(new SkeletonRenderer(), "world/loading_main/logo_Telredor_1136x640");
		actor.setPremultipliedAlpha(true);
		actor.setOrigin(Align.center);
		actor.setScale(2f);
		actor.getState().setTimeScale(1f);
		// Plays the skeleton's first animation once on track 0, without looping.
		actor.getState().setAnimation(0, actor.getSkeletonData().getAnimations().first(), false);
		actor.setPosition(GOGGame.getMidPointX(), GOGGame.getMidPointY());
		actor.active();
		group = new SpineAnimationGroup();
		group.addSpine(actor);
		// The group stays hidden until the action below reveals it.
		group.setVisible(false);
		stage.addActor(group);
		// One-shot delay: time drops by each delta, and once it is below zero the action reveals
		// and activates the logo, plays the sound and returns true, so the stage drops it. At 60
		// fps (delta about 0.0167) this happens after roughly 90 frames.
		stage.addAction(new Action() {
			float time = 1.5f;
			@Override
			public boolean act(float delta) {
				boolean done = true;
				time -= delta;
				if (time < 0) {
					group.setVisible(true);
					group.setActive(true);
					sound.play();
				} else {
					done = false;
				}
				return done;
			}
		});
		game.initBasicFonts();
		Gdx.gl.glClearColor(1, 1, 1, 1);
		GOGGame.useMapWorld();

		// With a saved file, auto-login, account id, notification and volume settings are
		// restored; otherwise the run is tracked as a first play.
		if (FileUtils.getFileHandle("saved").exists()) {
			SavedData savedData = SavedData.getInstance();
			autologinCheck = savedData.isAutoLogin();
			// load user info
			LoginHandler loginHandler = LoginHandler.getInstance();
			loginHandler.setAutoLogin(autologinCheck);
			loginHandler.setLinkAccountId(savedData.getUserId());
			accountType = savedData.getAccountType();
			GOGGame.game.isNotificationChecked = savedData.isActiveNoti();
			GOGGame.game.setVolumeMusic(savedData.getMusic());
			GOGGame.game.setVolumeSound(savedData.getSound());
		} else {
			game.Tracking("Splash", Gdx.app.getType().toString(),
					"FirstPlay", "track install");
		}
	}

	@Override
	public void render(float delta) {
		super.render(delta);
		runTime += delta;
		drawStageSafe(stage, delta);
	}

	/**
	 * Only queues assets, for the base class to load; the local resolvers read files from local
	 * storage. The login atlases and JSON are skipped when a user is already connected.
	 */
	@Override
	protected void loadAssets() {
		super.loadAssets();
		Assets.setLoaderJson(new EncryptedLocalFileHandleResolver());
		Assets.setLoaderAtlas(new EncryptedLocalFileHandleResolver());
		Assets.setLoaderSound(new LocalFileHandleResolver());
		Assets.loadSound("world/sounds/touch_ok.mp3");
		Assets.loadSound("world/sounds/touch_cancel.mp3");
		Assets.loadSound("world/sounds/touch_open.mp3");

		Assets.loadSound("world/sounds/golds.mp3");
		Assets.loadSound("world/sounds/chips.mp3");

		Assets.loadAtlas(PMDialog.ATLAS_PATH);

		Assets.loadAtlas("world/pack_money/pack_money");

		if(!UserConnected){
			Assets.loadAtlas("world/screens/login/login");
			Assets.loadJson("world/screens/login/login");

			Assets.loadAtlas("world/screens/login/dialog");
			Assets.loadJson("world/screens/login/dialog");
		}
	}


	/**
	 * Returns true only when game.getUserInfo() is non-null. Without auto login, or with
	 * accountType 0, it goes straight to readyLoginRenderer. Otherwise it calls loginWithType
	 * once, guarded by autoLoginFlag so later frames don't repeat it, and returns false until user
	 * info arrives.
	 */
	private boolean checkLogin() {
		boolean loggedIn = true;
		UserConnected = game.getUserInfo() != null;
		if (!UserConnected) {
			if (autologinCheck) {
				if(accountType == 0){
					readyLoginRenderer();
					return false;
					
				}else if (!autoLoginFlag && !UserConnected) {
					autoLoginFlag = true;
					game.loginMode = true;
					LoginHandler.getInstance().loginWithType(accountType);
				} else if (UserConnected) {
					return loggedIn;
				}
			} else {
				// no auto login: show the login screen
				readyLoginRenderer();
			}
			loggedIn = false;
		}
		return loggedIn;
	}

	/**
	 * Left empty, so this screen shows no progress value.
	 */
	@Override
	protected void updateProgress() {
	}

	@Override
	protected void checkAssetsAndLogin() {
		if (runTime > SPLASH_TIME) {
			super.checkAssetsAndLogin();
			switch (downloadStatus) {
			case LOGIN:
				boolean login = checkLogin();
				if(login){
					downloadStatus = LOADING;
					loadAssets();
				}
				break;
			// previousStep records this state; STANDBY stops the case from running again on the
			// next frame while dialogs are open.
			case CHECK_VERSION:
				previousStep = downloadStatus;
				downloadStatus = STANDBY;
				boolean hasInternet = game.getNativeHandler()
						.checkInternetConnection();
				if (!hasInternet) {
					game.getMainScreen().alert(
							Localization.Translator.NO_INTERNET_CONNECTION.toString(),
							new ClickListener() {
								public void clicked(
										com.badlogic.gdx.scenes.scene2d.InputEvent event,
										float x, float y) {
									game.exitGame();
								};
							});
					waitInternet = true;
				} else {
					versionVerifier = new VersionVerifier();
					// The codes are traced below: -1 shows an exit-only alert, 0 goes to
					// DOWNLOAD_VERSION, 1 goes to CHECK_ASSETS, and any other value waits in
					// STANDBY.
					int checkVersionStatus = versionVerifier.checkVersion();
					switch (checkVersionStatus) {
					case -1:
						downloadStatus = STANDBY; // error when check
						// version
						game.getMainScreen().alert(
								Localization.Translator.CANT_CHECK_VERSION.toString(),
								new ClickListener() {
									public void clicked(
											com.badlogic.gdx.scenes.scene2d.InputEvent event,
											float x, float y) {
										game.exitGame();
									};
								});
						break;
					case 0:
						downloadStatus = DOWNLOAD_VERSION; // network version higher
						break;
					case 1:
						if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
						}
						downloadStatus = CHECK_ASSETS; // network
						// version
						// lower or equals
						// current version
						break;
					default:
						downloadStatus = STANDBY;
						break;
					}
				}
				break;
			// Offers to install an update file that has already been downloaded. Failing that, on
			// Wi-Fi it offers to open the download URL, and on mobile data it asks first unless
			// use3GtoDownload is already set. In that case no dialog appears and the state stays
			// STANDBY.
			case DOWNLOAD_VERSION:
				previousStep = downloadStatus;
				downloadStatus = STANDBY;
				// The file is captured by the anonymous listener below, so it must not be
				// reassigned.
				FileHandle file = versionVerifier.checkNewVersionDownloaded();
				if (file != null) {
					game.getMainScreen().confirm(
							Localization.Translator.CONFIRM_INSTALL_UPDATE.toString(),
							Localization.Translator.YES.toString(),
							Localization.Translator.QUIT.toString(),
							new ClickListener() {
								public void clicked(
										com.badlogic.gdx.scenes.scene2d.InputEvent event,
										float x, float y) {
									game.getMainScreen().hideOptionDialog();
									game.getNativeHandler().installUpdate(file);
								};
							}, new ClickListener() {
								public void clicked(
										com.badlogic.gdx.scenes.scene2d.InputEvent event,
										float x, float y) {
									game.exitGame();
								};
							});
					downloadStatus = STANDBY;
					break;
				} else {
					if (game.getNativeHandler().checkWifiConnection()) {
						game.getMainScreen().confirm(
								Localization.Translator.CONFIRM_INSTALL_UPDATE.toString(),
								Localization.Translator.YES.toString(),
								Localization.Translator.QUIT.toString(),
								new ClickListener() {
									public void clicked(
											com.badlogic.gdx.scenes.scene2d.InputEvent event,
											float x, float y) {
										game.getMainScreen()
												.hideOptionDialog();
										startDownloadUpdate();
									};
								}, new ClickListener() {
									public void clicked(
											com.badlogic.gdx.scenes.scene2d.InputEvent event,
											float x, float y) {
										game.exitGame();
									};
								});
					} else {
						if (!GOGGame.use3GtoDownload) {
							askFor3G();
						}
					}
				}
				break;
			// STANDBY is set before the request so later frames don't send it again; the response
			// listener moves the state on.
			case CHECK_HOST:
				downloadStatus = STANDBY;
				checkAssetsIp();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onUpdateSucceed() {
		downloadStatus = LOGIN;
	}

	/**
	 * isLoadCompleteHandled is set here; the next screen depends on whether checkLogin found a
	 * connected user.
	 */
	@Override
	protected void onLoadCompleted() {
		game.initBaseAudio();
		isLoadCompleteHandled = true;
		if (UserConnected) {
			game.moveToMaps();
		} else {
			// Clears the flag set by auto login, so doAfterConnected won't send a login from here
			// on.
			game.loginMode = false;
			game.movetoLoginScreen(null);
		}
	}

	/**
	 * Opens the current version's URL with the platform's URI handler instead of downloading
	 * inside the game.
	 */
	private void startDownloadUpdate() {
		Gdx.net.openURI(versionVerifier.getCurrentVersion().getUrl());
	}

	/**
	 * The confirm text argument is null here. Accepting sets the static use3GtoDownload, so a
	 * later DOWNLOAD_VERSION pass skips this question.
	 */
	private void askFor3G() {
		game.getMainScreen().confirm(
				Localization.Translator.DOWNLOAD_WITHOUT_WIFI_CONFIRM.toString(), null,
				Localization.Translator.QUIT.toString(), new ClickListener() {
					public void clicked(
							com.badlogic.gdx.scenes.scene2d.InputEvent event,
							float x, float y) {
						game.getMainScreen().hideOptionDialog();
						GOGGame.use3GtoDownload = true;
						startDownloadUpdate();
					};
				}, new ClickListener() {
					public void clicked(
							com.badlogic.gdx.scenes.scene2d.InputEvent event,
							float x, float y) {
						game.exitGame();
					};
				});
	}

	/**
	 * Setting LOADING keeps checkAssetsAndLogin from entering the LOGIN case again.
	 */
	private void readyLoginRenderer() {
		downloadStatus = LOADING;
		loadAssets();
	}

	/**
	 * Sends the login only when loginMode is on, which checkLogin sets for auto login; otherwise
	 * connecting does nothing here.
	 */
	@Override
	public void doAfterConnected() {
		System.out.println("splashRenderer: doAfterConnected");
		if (game.loginMode) {
			LoginHandler.getInstance().login();
		}
	}

	/**
	 * Every packet except LoginSP is queued in waittingPacket for the next screen; LoginSP packets
	 * are not kept by this method.
	 */
	@Override
	public void execPacketHandle(_Data packet) {
		System.out.println("here");

		if (!(packet instanceof LoginSP)) {
			game.waittingPacket.add(packet);
		}
	}

	@Override
	public void exit() {

	}

	/**
	 * Unloads only the three splash-only assets; fonts, skin textures, the dialog atlas and
	 * everything queued in loadAssets stay loaded.
	 */
	@Override
	public void dispose() {
		super.dispose();
		Assets.unload("world/loading_main/splashScreen.ej");
		Assets.unload("world/loading_main/logo_Telredor_1136x640.pack");
		Assets.unload("world/loading_main/telredor.mp3");
	}

	/**
	 * Sends a GET with a 5000 ms timeout. A non-empty body is passed through SecurityUtil.decrypt
	 * and becomes the assets host, and user_local becomes VN when it equals HOST_VN, otherwise
	 * INTERNATIONAL. Success, failure and cancel all move the state to CHECK_VERSION and hide the
	 * wait dialog, so a failed lookup keeps the current host.
	 */
	private void checkAssetsIp() {
		HttpRequestBuilder requestBuilder = new HttpRequestBuilder();
		Net.HttpRequest request = requestBuilder.newRequest().method(Net.HttpMethods.GET)
				.timeout(5000).url("http://api.example:8080/checkIP.aspx").build();
		Net.HttpResponseListener listener = new Net.HttpResponseListener() {

			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String result = httpResponse.getResultAsString();
				if (!TextUtils.isNullOrEmpty(result)) {
					String decrypt = SecurityUtil.decrypt(result);
					Assets.changeAssetsHost(decrypt);
					game.Tracking("Splash", decrypt, "Download",
							"Download or update Assets");
					if(Assets.HOST_VN.equals(decrypt)){
						GOGGame.game.user_local = GOGGame.LOCAL.VN;
					}else{
						GOGGame.game.user_local = GOGGame.LOCAL.INTERNATIONAL;
					}
				}
				// The world and slots asset lists are added after any non-empty, empty or
				// host-changing response, but not on failure or cancel.
				addAssets(Assets.CHECK_ASSETS_URL_WORLD);
				addAssets(Assets.CHECK_ASSETS_URL_SLOTS);
				downloadStatus = CHECK_VERSION;
				game.hideProgressDialog();
			}

			@Override
			public void failed(Throwable t) {
				downloadStatus = CHECK_VERSION;
				game.hideProgressDialog();
			}

			@Override
			public void cancelled() {
				downloadStatus = CHECK_VERSION;
				game.hideProgressDialog();
			}
		};
		Gdx.net.sendHttpRequest(request, listener);
		// The wait dialog is shown after the request is sent; each listener path hides it.
		game.showProgressDialog(Localization.Translator.PLEASE_WAIT, true);
	}

}
