/*
 * Base of the lobby map screens. It draws two stages that share one batch: the scrolling map stage
 * from GameRenderer, and a fixed control stage holding the main control bar and the lobby dialogs.
 * Input reaches the control stage first, then a zoom and pan gesture detector, then the map
 * actors; render draws the controls above the map. Most dialogs are built once in initControls,
 * while the daily spin, VIP and special roulette dialogs are built on first use after their assets
 * load synchronously. State comes from packets sent at start-up and from encrypted HTTP GETs in
 * requestEvent, whose callbacks are posted back to the render thread.
 */
package mobi.telredor.gog.renderers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.net.HttpRequestBuilder;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;

import java.util.ArrayList;
import java.util.List;

import mobi.telredor.gog.Config;
import mobi.telredor.gog.ErrorCode;
import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.actors.AnimationActor;
import mobi.telredor.gog.actors.ButtonActor;
import mobi.telredor.gog.actors.JsonActor;
import mobi.telredor.gog.actors.MainControlGroup;
import mobi.telredor.gog.actors.TransitionGroup;
import mobi.telredor.gog.actors.dialog.BannerDialog;
import mobi.telredor.gog.actors.dialog.CatBankDialog;
import mobi.telredor.gog.actors.dialog.DailyRewardDialog;
import mobi.telredor.gog.actors.dialog.DailySpinDialog;
import mobi.telredor.gog.actors.dialog.GoldenTimeDialog;
import mobi.telredor.gog.actors.dialog.InviteFacebookDialog;
import mobi.telredor.gog.actors.dialog.MoreGameDialog;
import mobi.telredor.gog.actors.dialog.POPUP_Tournament;
import mobi.telredor.gog.actors.dialog.SettingsDialog;
import mobi.telredor.gog.actors.dialog.TimerRewardDialog;
import mobi.telredor.gog.actors.dialog.VipSystemDialog;
import mobi.telredor.gog.assets.Assets;
import mobi.telredor.gog.assets.JsonSprite;
import mobi.telredor.gog.assets.containers.JsonContainer;
import mobi.telredor.gog.commonpacket.BannerCP;
import mobi.telredor.gog.commonpacket.PaymentCP;
import mobi.telredor.gog.commonpacket.Tournament_TOURNAMENT_LIST;
import mobi.telredor.gog.commonpacket.UpdatePaymentCP;
import mobi.telredor.gog.commonpacket.VipSystemCP;
import mobi.telredor.gog.commonpacket.VipSystemSP;
import mobi.telredor.gog.commonpacket._PacketIdManager;
import mobi.telredor.gog.commonpacket._UserInfo;
import mobi.telredor.gog.data.BannerData;
import mobi.telredor.gog.security.SecurityUtil;
import mobi.telredor.gog.slots.map1.SlotMapRenderer;
import mobi.telredor.gog.utils.GUIUtils;
import mobi.telredor.gog.utils.Localization.Translator;
import mobi.telredor.gog.utils.Logger;
import mobi.telredor.gog.utils.TextUtils;
import mobi.telredor.gog.utils.UrlUtils;
import mobi.telredor.gog.utils.ZoomGestureDetector;
import mobi.telredor.gog.utils.ZoomGestureListener;

/**
 * Base of the lobby maps: the map stage (pan, zoom and taps through a ZoomGestureListener), a fixed
 * control stage with the main controls and the lobby dialogs, the birds and the start-up requests.
 */
public abstract class MapRenderer extends GameRenderer {

	public List<Group> jackspots = new ArrayList<>();
	public POPUP_Tournament popupTournament;
	public CatBankDialog catBankDialog;
	public MoreGameDialog moreGameDialog;
	// Set in create(), which runs before field initialisers: no initialiser here.
	protected Stage controlStage;
	/**
	 * Built in create(); render calls its update every frame before drawing the map stage.
	 */
	private ZoomGestureListener gestureListener;

	private MainControlGroup mainControls;
	private SettingsDialog settingsDialog;
	private InviteFacebookDialog inviteFacebookDialog;
	private TimerRewardDialog timerRewardDialog;
	private GoldenTimeDialog goldenTimeDialog;
	private DailyRewardDialog dailyRewardDialog;
	private DailySpinDialog dailySpinDialog;
	private VipSystemDialog vipSystemDialog;
	private BannerDialog bannerDialog;
	private TransitionGroup specialRollet;
	/**
	 * The last back-buffer size render saw. Both start at 0, so the first frame always sizes the
	 * control viewport.
	 */
	private int screenWidth, screenHeight;
	private Logger logger = new Logger("MapRenderer", Config.LOG_LEVEL);

	/**
	 * onSuccess receives the whole split answer, so index 0 is the "success" word and the event's
	 * own fields start at index 1. onFailure does nothing unless it is overridden.
	 */
	private interface EventListener {
		void onSuccess(String[] data);

		default void onFailure() {
		}
	}

	public MapRenderer(boolean usePolygon) {
		super(usePolygon);
		// initControls adds actors to controlStage, so it relies on create() having built that
		// stage during the superclass constructor.
		initControls();
	}

	@Override
	protected void create() {
		super.create();
		OrthographicCamera controlCamera = new OrthographicCamera();
		// setToOrtho(true) points y downward, matching the y-down coordinates of the layout files
		// the controls are placed from.
		controlCamera.setToOrtho(true);
		// Its own camera, sized like the map's viewport at rest, so panning and zooming leave it still.
		controlStage = new Stage(new FitViewport(GOGGame.viewport.getWorldWidth(), GOGGame.viewport.getWorldHeight(), controlCamera), batch);
		gestureListener = new ZoomGestureListener(stage, game) {
			@Override
			public boolean tap(float x, float y, int count, int button) {
				onMapTap(x, y, count, button);
				// Returning false leaves the tap unconsumed, so after the gesture detector it can
				// still reach the map stage's actors.
				return false;
			}

			@Override
			public void pinchStop() {
			}
		};
		// Dialogs and controls first, then the map gestures, then the map actors.
		game.getMainScreen().setInputProcessor(controlStage, new ZoomGestureDetector(gestureListener), stage);
	}

	private void initControls() {
		mainControls = new MainControlGroup(this, Assets.getJson("world/main_control/main_control"));
		controlStage.addActor(mainControls);
		JsonContainer container = Assets.getJson("world/main_control/main_control");
		// Each optional button is added only when its entry exists. A layout without
		// DailySpinIcon, a ranking entry or reward_active simply lacks that button.
		JsonSprite spin = container.findBackground("DailySpinIcon");
		if (spin != null) mainControls.addActor(new ButtonActor(spin) {
			@Override
			protected void onTouchUp() {
				game.playTouchOpenSound();
				showDailySpin();
			}
		});
		if (mainControls.userRanking != null) mainControls.addActor(new ButtonActor(mainControls.userRanking) {
			@Override
			protected void onTouchUp() {
				game.playTouchOpenSound();
				showVipSystem();
			}
		});
		JsonSprite reward = container.findBackground("reward_active");
		if (reward != null) mainControls.addActor(new ButtonActor(reward) {
			@Override
			protected void onTouchUp() {
				game.playTouchOpenSound();
				// The click only happens later, by which time dailyRewardDialog has been assigned
				// further down in this method.
				dailyRewardDialog.Show();
			}
		});

		// timerRewardDialog stays null when the control group has no timer area; the timerreward
		// callback checks for that case.
		if (mainControls.timerRewards != null) {
			Actor t = mainControls.timerRewards;
			timerRewardDialog = new TimerRewardDialog(this, new Vector2(t.getX(), t.getY()), t.getWidth(), t.getHeight());
			controlStage.addActor(timerRewardDialog);
		}
		// Each full-screen dialog gets its own new cover from createScreenCover.
		dailyRewardDialog = new DailyRewardDialog(createScreenCover());
		controlStage.addActor(dailyRewardDialog);

		settingsDialog = new SettingsDialog(createScreenCover());
		controlStage.addActor(settingsDialog);
		inviteFacebookDialog = new InviteFacebookDialog(createScreenCover());
		controlStage.addActor(inviteFacebookDialog);

		moreGameDialog = new MoreGameDialog(game.getMainScreen().getShapeRenderer());
		moreGameDialog.init();
		controlStage.addActor(moreGameDialog);
		catBankDialog = new CatBankDialog(game.getMainScreen().getShapeRenderer());
		catBankDialog.init();
		controlStage.addActor(catBankDialog);
		game.getMainScreen().initPMDialog(); // the screen's payment picker (items of the PaymentSP the connection brought) and in-app shop
		game.getMainScreen().initInAppPMDialog();
		if (Assets.isLoaded("world/tournament/effects/button.pack")) { // map 1 loads the popup's effects; map 2 has no tournament
			popupTournament = new POPUP_Tournament(game.getMainScreen().getShapeRenderer());
			popupTournament.Init();
			controlStage.addActor(popupTournament);
		}
	}

	/**
	 * Each call returns a new game-sized TransitionGroup whose first child is the screen's black
	 * cover, so no two dialogs share a cover.
	 */
	private TransitionGroup createScreenCover() {
		TransitionGroup cover = new TransitionGroup();
		cover.setSize(GOGGame.gameWidth, GOGGame.gameHeight);
		cover.addActor(game.getMainScreen().createBlackScreenCover());
		return cover;
	}

	@Override
	public void render(float delta) {
		super.render(delta);
		gestureListener.update();
		drawStageSafe(stage, delta);
		// A resize is found by polling. When the back-buffer size differs from the stored one, the
		// control viewport takes the map viewport's current world size and updates with its camera
		// centred. For example, turning from 1280x720 to 720x1280 triggers exactly one update, on
		// the next frame.
		if (screenWidth != Gdx.graphics.getWidth() || screenHeight != Gdx.graphics.getHeight()) {
			screenWidth = Gdx.graphics.getWidth();
			screenHeight = Gdx.graphics.getHeight();
			controlStage.getViewport().setWorldSize(GOGGame.viewport.getWorldWidth(), GOGGame.viewport.getWorldHeight());
			controlStage.getViewport().update(screenWidth, screenHeight, true);
		}
		// Drawn after the map stage, so controls and dialogs appear above it.
		drawStageSafe(controlStage, delta);
	}

	/**
	 * The default tap handler only plays the touch sound; subclasses can override it for taps on
	 * their own map.
	 */
	protected void onMapTap(float x, float y, int count, int button) {
		game.playTouchOpenSound();
	}

	public MainControlGroup getMainControls() {
		return mainControls;
	}

	/** Birds: the atlas's indexed "bird" frames fly across the map in a loop. */
	protected void initBirds(TextureAtlas atlas) {
		// With a null atlas, or one without "bird" regions, the map has no birds.
		Array<TextureAtlas.AtlasRegion> regions = atlas == null ? null : atlas.findRegions("bird");
		if (regions == null || regions.size == 0) return;
		Array<TextureRegion> frames = new Array<>(regions.size);
		for (TextureAtlas.AtlasRegion r : regions) {
			TextureRegion f = new TextureRegion(r);
			// Each frame is a copy flipped vertically to suit the y-down camera; the atlas regions
			// themselves are left unflipped.
			f.flip(false, true);
			frames.add(f);
		}
		// The three birds share one frame list, but each gets its own Animation, height and
		// timing.
		for (int i = 0; i < 3; i++) {
			AnimationActor bird = new AnimationActor(new Animation<>(0.1f, frames, Animation.PlayMode.LOOP));
			bird.setName("bird");
			bird.setTouchable(Touchable.disabled);
			// The height is random between 10% and 60% of the game height; with gameHeight 720 it
			// falls between 72 and 432.
			float y = MathUtils.random(0.1f, 0.6f) * GOGGame.gameHeight;
			float from = GOGGame.gameWidth + bird.getWidth(), to = -bird.getWidth();
			bird.setPosition(from, y);
			// Bird i waits 4*i seconds (0, 4 or 8) before every pass. It then flies in 12 s from
			// just past the right edge to just past the left edge, ending 100 units higher on
			// screen because y points down, and jumps back to its start. The delay repeats in each
			// loop.
			bird.addAction(Actions.forever(Actions.sequence(Actions.delay(i * 4f),
					Actions.moveTo(to, y - 100, 12f), Actions.moveTo(from, y))));
			stage.addActor(bird);
		}
	}

	/** Lobby requests: banners, tournament list, payment info, then the event states (the cat bank asks on its own). */
	protected void sendStartUpPackets() {
		// Sent without waiting for replies; each request carries its own type byte.
		game.sendPacket(new BannerCP((byte) 0, (byte) 0x34), false);
		game.sendPacket(new Tournament_TOURNAMENT_LIST((byte) 0, (byte) 0x3A), false);
		game.sendPacket(new PaymentCP((byte) 0, (byte) 0x35), false);
		requestEvent("timereward", false, new EventListener() {
			@Override
			public void onSuccess(String[] d) {
				// d[1] to d[3] are the timer reward's fields after the "success" word.
				if (timerRewardDialog != null) timerRewardDialog.setData(d[1], d[2], d[3]);
			}
		});
		requestEvent("dailyreward", false, new EventListener() {
			@Override
			public void onSuccess(String[] d) {
				// Six fields must follow "success". If the answer is shorter, the array index
				// throws inside the callback, and requestEvent catches and logs it.
				dailyRewardDialog.setData(d[1], d[2], d[3], d[4], d[5], d[6]);
			}
		});
		refreshGoldenTime();
		checkMailAndGC();
	}

	public void refreshGoldenTime() {
		requestEvent("goldentime", false, new EventListener() {
			@Override
			public void onSuccess(String[] d) {
				// Each answer rebuilds the dialog, removing the previous one first so only one
				// stays on the control stage.
				if (goldenTimeDialog != null) goldenTimeDialog.remove();
				Actor t = mainControls.gold_timer;
				// The dialog is anchored at the gold_timer area. d[10] equal to "1" sets its last
				// constructor flag, and d[1] to d[9] go to setData.
				goldenTimeDialog = new GoldenTimeDialog(new Vector2(t.getX(), t.getY()), t.getWidth(), t.getHeight(),
						createScreenCover(), "1".equals(d[10]));
				controlStage.addActor(goldenTimeDialog);
				goldenTimeDialog.setData(d[1], d[2], d[3], d[4], d[5], d[6], d[7], d[8], d[9]);
			}
		});
	}

	/** Mail-gift and gift code belong to the web shop: shown while the payment info enables it. */
	public void checkMailAndGC() {
		// A statusBBS of 1 shows mail-gift and gift code; any other value hides them.
		mainControls.setMailCGCVisible(game.getMainScreen().statusBBS == 1);
	}

	public void showSettingScreen() {
		GUIUtils.addShowScreenAnimation(settingsDialog);
	}

	public void showInviteFacebook() {
		inviteFacebookDialog.show();
	}

	public void showBanners(Array<BannerData> banners) {
		// An earlier banner dialog is removed first, so a new banner list replaces it rather than
		// stacking a second dialog.
		if (bannerDialog != null) bannerDialog.remove();
		bannerDialog = new BannerDialog(game.getMainScreen().getShapeRenderer(), banners);
		controlStage.addActor(bannerDialog);
		GUIUtils.addShowScreenAnimation(bannerDialog);
	}

	private void showDailySpin() {
		// On first use this queues the wheel's assets and blocks in finishLoading until they are
		// in, then builds the dialog once; later calls only show it.
		if (dailySpinDialog == null) {
			Assets.loadAtlas("world/daily_spin/daily_spin");
			Assets.loadJson("world/daily_spin/daily_spin");
			Assets.loadSound("world/daily_spin/sound/WheelSpinShort.mp3");
			Assets.loadSound("world/daily_spin/sound/win.mp3");
			Assets.loadEffect(DailySpinDialog.DailySpinRewardActor.EFFECT_PATH);
			Assets.finishLoading();
			dailySpinDialog = new DailySpinDialog(game.getMainScreen().createBlackScreenCover());
			controlStage.addActor(dailySpinDialog);
		}
		dailySpinDialog.show();
	}

	private void showVipSystem() {
		if (vipSystemDialog == null) {
			Assets.loadAtlas("world/screens/vipsystem/vipsystem");
			Assets.loadJson("world/screens/vipsystem/vipsystem");
			Assets.loadJsonInfo("world/screens/vipsystem/ranking");
			Assets.loadTexture("world/screens/vipsystem/textbg.ep");
			Assets.finishLoading();
			vipSystemDialog = new VipSystemDialog(createScreenCover());
			// Rank 0 fills the dialog until the server's reply reaches updateVipSystem.
			vipSystemDialog.updateUserRank(0);
			controlStage.addActor(vipSystemDialog);
		}
		vipSystemDialog.Show();
		// Requested on every opening, so the dialog is refreshed each time it is shown.
		game.sendPacket(new VipSystemCP((byte) 0, _PacketIdManager.VIPRANK_TYPE), false);
	}

	/** The server's VIP reply: the user's rank, then the points and the ranks' texts. */
	public void updateVipSystem(VipSystemSP packet) {
		// A reply that arrives before the dialog was ever opened is ignored.
		if (vipSystemDialog != null) {
			vipSystemDialog.updateUserRank(packet.userRank);
			vipSystemDialog.updateData(packet.getCurPoint(), packet.getTotalPoint(), packet.getArrData());
		}
	}

	/**
	 * The special roulette (a timer reward of "spin"): its layout from special_roulette; "button_spin"
	 * asks the event server, turns "cycle1" to the won cell and shows the chips in show_result.
	 */
	public void showSpecialRollet() {
		if (specialRollet == null) {
			specialRollet = createScreenCover();
			JsonContainer c = Assets.getJson("world/screens/special_roulette/special_roulette");
			final JsonContainer r = Assets.getJson("world/screens/special_roulette/show_result");
			// The wheel's cell count is the length of cycle1 in the item info, kept at least 1 so
			// the angle calculation never divides by zero.
			final int cells = Math.max(1, Assets.getJsonInfo("world/screens/special_roulette/item_special_rollet").getCycle1().size);
			final Group result = new Group();
			final Label chips = new Label("", new Label.LabelStyle(game.getMainScreen().getAachenFont(), com.badlogic.gdx.graphics.Color.WHITE));
			Actor wheel = null;
			for (JsonSprite data : c.getBackgrounds()) {
				JsonActor a = new JsonActor(data);
				// Each background's origin is set to its centre, so rotating cycle1 spins it in
				// place.
				a.setOrigin(a.getWidth() / 2, a.getHeight() / 2);
				if ("cycle1".equals(data.getName())) wheel = a;
				specialRollet.addActor(a);
			}
			// Null when the layout has no cycle1; the spin then skips the rotation but still shows
			// the result.
			final Actor cycle = wheel;
			for (JsonSprite data : c.getControls()) {
				specialRollet.addActor(new ButtonActor(data) {
					// Blocks further spins until the result is shown or the request fails.
					private boolean spinning;

					@Override
					protected void onTouchUp() {
						// Every control other than button_spin closes the roulette.
						if (!"button_spin".equals(getName())) {
							game.playTouchCancelSound();
							specialRollet.hide();
						} else if (!spinning) {
							spinning = true;
							GOGGame.playSound(Assets.getSound("world/screens/special_roulette/sounds/run.mp3"));
							requestEvent("specialrollet", true, new EventListener() {
								@Override
								public void onSuccess(final String[] d) {
									// base rounds the current rotation down to whole turns, then
									// three extra turns and the won cell's share are added. For
									// example, rotation 370 and cell 2 of 8 give base 360 and
									// angle 360 + 1080 + 90 = 1530.
									float base = cycle == null ? 0 : cycle.getRotation() - cycle.getRotation() % 360;
									float angle = base + 360 * 3 + Integer.parseInt(d[1]) * 360f / cells;
									if (cycle != null) cycle.addAction(Actions.rotateTo(angle, 3f));
									// The 3 s delay matches the rotateTo duration, so the result
									// appears when the wheel stops.
									specialRollet.addAction(Actions.delay(3f, Actions.run(new Runnable() {
										@Override
										public void run() {
											spinning = false;
											GOGGame.playSound(Assets.getSound("world/screens/special_roulette/sounds/noisy.mp3"));
											chips.setText(TextUtils.formatMoney(Long.parseLong(d[2])));
											result.setVisible(true);
											// The win is applied locally: coins become the current
											// coins plus the won chips, with gold set to 0,
											// through the game's own payment-update handler.
											UpdatePaymentCP packet = new UpdatePaymentCP((byte) 0, (byte) 42);
											packet.setGold(0);
											packet.setCoin(game.getUserInfo().getCoin() + Long.parseLong(d[2]));
											game.handleUpdatePaymentPacket(packet);
										}
									})));
								}

								@Override
								public void onFailure() {
									spinning = false;
								}
							});
						}
					}
				});
			}
			for (JsonSprite data : r.getBackgrounds())
				result.addActor(new JsonActor(data));
			// The chips label takes the bounds of the result layout's "chips" label entry when
			// that entry exists.
			JsonSprite at = r.findLabel("chips");
			if (at != null) chips.setBounds(at.getX(), at.getY(), at.getWidth(), at.getHeight());
			chips.setName("chips");
			result.addActor(chips);
			result.setVisible(false);
			// Tapping anywhere on the result hides it and closes the roulette, so the next opening
			// starts without a result shown.
			result.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
				@Override
				public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
					result.setVisible(false);
					specialRollet.hide();
				}
			});
			specialRollet.addActor(result);
			controlStage.addActor(specialRollet);
		}
		// The show animation runs on every call, whether the roulette was just built or reused.
		GUIUtils.addShowScreenAnimation(specialRollet);
	}

	/**
	 * GET on the event server with the parameters the timer reward uses; the decrypted answer is
	 * "success|..." fields. Without alert (background state queries) failures are only logged.
	 */
	private void requestEvent(final String type, final boolean alert, final EventListener listener) {
		final _UserInfo userInfo = game.getUserInfo();
		// Without user info no request is sent and the listener is never called.
		if (userInfo == null) return;
		// Each value is encrypted on its own before it is joined into the query string.
		String param = "?userid=" + SecurityUtil.encrypt(userInfo.getUserId())
				+ "&type=" + SecurityUtil.encrypt(type)
				+ "&deviceid=" + SecurityUtil.encrypt(GOGGame.deviceId)
				+ "&wifimacaddress=" + SecurityUtil.encrypt(GOGGame.wifiMacAddress)
				+ "&gameid=" + SecurityUtil.encrypt(game.getNativeHandler().getDeviceName())
				+ "&ver=" + SecurityUtil.encrypt(game.getNativeHandler().getVersionName())
				+ "&t=" + SecurityUtil.encrypt(userInfo.getToken());
		Net.HttpRequest request = new HttpRequestBuilder().newRequest().method(Net.HttpMethods.GET)
				.url(UrlUtils.EVENT_SERVER + param).timeout(15000).build();
		Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				// The body is decrypted, then split on the bar character; the regex [|] matches a
				// literal '|', and the first field must be "success".
				String response = SecurityUtil.decrypt(httpResponse.getResultAsString());
				logger.info(type + " response: " + response);
				final String[] data = response == null ? null : response.split("[|]");
				if (data != null && "success".equals(data[0])) {
					// HTTP callbacks run off the render thread, so the listener is posted with
					// postRunnable to run on the thread where actors are changed.
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							try {
								listener.onSuccess(data);
							} catch (Exception ex) {
								// A success answer with bad fields, such as a missing index or a
								// non-number, is logged at debug level and dropped.
								logger.debug("Error " + type, ex);
							}
						}
					});
				} else {
					Gdx.app.postRunnable(listener::onFailure);
					// Only alerting requests show an error; background queries only leave the info
					// log line above.
					if (alert) game.showAlert(Translator.CAN_NOT_SYNC, ErrorCode.SPECIAL_ROLLET_NODATA);
				}
			}

			@Override
			public void failed(Throwable t) {
				logger.debug(type + " failed", t);
				Gdx.app.postRunnable(listener::onFailure);
				if (alert) game.showAlert(Translator.CONNECTION_TIMEOUT, ErrorCode.SPECIAL_ROLLET_FAIL);
			}

			@Override
			public void cancelled() {
				// A cancelled request calls onFailure without showing any alert.
				Gdx.app.postRunnable(listener::onFailure);
			}
		});
	}

	@Override
	public void dispose() {
		// The daily spin dialog exists only if it was opened at least once.
		if (dailySpinDialog != null) dailySpinDialog.dispose();
		if (!(this instanceof SlotMapRenderer)) controlStage.dispose(); // map 1 disposes it itself; twice fails
		super.dispose();
	}
}
