/*
 * Drives the on-screen side of a slot machine on a libGDX scene2d stage. The constructor takes the
 * world and main screen from the shared game object, then `init` loads the slot's JSON layout and
 * builds everything the screen needs: layered groups of actors (backgrounds, reels, line overlays,
 * particle effects, modal win screens and popups), the sounds, and a fixed queue of
 * win-presentation actions. `start` spins every board. `stopSpin` refills a `SequenceAction` from
 * that queue so surprise, jackpot, big win, level up, scatter, minigame, win lines and auto spin
 * play one after another, each waiting on world state and on shared `show…` flags. `render` eases
 * the level bar, moves the flying coins and draws the stage. `dispose` unloads the assets and
 * disposes what was collected in `disposableList`.
 */
package mobi.telredor.gog.slots;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.esotericsoftware.spine.SkeletonMeshRenderer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.TreeMap;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.actors.AnimationActor;
import mobi.telredor.gog.actors.BlackScreenActor;
import mobi.telredor.gog.actors.ButtonActor;
import mobi.telredor.gog.actors.JsonActor;
import mobi.telredor.gog.actors.JsonLabel;
import mobi.telredor.gog.actors.LabelButton;
import mobi.telredor.gog.actors.LabelButtonGroup;
import mobi.telredor.gog.actors.ParticleEffectActor;
import mobi.telredor.gog.actors.ProgressBarActor;
import mobi.telredor.gog.actors.SpineAnimationActor;
import mobi.telredor.gog.actors.SpineAnimationGroup;
import mobi.telredor.gog.actors.TransitionGroup;
import mobi.telredor.gog.actors.dialog.BroadcastDialog;
import mobi.telredor.gog.actors.dialog.CatBankDialog;
import mobi.telredor.gog.actors.dialog.POPUP_Tournament;
import mobi.telredor.gog.actors.dialog.TournamentDialog;
import mobi.telredor.gog.assets.Assets;
import mobi.telredor.gog.assets.InfiniteParticleEffect;
import mobi.telredor.gog.assets.JsonProgress;
import mobi.telredor.gog.assets.JsonSprite;
import mobi.telredor.gog.assets.SlotGameJson;
import mobi.telredor.gog.assets.containers.BigContainer;
import mobi.telredor.gog.assets.containers.JsonContainer;
import mobi.telredor.gog.assets.containers.SlotJsonContainer;
import mobi.telredor.gog.assets.containers.SlotLineContainer;
import mobi.telredor.gog.commonpacket.MiniGame_MINIGAME_CLICK;
import mobi.telredor.gog.commonpacket.MiniGame_MINIGAME_TYPE;
import mobi.telredor.gog.data.InfoScreen;
import mobi.telredor.gog.data.SlotData;
import mobi.telredor.gog.data.SlotLineData;
import mobi.telredor.gog.data.SymbolData;
import mobi.telredor.gog.renderers.GameRenderer;
import mobi.telredor.gog.screens.GameScreen;
import mobi.telredor.gog.slots.actors.SlotActor;
import mobi.telredor.gog.slots.actors.SlotControlFactory;
import mobi.telredor.gog.slots.actors.SlotInfoScreenActor;
import mobi.telredor.gog.slots.actors.SlotLabelActor;
import mobi.telredor.gog.slots.actors.SlotLineActor;
import mobi.telredor.gog.slots.data.InvisibleSymbolLocation;
import mobi.telredor.gog.slots.data.SlotCustomSymbols;
import mobi.telredor.gog.slots.data.SlotPadding;
import mobi.telredor.gog.slots.minigame.MiniGameGen2Loadding;
import mobi.telredor.gog.slots.minigame.MiniGameLoader;
import mobi.telredor.gog.slots.minigame.MinigameGen2;
import mobi.telredor.gog.utils.FileUtils;
import mobi.telredor.gog.utils.GUIUtils;
import mobi.telredor.gog.utils.Logger;
import mobi.telredor.gog.utils.Res;
import mobi.telredor.gog.utils.TextUtils;
import mobi.telredor.gog.worlds.SlotGameWorldFactory;

public abstract class SlotGameRenderer extends GameRenderer {

	public static final int AUTO_CLOSE_POPUP_SCREEN_TIME = 2000;
	
	public static final String[] maps = {"",
			"slot_777",
			"slot_farm",
			"slot_jungle",
			"slot_worldcup",
			"slot_mermaid",
			"slot_western",
			"slot_restaurant",
			"slot_christmas",
			"slot_alien",
			"slot_journey_to_the_west",
			"slot_mid_autumn",
			"slot_pharaoh",
			"slot_magic",
			"slot_silkroad",
			"slot_circus",
			"slot_pyramid",
			"slot_spice",
			"slot_mummy",
			"slot_astronomy",
			"slot_world_travel"};
	
	/**
	 * Horizontal limits, set in `initCoinEffectActor` to `coinEnd.x` minus and plus `DELTA_WIDTH`.
	 * `render` reverses a coin's drifting target when it passes either one. Being static, they
	 * hold the values from the most recent `initCoinEffectActor` call.
	 */
	protected static float MIN_COIN_END_X;
	protected static float MAX_COIN_END_X;
	/**
	 * Pixels a visible coin's drifting target moves left or right on each rendered frame in
	 * `render`.
	 */
	protected static final int DELTA_MOVE = 110; 
	/**
	 * Range of the random per-coin offset. `initCoinEffectActor` adds 12 to `nextInt(25)`, so each
	 * x and y offset falls in 12..36.
	 */
	protected static final int DELTA_COIN_POSITION = 25;
	/**
	 * Half-width of a coin's random start spread. `nextInt(30) - 15` puts it 15 pixels left to 14
	 * pixels right of `coinStart.x`.
	 */
	protected static final int RANDOM_COIN_START_X = 15;
	/**
	 * A coin starts `nextInt(50)`, i.e. 0..49 pixels, below `coinStart.y`.
	 */
	protected static final int RANDOM_COIN_START_Y = 50;
	protected static final int RANDOM_COIN_DELAY = 30;
	/**
	 * Default distance either side of `coinEnd.x` that bounds the coin drift.
	 */
	protected static final int DELTA_WIDTH_DEFAULT = 1700;
	/**
	 * Not final, so a changed value moves the bounds computed by the next `initCoinEffectActor`
	 * call.
	 */
	protected static int DELTA_WIDTH = DELTA_WIDTH_DEFAULT;
	
	/**
	 * Both counts are 12. `NO_COINS_MAX` sizes every per-coin array and the number of coin actors
	 * created.
	 */
	public static final int NO_COINS_NORMAL = 12;
	public static final int NO_COINS_MAX = 12;
	
	/**
	 * Total columns over all boards, computed in `init` before the particle pools are built. The
	 * scatter, bonus, jackpot and surprise pools each start with this many actors.
	 */
	protected static int maxWinEffect;
	protected static Thread winAnimationsThread;
	/**
	 * Base blink period in seconds. `stopSpin` copies it into `blinkTime` and halves it under auto
	 * spin. The delayed balance count-up in `stopSpin` always waits this full time.
	 */
	public static final float TOTAL_BLINK_TIME = 1.5F;
	/**
	 * The constructor's jackpot ticker fires every twice this value, i.e. every 0.1 seconds.
	 */
	public static final float JACKSPOT_INCREMENT_INTERVAL = 0.05f;
	public static final int OTHER_WIN_ANIMATION_TIME = 1000;
	/**
	 * Name of the layout bound describing the reel area. `initSlotBoardData`, `initFreeSpinDialog`
	 * and `initBroadcase` look it up.
	 */
	protected static final String SLOT_BOARD_NAME = "board";
	
	/** Số lượng slot */
	protected int numSlot;

	/** Vùng chứa các item renderer */
	protected Group groupBackgrounds;
	protected Group groupControls;
	protected Group groupSlotItems;
	protected Group groupSlotLines;
	protected Group groupSlotEffects;
	protected Group groupBigWinScreens;
	protected Group groupJackpotScreens;
	protected Group groupSurpriseScreens;
	protected Group groupBonusScreens;
	protected Group groupScatterScreens;
	protected Group groupFreeSpinsDialog;
	protected Group groupLevelUpScreens;
	protected Group groupLevelUpUnlockScreens;
	protected Group groupBroadcase;
	public Group groupMinigameGen2;
	/**
	 * These three `TransitionGroup`s are shown and hidden through `GUIUtils` show/hide animations.
	 * The plain `Group` screens are toggled with `setVisible`.
	 */
	protected TransitionGroup groupInfoScreens;
	protected TransitionGroup groupMenuScreens;
	protected TransitionGroup groupOutOfCoinScreens;
	private Group groupPopup;
	private Group groupNewOtherScreen;
	private Group groupNewBonusScreen;

	/** Thông tin tài nguyên hiển thị cho slot */
	protected SlotJsonContainer container;
	protected JsonContainer slotResourceXML = null;
	protected BigContainer screenContainer;
	public List<SlotActor> slotActors;// mỗi slot ứng với 1 board
	/**
	 * Per board, the line actors currently on the stage, in the same order as `slotActors`.
	 * `setLines` rebuilds it and `increaseSlotLine` appends to it. Win line actions index it by
	 * the line numbers in the world's win map.
	 */
	protected List<List<SlotLineActor>> currentSlotLineActors;
	protected SlotLineContainer slotLineContainer;// chứa toàn bộ line của slot, đã qua tính toán
	protected Array<SlotGameJson> slotItems;
	/**
	 * Optional left-padding rules. For each column, the first rule whose index is -1 or equals the
	 * global column adds its left value to a running offset.
	 */
	protected Array<SlotPadding> paddings;
	/**
	 * Optional cells whose symbols are disabled. `initSlotBoardData` disables symbol `row + 1`,
	 * and `findSymbolPositions` also scans symbols from index 1.
	 */
	protected Array<InvisibleSymbolLocation> invisibleSymbols;
	protected List<SlotCustomSymbols> customSlots;

	protected JsonSprite infoScreensBGXML;
	protected boolean scaleTopControls;// hiệu chỉnh vị trí của các nút trên ngoài cùng
	protected boolean scaleBotControls;// hiệu chỉnh vị trí của các nút bên dưới cùng

	/** UI của slot */
	protected Skin uiSkin;
	protected Slider sliderSound;
	protected Slider sliderMusic;
	protected JsonActor autospinActor;
	/**
	 * `activeAutospin` shows it and `deactiveAutospin` hides it. The bet and line touch handlers
	 * and the menu back button treat its visibility as "auto spin is running" and refuse to act
	 * while it shows.
	 */
	public JsonActor stopAutospinActor;
	protected JsonActor maxbetActor;
	protected JsonActor scatterWinBGActor;
	private ParticleEffectActor buyGoldButton;
	private JsonSprite chipSprite;
	private Actor btReloadUI;

	/**
	 * Each win line action's `reset` sets this label back to empty text.
	 */
	private JsonLabel lineWinLabel;

	/** Sounds */
	protected Sound winSound;
	protected Sound coinsSound;
	/** Sound kết quả thảm hoạ hope */
	protected Sound lostHopeSound;
	/** Sound kết quả win toàn trang bài */
	protected Sound winSpecialSound;
	/** Sound vùng ăn to */
	protected Sound bigWinSound;
	/** Sound trả trạng thái lên level */
	protected Sound levelUpSound;
	/** Sound khi slot dừng */
	protected Sound stopSlotSound;
	/** Nhạc nền trong khi quay */
	protected Music spinMusic;
	/** Nhạc nền khi đang xài hope */
	protected Music hopeMusic;

	private Action autoSpinAction;
	protected Action otherWinAction;
	/**
	 * Runs the win presentations in order after each stop. `stopSpin` clears its actions, refills
	 * them from `winActionQueue` and restarts it.
	 */
	private SequenceAction winSequenceAction;
	protected ParallelAction winLineActions; // nhấp nháy tuần tự các dòng thắng
	/**
	 * Each queued action returns true at once when its win condition is absent, so the sequence
	 * passes straight through to the next one.
	 */
	protected List<Action> winActionQueue;
	private Action bigwinAction;
	private Action jackpotWinAction;
	private Action surpriseWinAction;
	private Action scatterWinAction;
	private Action miniGameGen2WinAction;			//MINIGAME GEN 2
	private Action miniGameWinAction;		
	private Action levelUpWinAction;
	/**
	 * Stays on the stage for the renderer's whole life. It idles once complete and is rearmed
	 * through `restart` by the delayed action created in `stopSpin`.
	 */
	private Action increaseBalanceAction;
	
	/**
	 * Scatter-screen backgrounds whose names end in "spins", in layout order. `showScatterScreen`
	 * shows only the one whose index matches the `Res.FREE_SPINS_VALUES` entry equal to the
	 * current free spin count.
	 */
	private Array<Actor> scatterWinActors;
	
	private String miniGameName;
	private MiniGameLoader loader;
	
	/** Các biến xác định trạng thái */
	protected boolean isNotReadyNewSpin;
	/**
	 * When false, a win line action stops after one pass over its lines instead of cycling back to
	 * all-lines blinking.
	 */
	protected boolean isWinLineActionLoop = true;
	/**
	 * While true, `startCoinFlyEffects` returns without starting anything.
	 */
	protected boolean isCoinPlayingSpending;	
	protected boolean hasOtherSymbolsPage;
	boolean isLoading;
	private boolean isConfigUI = true;
	private long oldtime = 0L;
	private long mybyte = 0L;

	/** Slot */
	protected int currentNumLines;
	protected String resourceFolder;
	private String particleEffectsFolder;
	protected String slotName;

	/** Tiêu đề màu vàng */
	protected Label.LabelStyle titleStyle;
	protected BitmapFont titleFont;
	/** Fonts cho number */
	protected BitmapFont numberFont;
	protected Label.LabelStyle numberStyle;
	protected float numberFontScale = 1.3f;
	/** Fonts cho số lớn */
	protected BitmapFont numberLargeFont;
	protected Label.LabelStyle largeNumberStyle;
	protected float smallNumberFontScale = 1.2f;
	protected float largeNumberFontScale = 1.0f;
	/** Fonts của level */
	protected BitmapFont levelFont;
	protected Label.LabelStyle levelStyle;
	protected float levelFontScale = 0.7f;

	/** World của slot */
	protected GOGGame game;
	protected SlotGameWorld world;
	public GameScreen screen;
	
	/** Biến chứa tạm để xem có phải hope đang ở trên màn hình hay ko */
	private boolean isHoping;
	/**
	 * Limits `startCoinFlyEffects` to one coin burst per spin. `start` clears it, and
	 * `setCoinFlyingStarted` lets callers set it.
	 */
	private boolean isCoinFlyingStarted;

	/** Tọa độ của coin */
	protected Vector2 coinStart;
	protected Vector2 coinEnd;
	/**
	 * Per coin, whether its drifting target currently moves right (true) or left (false). `render`
	 * flips it at the drift bounds.
	 */
	protected boolean[] coinEndReverses;
	/**
	 * Target fill written from outside. `render` moves `levelBarPercent` 10% of the remaining way
	 * toward it each frame, clamping the target to 1.
	 */
	public static float levelBarProgress;
	public static float levelBarPercent;
	/**
	 * Number of leading coins whose direction `updateCoinFlyDirection` recomputes.
	 * `startCoinFlyEffects` sets it.
	 */
	protected int noCoins = 0;
	/**
	 * `render` moves coins only while this is true. `stopCoinFlyEffects` clears it once no coin
	 * actor is visible.
	 */
	protected boolean coinFly = false;
	/**
	 * Random per-coin offset subtracted from the target, so coins fan out instead of sharing a
	 * single path.
	 */
	protected Vector2[] coinDeltaPositions;
	protected boolean allCoinStarted = false;
	protected List<Animation> coinAnimations = new ArrayList<Animation>();
	protected List<AnimationActor> coinActors = new ArrayList<AnimationActor>();
	protected Vector2[] coinPositions;
	protected Vector2[] moveCoinEnds;
	protected Vector2[] directions;
	/**
	 * Each frame a coin moves `direction * coinMoveSpeed * coinElapsed`, i.e. 26 pixels with these
	 * values, independent of the frame's delta.
	 */
	protected float coinMoveSpeed = 2600;
	protected float coinElapsed = 0.01f;
	protected Random random = new Random();
	private TextureAtlas coinAtlas;

	/** Info screen */
	protected InfoScreen infoScreen;
	protected boolean showInfoScreen = false;
	protected SlotInfoScreenActor infoScreenBGActor = null;

	/** Menu screen */
	protected boolean showMenuScreen = false;

	/** Out of coin screen */
	protected boolean showOutOfCoinScreen = false;
	
	/** Level up screen */
	protected boolean showLevelUpScreen = false;

	/** Scatter win screen */
	protected boolean showScatterScreen = false;

	/** Jackpot win screen */
	protected boolean showJackpotScreen = false;

	/** Big win screen */
	protected boolean showBigWinScreen = false;

	/**
	 * True when the balance label's layout y is smaller than the win label's. `render` uses it to
	 * decide whether a coin has reached `coinEnd.y` by decreasing or by increasing y.
	 */
	private boolean isBalanceHigh;

	/** Bonus win screen -> Minigame*/
	public boolean MinigameGen2IsHave;
	protected boolean showBonusScreen = false;
	
	
	/** New Other popup screen */
	protected boolean ShowNewOtherScreen = false;
	/** New Bonus popup screen */
	protected boolean ShowNewBonusScreen = false;

	/** Surprise win screen */
	protected boolean showSurpriseScreen = false;

	/** Free spins dialog */
	protected boolean showFreeSpinsDialog = false;

	/** Change slot map */
	protected boolean changeSlotMap = false;

	/** Particle effect */
	protected ArrayList<ParticleEffectActor> scatterEffectActors;
	protected ArrayList<ParticleEffectActor> bonusEffectActors;
	protected ArrayList<ParticleEffectActor> jackpotEffectActors;
	protected ArrayList<ParticleEffectActor> surpriseEffectActors;
	protected List<List<ParticleEffectActor>> winEffectActors;
	protected ParticleEffectActor weatherEffectActor;

	protected InfiniteParticleEffect winEffect;
	protected InfiniteParticleEffect surpriseEffect;
	protected InfiniteParticleEffect scatterEffect;
	protected InfiniteParticleEffect bonusEffect;
	protected InfiniteParticleEffect jackpotEffect;
	
	protected ParticleEffectActor autospinEffectActor;
	protected ParticleEffectActor scatterWinEffectActor;
	protected ParticleEffectActor jackpotWinEffectActor;
	protected ParticleEffectActor surpriseWinEffectActor;
	protected ParticleEffectActor bigWinWinEffectActor;
	protected ParticleEffectActor freeSpinsDialogEffectActor;
	protected ParticleEffectActor hopeEffectActor;
	protected ParticleEffectActor levelBarEffectActor;
	protected ParticleEffectActor levelUpScreenEffectActor;
	protected ParticleEffectActor levelUpUnlockScreenEffectActor;
	protected ParticleEffectActor otherWinEffectActor;
	protected JsonActor newOtherActor;
	protected Label newOtherChip;
	protected JsonActor newBonusActor;
	protected Label newBonusChip;
	protected ProgressBarActor levelBarActor;

	/** Các nút điều khiển của game */
	private SlotLabelActor lineLabel;
	private SlotLabelActor betLabel;
	private SlotLabelActor totalBetLabel;
	private SlotLabelActor winLabel;
	private SlotLabelActor jackpotLabel;
	private SlotLabelActor balanceLabel;
	private SlotLabelActor freeSpinAmountLabel;

	protected Array<SlotLabelActor> allLabels;
	/** Các button unlock map trong screen levelup +, - */
	private JsonActor unlockMapActor;
	private JsonActor medal;

	protected Color transparentScreenColor;
	Actor bt_ShowMinigame;

	/**
	 * Seconds between balance steps. The counter resets to 0 rather than subtracting, so any frame
	 * longer than 1 ms performs exactly one step.
	 */
	private static final float INCREASE_BALANCE_INTERVAL = 0.001f;
	
	/** Độ dài thời gian nhấp nháy cơ bản (ko tính bigwin screen, jackpot screen,... ) */
	protected float blinkTime = TOTAL_BLINK_TIME;
	
	/** Log */
	protected Logger log = new Logger("SlotGameRenderer: ");

	public SlotGameRenderer(String pSlotName) {
		this(pSlotName, false);
	}

	/**
	 * Takes world and screen from the shared game before `init`, because `init` reads the world's
	 * boards and the screen's shape renderer. Exceptions from `init` are printed and not rethrown,
	 * and `flag_loading` is cleared either way.
	 */
	public SlotGameRenderer(String pSlotName, boolean hasOtherSymbolInfo) {
		super(true);
		this.slotName = pSlotName;

		game = GOGGame.game;
		// The game's world must be a `SlotGameWorld`, or this cast throws `ClassCastException`.
		world = (SlotGameWorld) game.getWorld();
		screen = game.getMainScreen();

		try {
			init();
			initBtReloadUI();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		game.flag_loading = false;
		
		
		// Endless ticker. It counts down from 0.1 s, then increases the jackpot, refreshes its
		// label and rearms. Returning false keeps it on the stage permanently.
		Action jackpotIncrementAction = new Action() {
			float time = JACKSPOT_INCREMENT_INTERVAL * 2;
			
			public boolean act(float delta) {
				time -= delta;
				
				if(time < 0) {
					world.increaseJackpot();
					jackpotLabel.refresh();
					time = JACKSPOT_INCREMENT_INTERVAL * 2;
				}
				
				return false;
			}
		};
		
		stage.addAction(jackpotIncrementAction);
	}

	/**
	 * Allocates `disposableList` and `sounds`, which `init` fills later. The numbers are initial
	 * capacities, not limits.
	 */
	protected void create() {
		super.create();
		this.disposableList = new Array<>(20);
		this.sounds = new Array<Sound>(10);
	}

	/**
	 * Shows or hides the reels, their particle effects and the line overlays together.
	 * `CloseMinigameGen2` passes true to restore them.
	 */
	public void SetVisibleMainSlot(boolean status)
	{
		groupSlotItems.setVisible(status);
		groupSlotEffects.setVisible(status);
		groupSlotLines.setVisible(status);
	}
	
	private void initBtReloadUI() {
	}

	private void CreateButtonShowMinigame() {
	}

	/**
	 * Order matters. The resource folder is needed by the container lookup. `maxWinEffect` must be
	 * computed before `initAssets` builds the particle pools. `initAssets` creates `groupPopup`,
	 * which the tournament and cat bank dialogs are then added to.
	 */
	protected void init() {
		/** Tạo resource folder path */
		this.resourceFolder = Assets.getSlotResourceFolder(slotName);
		this.particleEffectsFolder = this.resourceFolder + "particle_effects/";

		/** Lấy slot resource json */
		this.container = getJsonContainer();
		
		
		/** Tổng số cột của các board, dùng làm số hiệu ứng symbol */
		maxWinEffect = 0;
		// For example, two boards of five columns give `maxWinEffect` 10.
		for(List<SlotData> board : world.getSlotBoards()) {
			maxWinEffect += board.size();
		}
		
		/** Tạo icon chip nhận tiền khi thắng*/
		getAssetChipReceive();
		
		getAssetBuyIcon();

		/** Tạo file sound */
		initSounds();
		/** Tạo file asset khác */
		initAssets();
		/** Tạo các action cho slot window */
		initWinActions();
		
		/** Tạo tournament dialog và cat bank dialog */
		initTournament();
		initCatBankDialog();
    	Test();
	}

	private void Test() {
	}

	/**
	 * Called from `initPopup` after `groupPopup` exists, so the tournament popup is its first
	 * child.
	 */
	private void initPopupTournament() {
		popupTournament = new POPUP_Tournament(game.getScreen().getShapeRenderer());
		popupTournament.Init();
		groupPopup.addActor(popupTournament);
	}
	
	public POPUP_Tournament popupTournament;
	/**
	 * Added to `groupPopup`. The cat icon built in `initUIOther` opens it on click.
	 */
	private void initCatBankDialog() {
		catBankDialog = new CatBankDialog(game.getScreen().getShapeRenderer());
		catBankDialog.init();
		groupPopup.addActor(catBankDialog);
	}

	public TournamentDialog tournamentDialog;
	private void initTournament() {
		tournamentDialog = new TournamentDialog(game.getScreen().getShapeRenderer());
		tournamentDialog.Init();
		groupPopup.addActor(tournamentDialog);
	}

	/**
	 * Shared chip sprite flown toward the balance label by `startCoinFlyEffects` and
	 * `updatePayment`. It is drawn at twice its texture size.
	 */
	private void getAssetChipReceive() {
		chipSprite = new JsonSprite();
		chipSprite.setSprite(new Sprite(Assets.getTexture("world/coins/chip_receive.ep")));
		chipSprite.setWidth(chipSprite.getSprite().getWidth() * 2);
		chipSprite.setHeight(chipSprite.getSprite().getHeight() * 2);
	}

	private void getAssetBuyIcon() {
		InfiniteParticleEffect buyGoldEffect = Assets.getEffect("world/world_map/particle_effects/buy_gold/buy_gold.p");
		// `setFlip` is only called when the first emitter is not already flipped vertically.
		if(!buyGoldEffect.getEmitters().first().flipY) {
			buyGoldEffect.setFlip(false, true);
		}
		
		buyGoldButton = new ParticleEffectActor(buyGoldEffect);
	}

	/**
	 * Builds the main screen from the layout: backgrounds, reels, progress bars, controls and
	 * labels. Named entries are kept in fields that the rest of the class calls directly, so the
	 * layout must supply them (`stop_auto_spin`, `win`, `balance`, `level_bar`).
	 */
	private void initUI() {
		/** Tạo background */
		Array<JsonSprite> backgrounds = this.container.getBackgrounds();
		groupBackgrounds = new Group();
		
		groupControls = new Group();

		/** Tạo các label cho slot này */
		this.allLabels = new Array<SlotLabelActor>();
		int i = 0;

		// Background 1 is added first, then the reel group, then backgrounds 0 and 2, so the reels
		// draw between those layers. The layout must hold at least three backgrounds.
		groupBackgrounds.addActor(new JsonActor(backgrounds.get(1)));
		initSlotBoardActor();
		groupBackgrounds.addActor(new JsonActor(backgrounds.get(0)));
		groupBackgrounds.addActor(new JsonActor(backgrounds.get(2)));
		
		/** Tạo process bar */
		Array<JsonProgress> processBars = this.container.getProgressBars();
		for (i = 0; i < processBars.size; i++) {
			JsonProgress data = processBars.get(i);
			ProgressBarActor actor = new ProgressBarActor(data);
			groupControls.addActor(actor);
			// The bar named `level_bar` becomes `levelBarActor`, which `render` reads every frame.
			if(data.getName().equals("level_bar")) {
				this.levelBarActor = actor;
			}
		}

		/** Tạo các nút điều khiển và logo */
		Array<JsonSprite> controls = this.container.getControls();
		for (i = 0; i < controls.size; i++) {
			JsonSprite data = controls.get(i);
			// `SlotControlFactory` may return null. Such a control is skipped entirely, including
			// the buy and `level_medal` handling below.
			JsonActor actor = SlotControlFactory.create(this, data);
			
			if(actor != null) {
				// `buy` and `level_medal` are left out here because their cases add a different
				// actor in their place.
				if(!data.getName().equals("buy") && !data.getName().equals("level_medal")) {
					groupBackgrounds.addActor(actor); 
				}
				
				switch(data.getName()) {
				case "maxbet":
					maxbetActor = actor;
					break;
				case "level_text":
					groupControls.addActor(actor);
					break;
				case "jackpot_text":
					groupControls.addActor(actor);
					break;
				case "balance_text":
					groupControls.addActor(actor);
					break;
				case "buy":
					// The buy control is replaced by the particle button. The button takes the
					// control's bounds, and its emitter is centred in them.
					this.buyGoldButton.setSize(data.getWidth(), data.getHeight());
					this.buyGoldButton.setPosition(data.getX(), data.getY());
					this.buyGoldButton.getEffect().setPosition(data.getX() + data.getWidth()/2, data.getY() + data.getHeight()/2);
					this.buyGoldButton.active();
					
					this.buyGoldButton.addListener(new ClickListener() {
						@Override
						public void clicked(InputEvent event, float x, float y) {
							game.getMainScreen().showPaymentDialog();
						}
					});
					
					this.groupBackgrounds.addActor(this.buyGoldButton);
					break;
				case "level_medal":
					this.medal = new JsonActor(data);
					groupControls.addActor(this.medal);
					break;
				case "auto_spin":
					this.autospinActor = actor;
					break;
				case "stop_auto_spin":
					this.stopAutospinActor = actor;
					break;
				}
			}
		}
		
		// Requires a `stop_auto_spin` control in the layout. It starts hidden because auto spin
		// starts off.
		this.stopAutospinActor.setVisible(false);
		
		float balanceY = 0;
		float winY = 0;
		/** Tạo các label hiển thị nội dung như jackpot, line, total bet, win, free spins,... */
		Array<JsonSprite> labels = this.container.getLabels();
		for (i = 0; i < labels.size; i++) {
			JsonSprite data = labels.get(i);
			// Every label goes into `allLabels`, so `refreshAllText` and `findLabel` reach it.
			SlotLabelActor actor = new SlotLabelActor(data, null, this.numberStyle, numberFontScale);
			float bounds[] = data.getBounds();
			// Labels with bounds are wrapped in a `LabelButtonGroup` given those bounds. Labels
			// without bounds are added directly.
			if(bounds != null) {
				LabelButtonGroup g = new LabelButtonGroup(actor);
				groupControls.addActor(g);
				g.setBounds(bounds[0], bounds[1], bounds[2], bounds[3]);
			} else {
				groupControls.addActor(actor);
			}
			this.allLabels.add(actor);
			switch (data.getName()) {
			case "bet":
				actor.setScaleOnTouch(true);
				
				actor.setTouchAction(new Action() {
					@Override
					public boolean act(float delta) {
						// Touching bet during free spins or a running spin only plays the cancel
						// sound and reports failure. Otherwise it plays the open sound and raises
						// the bet only while auto spin is not shown.
						if (world.hasFreeSpins() || world.isSpinning()) {
							game.playTouchCancelSound();
							return false;
						}
						
						game.playTouchOpenSound();
						
						if(!stopAutospinActor.isVisible()) {
							world.increaseBet();
						}
						return true;
					}
				});
				
				betLabel = actor;
				betLabel.setBounds(actor.getX(), actor.getY(), actor.getWidth(), actor.getHeight());
				break;
			case "balance":
				balanceLabel = actor;
				balanceY = data.getY();
				break;
			case "jackspot":
				this.jackpotLabel = actor;
				break;
			case "totalbet": // label line and bet
				totalBetLabel = actor;
				break;
			case "win":
				winLabel = actor;
				winY = data.getY();
				break;
			case "lines":
				// The lines label only reacts to touch when the world does not fix the number of
				// lines.
				if (!world.isFixedNumLine) {
					actor.setScaleOnTouch(true);
					
					actor.setTouchAction(new Action() {
						@Override
						public boolean act(float delta) {
							if (world.hasFreeSpins() || world.isSpinning()) {
								game.playTouchCancelSound();
								return false;
							}
							
							game.playTouchOpenSound();
							boolean full = false;
							
							if (!world.isAutoSpin()) {
								stopWinAnimation();
							}
							
							
							if(!stopAutospinActor.isVisible()) {
								// `full` is always false, so the new line is drawn only when auto
								// spin is off.
								increaseSlotLine(!world.isAutoSpin() ? true : full);
							}
							return true;
						}
					});
				}
				lineLabel = actor;
				break;
			case "other":
				// Labels named "other" draw without a background.
				actor.setBackground(null);
				break;
			}
		}
		// Both y values stay 0 when the balance or win label is missing, which makes this false.
		isBalanceHigh = balanceY < winY;
		
		stage.addActor(groupBackgrounds);
		stage.addActor(groupControls);
		
		/** Label số dòng thắng */
		lineWinLabel = new JsonLabel(null, numberStyle);
		// Fixed on-screen position and double font scale for the winning-line label.
		lineWinLabel.setPosition(100, 100);
		lineWinLabel.setFontScale(2);
		groupControls.addActor(lineWinLabel);
	}

	/**
	 * Loads the four fonts and their label styles before any label is built. All four fonts are
	 * queued for disposal.
	 */
	protected void initFont() {
		/** Font cho level */
		levelFont = Assets.getFont("world/fonts/level.fnt");
		levelStyle = new Label.LabelStyle(levelFont, Color.WHITE);

		/** Font cho number */
		numberFont = Assets.getFont("world/fonts/number.fnt");
		numberStyle = new Label.LabelStyle(numberFont, Color.WHITE);

		/** Font cho số lớn */
		numberLargeFont = Assets.getFont("world/fonts/number_large.fnt");
		// `BitmapFontData.scale` multiplies the current scale, so the default factor 1.0 leaves
		// the font unchanged.
		numberLargeFont.getData().scale(largeNumberFontScale);
		largeNumberStyle = new Label.LabelStyle(numberLargeFont, Color.WHITE);

		/** Font title */
		titleFont = Assets.getFont("world/fonts/bai_sau_eng_viet.fnt");
		titleStyle = new Label.LabelStyle(titleFont, Color.WHITE);
		
		this.disposableList.add(levelFont);
		this.disposableList.add(numberFont);
		this.disposableList.add(numberLargeFont);
		this.disposableList.add(titleFont);
	}

	private void initPopup() {
		this.groupPopup = new Group();
		
		initPopupTournament();
		
		stage.addActor(this.groupPopup);
	}
	
	/**
	 * All screens read their layout from one shared container. Each `init…` below adds its group
	 * to the stage in call order, so later screens (info, free spins, popups, broadcast) draw
	 * above earlier ones such as big win.
	 */
	protected void initScreens() {
		this.screenContainer = Assets.getBigJson("slots/screens/screens");

		/** Tạo big win screen */
		initBigWinScreen();

		/** Tạo bonus screen */
		initBonusScreen();

		/** Tạo scatter win screen */
		initScatterScreen();

		/** Tạo jackpot win screen */
		initJackpotScreen();

		/** Tạo levelup screen */
		initLevelupScreen();

		/** Tạo menu screen */
		initMenuScreen();

		/** Tạo out of coin screen */
		initOutOfCoinScreen();

		/** Tạo surprise win screen */
		initSurpriseScreen();

		/** Tạo info screen */
		initInfoScreen();

		/** Tạo free spins dialog */
		initFreeSpinDialog();
		
		/** Tạo other dialog effect */
		initNewOtherDialogEffect();
		
		initNewBonusDialogEffect();
		/** Tạo broadcase */
		initBroadcase();
	}

	/**
	 * Line data must be initialised before `initUI`, because `initUI` builds the reels from
	 * `slotLineContainer.getSlotLines()`. Fonts must exist before labels. `initParticle` runs
	 * after `initUI` because the coin and auto spin effects are positioned from the win, balance
	 * and auto spin controls created there.
	 */
	protected void initAssets() {
		/** Tạo danh sách linecompare data */
		this.slotLineContainer = Assets.get(world.getLineComparePath(), SlotLineContainer.class);
		
		/** Khởi tạo linecompare data với số line max */
		this.slotLineContainer.init(world.getTotalNumLines());

		/** Tạo font */
		this.initFont();

		/** Tạo UI chính của slot */
		this.initUI();

		/** Tạo UI khác của slot */
		this.initUIOther();
		
		/** Tạo particle effect cho toàn bộ slot */
		this.initParticle();

		/** Tạo danh sách screen */
		this.initScreens();
		
		/** Tạo danh sách popup */
		this.initPopup();
		
		/** Tạo UI của minigame */
		initMinigameUI();
	}

	/**
	 * `groupSlotEffects` is added to the stage after the backgrounds and controls, so symbol, coin
	 * and hope effects draw over the reels.
	 */
	private void initParticle() {
		/** Tạo group chứa effects của slot */
		groupSlotEffects = new Group();
		
		/** Màu nền dùng chung cho screens */
		transparentScreenColor = new Color(0, 0, 0, 0.8f);
		
		/** Tạo level bar effect */
		this.initLoadingBarEffect();
		
		/** Tạo hiệu ứng nổ cho nút auto spin */
		this.initAutoSpinEffect();
		
		/** Tạo hiệu ứng coin */
		this.initCoinEffectActor();
		
		/** Tạo hiệu ứng win */
		this.initWinEffect();
		
		/** Tạo hiệu ứng bonus symbol */
		this.initBonusEffect();
		
		/** Tạo hiệu ứng scatter symbol */
		this.initScatterEffect();
		
		/** Tạo hiệu ứng jackpot symbol */
		this.initJackpotEffect();
		
		/** Tạo hiệu ứng surprise symbol */
		this.initSurpriseEffect();
		
		/** Tạo hiệu ứng hope */
		this.initHopeEffect();
		
		/** Tạo hiệu ứng weather */
		this.initWeatherEffect();
		
		// Optional effect: the actor exists only when the slot's `other_win` effect file is
		// present.
		this.initOtherWinEffect();

		/** Thêm group effects vào stage */
		stage.addActor(groupSlotEffects);
	}
	
	// MINIGAME UI
	private void initMinigameUI()
	{
		// Added after the screens and popups, so a running minigame draws above them.
		groupMinigameGen2 = new Group();
		stage.addActor(groupMinigameGen2);
		CreateButtonShowMinigame();
	}

	/** Tạo thêm các thành phần cho slot nếu cần */
	private void initUIOther() {
		Array<JsonSprite> bound = this.container.getBounds();
		for (JsonSprite data : bound) {
			// Only a bound named "pig" is handled. It becomes a cat animation, positioned at the
			// bound, whose click opens the cat bank dialog.
			switch (data.getName()) {
			case "pig":
				/** New cat icon */
				SpineAnimationActor spine = new SpineAnimationActor(new SkeletonMeshRenderer(), "world/screens/cat/Spine/cat");
				spine.setScale(0.4f);
				// The animation is offset by half its own size from the bound's corner.
				spine.setPosition(data.getX() + spine.getWidth()/2, data.getY() + spine.getHeight()/2);
				
				final SpineAnimationGroup catSpine = new SpineAnimationGroup(spine);
				catSpine.setPosition(data.getX(), data.getY());
				// The clickable area is 20% taller than the animation itself.
				catSpine.setBounds(data.getX(), data.getY(), spine.getWidth(), spine.getHeight() * 1.2f);
				catSpine.setActive(true);
				catSpine.addListener(new ClickListener() {
					
					@Override
					public void clicked(InputEvent event, float x, float y) {
						catBankDialog.Show();
					}
				});
				this.groupControls.addActor(catSpine);
				
				break;
			}
		}
	}

	/**
	 * Builds `NO_COINS_MAX` hidden coin actors with start positions, offsets and initial
	 * directions. `coinStart` is the centre of the "win" actor and `coinEnd` the left edge,
	 * mid-height, of the "balance" actor, so both must exist in `groupControls`.
	 */
	private void initCoinEffectActor() {
		coinDeltaPositions = new Vector2[NO_COINS_MAX];
		coinPositions = new Vector2[NO_COINS_MAX];
		directions = new Vector2[NO_COINS_MAX];
		moveCoinEnds = new Vector2[NO_COINS_MAX];
		coinEndReverses = new boolean[NO_COINS_MAX];

		this.coinAtlas = Assets.getAtlas("world/coins/coins.pack");

		// Four looping coin animations with different frame durations (0.3 to 0.5 s), so coins
		// spin out of step.
		Animation coinAnimation1 = new Animation(0.3f,
				coinAtlas.findRegions("coin-1"));
		Animation coinAnimation2 = new Animation(0.4f,
				coinAtlas.findRegions("coin-2"));
		Animation coinAnimation3 = new Animation(0.35f,
				coinAtlas.findRegions("coin-3"));
		Animation coinAnimation4 = new Animation(0.5f,
				coinAtlas.findRegions("coin-4"));

		coinAnimation1.setPlayMode(Animation.PlayMode.LOOP);
		coinAnimation2.setPlayMode(Animation.PlayMode.LOOP);
		coinAnimation3.setPlayMode(Animation.PlayMode.LOOP);
		coinAnimation4.setPlayMode(Animation.PlayMode.LOOP);

		coinAnimations.add(coinAnimation1);
		coinAnimations.add(coinAnimation2);
		coinAnimations.add(coinAnimation3);
		coinAnimations.add(coinAnimation4);

		coinStart = new Vector2();
		Actor winBoundActor = groupControls.findActor("win");
		coinStart.x = winBoundActor.getX() + winBoundActor.getWidth() / 2;
		coinStart.y = winBoundActor.getY() + winBoundActor.getHeight() / 2;

		coinEnd = new Vector2();
		Actor balanceBoundActor = groupControls.findActor("balance");
		coinEnd.x = balanceBoundActor.getX();
		coinEnd.y = balanceBoundActor.getY() + balanceBoundActor.getHeight()/2;
		
		MIN_COIN_END_X = coinEnd.x - DELTA_WIDTH;
		MAX_COIN_END_X = coinEnd.x + DELTA_WIDTH;

		for (int i = 0; i < NO_COINS_MAX; i++) {
			// `nextInt(3)` yields 0..2, so each coin gets one of the first three animations.
			AnimationActor coinActor = new AnimationActor(coinAnimations.get(random.nextInt(3)));
			coinActor.setVisible(false);
			coinActor.setName("coin");
			coinActors.add(coinActor);
			groupSlotEffects.addActor(coinActor);

			coinDeltaPositions[i] = new Vector2();
			coinDeltaPositions[i].x = random.nextInt(DELTA_COIN_POSITION) + 12;
			coinDeltaPositions[i].y = random.nextInt(DELTA_COIN_POSITION) + 12;

			coinPositions[i] = new Vector2();
			moveCoinEnds[i] = new Vector2();
			directions[i] = new Vector2();
			// For example, with `coinStart.x` 400 a coin starts at x 385..414.
			coinPositions[i].x = coinStart.x + random.nextInt(RANDOM_COIN_START_X * 2)
					- RANDOM_COIN_START_X;
			coinPositions[i].y = coinStart.y - random.nextInt(RANDOM_COIN_START_Y);
			coinActor.setPosition(coinPositions[i].x, coinPositions[i].y);
			// Unit vector from `coinStart` to `coinEnd` minus the coin's offset. For example,
			// start (100,100), end (400,500) and offset (20,20) give (280,380), normalised to
			// about (0.59,0.81).
			directions[i] = coinEnd
					.cpy()
					.sub(coinDeltaPositions[i].cpy())
					.sub(coinStart).nor();
			
			// Each coin's drifting target starts at `coinEnd` and is then moved sideways by
			// `render`.
			moveCoinEnds[i] = new Vector2(coinEnd.x, coinEnd.y);
			coinEndReverses[i] = false;
		}
	}

	/**
	 * Places symbols before building actors. It adds the line group inside the reel group so lines
	 * draw above the reels, then creates line actors for the world's current line count.
	 */
	private void initSlotBoardActor() {
		/** Khởi tạo thông tin cho các board data */
		this.initSlotBoardData();

		/** Tạo group chứa các slot items */
		groupSlotItems = new Group();

		/** Tạo group chứa các slot lines */
		groupSlotLines = new Group();

		/** Số board <=> Số slot */
		numSlot = world.getSlotBoards().size();

		slotActors = new ArrayList<SlotActor>(numSlot);

		/** Tạo danh sách lưu trữ các slot actor */
		for (int i = 0; i < numSlot; i++) {
			List<SlotData> board = world.getSlotBoards().get(i);
			SlotActor slotActor = new SlotActor(this, board,
					slotLineContainer.getSlotLines());
			slotActors.add(slotActor);
			groupSlotItems.addActor(slotActor);
		}

		/** Add thêm groupSlotLines vào group slot items */
		groupSlotItems.addActor(groupSlotLines);

		// The reels sit inside `groupBackgrounds`, at the position reached in `initUI`, i.e.
		// between background layers.
		groupBackgrounds.addActor(groupSlotItems);

		// `drawLines` false leaves each new line actor's visibility as the actor sets it.
		setLines(world.getNumLines(), false);
	}

	/**
	 * The info screen is a black cover, the info actor, that actor's controls and its close
	 * button, in that draw order. The close button hides the screen.
	 */
	private void initInfoScreen() {
		groupInfoScreens = new TransitionGroup(false);
		groupInfoScreens.setVisible(false);
		
		int totalLines = world.getTotalNumLines();
		
		SlotInfoScreenActor infoActor = new SlotInfoScreenActor(
				"slots/screens/info_screen",
				resourceFolder + slotName,
				resourceFolder + "info_screens",
				world.getLineComparePath(),
				totalLines);

		groupInfoScreens.addActor(createBlackScreenCover());
		groupInfoScreens.addActor(infoActor);
		
		for(Actor actor : infoActor.getControls()) {
			groupInfoScreens.addActor(actor);
		}
		
		Actor actorClose = infoActor.getControlClose();
		// A click on close runs `hideInfoScreen`, which animates the group out.
		actorClose.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				System.err.println("#DBG: close button touched");
				hideInfoScreen();
			}
		});
		groupInfoScreens.addActor(actorClose);

		stage.addActor(groupInfoScreens);
	}
	
	public BroadcastDialog broadcast ;
	public CatBankDialog catBankDialog ;
	
	private void initBroadcase() {
		Vector2 position = null;
		Vector2 size = null;
		groupBroadcase = new Group();
		
		Array<JsonSprite> bound = this.container.getBounds();
		for (JsonSprite item : bound) {
			// When a bound named "board" exists, the dialog takes the full game width at that
			// bound's y. Otherwise position and size are passed as null.
			if(item.getName().equals(SLOT_BOARD_NAME)) {
				position = new Vector2(0, item.getY());
				size = new Vector2(GOGGame.gameWidth, BroadcastDialog.HEIGHT_DEFAULT);
			}
		}
		
		broadcast = new BroadcastDialog(position, size);
		// Also published on the game object, so code outside this renderer reaches the same
		// dialog.
		GOGGame.game.broadcastDialog = broadcast;
		
		groupBroadcase.addActor(broadcast);
		stage.addActor(groupBroadcase);
	}

	/**
	 * Prebuilt centred popup with a large number label beneath the image. `setTextNewOtherChip`
	 * sets the number and `showNewOtherScreen` animates it.
	 */
	private void initNewOtherDialogEffect() {
		groupNewOtherScreen = new Group();

		TextureAtlas atlasScreen = Assets.getAtlas("slots/screens/screens.pack");
		
		newOtherActor = new JsonActor(atlasScreen.createSprite("other_win"));
		newOtherActor.getSprite().setFlip(false, true);
		newOtherActor.setSize(newOtherActor.getWidth() * 1.4f, newOtherActor.getHeight() * 1.4f);
		// The atlas sprite is flipped vertically, enlarged 1.4 times and centred on the screen
		// midpoint.
		newOtherActor.setPosition(GOGGame.getMidPointX(), GOGGame.getMidPointY(), Align.center);
		
		newOtherChip = new Label("1000", numberStyle);
		newOtherChip.setFontScale(4);
		newOtherChip.setWidth(newOtherChip.getWidth() * 4);
		newOtherChip.setPosition(GOGGame.getMidPointX(), GOGGame.getMidPointY() + 120, Align.center);
		
		groupNewOtherScreen.addActor(newOtherActor);
		groupNewOtherScreen.addActor(newOtherChip);
		
		// The group's origin is the screen midpoint, so `showNewScreen`'s scaling grows and
		// shrinks it from the centre.
		groupNewOtherScreen.setOrigin(GOGGame.getMidPointX(), GOGGame.getMidPointY());
		
		groupNewOtherScreen.setVisible(false);
		
		stage.addActor(groupNewOtherScreen);
	}
	
	private void initNewBonusDialogEffect() {
		groupNewBonusScreen = new Group();

		TextureAtlas atlasScreen = Assets.getAtlas("slots/screens/screens.pack");
		
		newBonusActor = new JsonActor(atlasScreen.createSprite("bonus_win"));
		newBonusActor.getSprite().setFlip(false, true);
		newBonusActor.setSize(newBonusActor.getWidth() * 1.4f, newBonusActor.getHeight() * 1.4f);
		newBonusActor.setPosition(GOGGame.getMidPointX(), GOGGame.getMidPointY(), Align.center);
		
		newBonusChip = new Label("1000", numberStyle);
		newBonusChip.setFontScale(4);
		newBonusChip.setWidth(newBonusChip.getWidth() * 4);
		newBonusChip.setPosition(GOGGame.getMidPointX(), GOGGame.getMidPointY() + 120, Align.center);
		
		groupNewBonusScreen.addActor(newBonusActor);
		groupNewBonusScreen.addActor(newBonusChip);
		
		// Unlike the other-win popup, the bonus image also gets a centred origin of its own.
		newBonusActor.setOrigin(Align.center);
		groupNewBonusScreen.setOrigin(GOGGame.getMidPointX(), GOGGame.getMidPointY());
		
		groupNewBonusScreen.setVisible(false);
		
		stage.addActor(groupNewBonusScreen);
	}
	
	/** Tạo free spins dialog */
	private void initFreeSpinDialog() {
		/** Tạo hiệu ứng cho free spin dialog */
		initFreeSpinDialogEffect();
		
		// The free spin dialog holds its effect first, then layout items, and can be dragged
		// around the screen.
		groupFreeSpinsDialog = new Group();
		groupFreeSpinsDialog.addActor(freeSpinsDialogEffectActor);
		
		JsonSprite boardBound = container.findBound(SLOT_BOARD_NAME);
		// Starts at the board bound's x and y 0.
		groupFreeSpinsDialog.setPosition(boardBound.getX(), 0);
		
		groupFreeSpinsDialog.addListener(new DragListener() {
			private Vector2 pos = new Vector2();
			
			public void dragStart(InputEvent event, float x, float y, int pointer) {
				pos.x = x;
				pos.y = y;
			}
			
			public void drag(InputEvent event, float x, float y, int pointer) {
				// `x` and `y` are local to the group, so the group shifts by the pointer's
				// movement. For example, press at (10,10), drag event at (30,15), group at (200,0)
				// moves it to (220,5).
				float newX = (x - pos.x) + groupFreeSpinsDialog.getX();
				float newY = (y - pos.y) + groupFreeSpinsDialog.getY();
				
				groupFreeSpinsDialog.setPosition(newX, newY);
			}
		});
		
		/** Tạo các controls chứa ở free spin dialog*/
		JsonContainer container = screenContainer.find("freespin");
		
		// `initScreen` hides the dialog and adds it to the stage.
		initScreen(groupFreeSpinsDialog, container);
		
		/** Hiển thị no free spin */
		freeSpinAmountLabel = (SlotLabelActor) groupFreeSpinsDialog.findActor("spin_no");
		// A copy of the style is set before the colour change, so the shared style used by other
		// labels keeps its white colour.
		freeSpinAmountLabel.setStyle(new Label.LabelStyle(freeSpinAmountLabel.getStyle()));
		freeSpinAmountLabel.getStyle().fontColor = Color.BLACK;
		
		// Tracked in `allLabels`, so `refreshAllText` updates the free spin count.
		allLabels.add(freeSpinAmountLabel);
	}

	/**
	 * This helper and the other win-screen effect helpers resolve the path through
	 * `getEffectPath`, wrap the effect in one actor and queue it for disposal. The calling screen
	 * adds the actor to its group.
	 */
	private void initFreeSpinDialogEffect() {
		String freeSpinsDialogEffectFolder = getEffectPath("free_spins");
		InfiniteParticleEffect freeSpinsDialogEffect = Assets
				.getEffect(freeSpinsDialogEffectFolder);
		this.freeSpinsDialogEffectActor = new ParticleEffectActor(
				freeSpinsDialogEffect);
		this.disposableList.add(freeSpinsDialogEffect);
	}

	private void initBigWinScreenEffect() {
		String bigWinWinEffectFolder = getEffectPath("bigwin_win");
		InfiniteParticleEffect bigWinWinEffect = Assets
				.getEffect(bigWinWinEffectFolder);
		this.bigWinWinEffectActor = new ParticleEffectActor(bigWinWinEffect);
		this.disposableList.add(bigWinWinEffect);
	}

	private void initSurpriseWinEffect() {
		String surpriseWinEffectFolder = getEffectPath("surprise_win");
		InfiniteParticleEffect surpriseWinEffect = Assets
				.getEffect(surpriseWinEffectFolder);
		this.surpriseWinEffectActor = new ParticleEffectActor(surpriseWinEffect);
		this.disposableList.add(surpriseWinEffect);
	}

	private void initJackpotWinEffect() {
		String jackpotWinEffectFolder = getEffectPath("jackpot_win");
		InfiniteParticleEffect jackpotWinEffect = Assets
				.getEffect(jackpotWinEffectFolder);
		this.jackpotWinEffectActor = new ParticleEffectActor(jackpotWinEffect);
		this.disposableList.add(jackpotWinEffect);
	}

	private void initScatterWinEffect() {
		String scatterWinEffectFolder = getEffectPath("scatter_win");
		InfiniteParticleEffect scatterWinEffect = Assets
				.getEffect(scatterWinEffectFolder);
		this.scatterWinEffectActor = new ParticleEffectActor(scatterWinEffect);
		this.disposableList.add(scatterWinEffect);
	}

	private void initAutoSpinEffect() {
		String autospinEffectFolder = getEffectPath("auto_spin");
		InfiniteParticleEffect autospinEffect = Assets
				.getEffect(autospinEffectFolder);
		// Set immortal before wrapping, and centred on `autospinActor`, so `initUI` must already
		// have created that actor.
		autospinEffect.setImmortal(true);
		autospinEffectActor = new ParticleEffectActor(autospinEffect);
		GUIUtils.center(autospinEffectActor, autospinActor);
		groupBackgrounds.addActor(autospinEffectActor);
		this.disposableList.add(autospinEffect);
	}

	private void initWeatherEffect() {
		try {
			String weatherEffectFolder = getEffectPath("weather");
			
			FileHandle weatherEffectFile = FileUtils.getFileHandle(weatherEffectFolder);
			// Optional: skipped when the file is absent. Any exception while loading is printed
			// and otherwise ignored.
			if(weatherEffectFile.exists()) {
				InfiniteParticleEffect weatherEffect = Assets.getEffect(weatherEffectFolder);
				weatherEffectActor = new ParticleEffectActor(weatherEffect);
				weatherEffectActor.setPosition(GOGGame.getMidPointX(), 0);
				weatherEffectActor.active();
				this.disposableList.add(weatherEffect);
				groupSlotEffects.addActor(weatherEffectActor);
			}
			
		} catch (Exception e) {
			System.out.println("Cant load weather effect");
		}
	}
	
	/**
	 * Same optional loading as the weather effect. The actor is placed later by whatever activates
	 * it.
	 */
	private void initOtherWinEffect() {
		try {
			String otherWinEffectPath = getEffectPath("other_win");
			
			FileHandle otherWinEffectFile = FileUtils.getFileHandle(otherWinEffectPath);
			if(otherWinEffectFile.exists()) {
				InfiniteParticleEffect otherWinEffect = Assets.getEffect(otherWinEffectPath);
				otherWinEffectActor = new ParticleEffectActor(otherWinEffect);
				
				this.disposableList.add(otherWinEffect);
				
				groupSlotEffects.addActor(otherWinEffectActor);
			}
			
		} catch (Exception e) {
			System.out.println("Cant load other win effect");
		}
		
	}

	private void initHopeEffect() {
		String hopeEffectFolder = getEffectPath("hope");
		InfiniteParticleEffect hopeEffect = Assets.getEffect(hopeEffectFolder);
		// `slot_magic` flips its hope effect vertically, and `activeHopeEffect` places it
		// differently for that slot.
		if(slotName.equals("slot_magic")) {
			hopeEffect.setFlip(false, true);
		}
		hopeEffectActor = new ParticleEffectActor(hopeEffect);

		groupSlotEffects.addActor(hopeEffectActor);

		this.disposableList.add(hopeEffect);
	}

	/**
	 * `render` moves this actor to the fill edge of the level bar every frame.
	 */
	private void initLoadingBarEffect() {
		String levelBarEffectFolder = getEffectPath("level");
		InfiniteParticleEffect levelBarEffect = Assets.getEffect(levelBarEffectFolder);
		levelBarEffectActor = new ParticleEffectActor(levelBarEffect, false);
		this.disposableList.add(levelBarEffect);
	}

	/**
	 * Pool of `maxWinEffect` actors, each wrapping its own copy of the loaded effect so several
	 * can play at different cells. The field keeps the last effect loaded.
	 */
	private void initSurpriseEffect() {
		surpriseEffectActors = new ArrayList<ParticleEffectActor>(maxWinEffect);
		String surpriseEffectsFolder = getEffectPath("surprise");
		ParticleEffectActor effectActor;
		for (int i = 0; i < maxWinEffect; i++) {
			// Loaded and queued for disposal once per pool entry.
			surpriseEffect = Assets.getEffect(surpriseEffectsFolder);
			effectActor = new ParticleEffectActor(
					new InfiniteParticleEffect(surpriseEffect));
			surpriseEffectActors.add(effectActor);
			groupSlotEffects.addActor(effectActor);
			this.disposableList.add(surpriseEffect);
		}
	}

	/**
	 * Same pooling as the surprise effect. `activeSpecialSymbolEffects` also draws from this pool.
	 */
	private void initJackpotEffect() {
		jackpotEffectActors = new ArrayList<ParticleEffectActor>();
		String jackpotEffectsFolder = getEffectPath("jackpot");
		ParticleEffectActor effectActor;
		for (int i = 0; i < maxWinEffect; i++) {
			jackpotEffect = Assets.getEffect(jackpotEffectsFolder);
			effectActor = new ParticleEffectActor(new InfiniteParticleEffect(
					jackpotEffect));
			jackpotEffectActors.add(effectActor);
			groupSlotEffects.addActor(effectActor);
			this.disposableList.add(jackpotEffect);
		}
	}

	/**
	 * Same pooling as the surprise effect, for the bonus symbol.
	 */
	private void initBonusEffect() {
		bonusEffectActors = new ArrayList<ParticleEffectActor>();
		String bonusEffectsFolder = getEffectPath("bonus");
		ParticleEffectActor effectActor;
		for (int i = 0; i < maxWinEffect; i++) {
			bonusEffect = Assets.getEffect(bonusEffectsFolder);
			effectActor = new ParticleEffectActor(new InfiniteParticleEffect(
					bonusEffect));
			bonusEffectActors.add(effectActor);
			groupSlotEffects.addActor(effectActor);
			this.disposableList.add(bonusEffect);
		}
	}

	/**
	 * Same pooling as the surprise effect, for the scatter symbol.
	 */
	private void initScatterEffect() {
		scatterEffectActors = new ArrayList<ParticleEffectActor>();
		String scatterEffectsFolder = getEffectPath("scatter");
		ParticleEffectActor effectActor;
		for (int i = 0; i < maxWinEffect; i++) {
			scatterEffect = Assets.getEffect(scatterEffectsFolder);
			effectActor = new ParticleEffectActor(new InfiniteParticleEffect(
					scatterEffect));
			scatterEffectActors.add(effectActor);
			groupSlotEffects.addActor(effectActor);
			this.disposableList.add(scatterEffect);
		}
	}

	/**
	 * One list per board with one actor per column. A winning line can therefore light at most as
	 * many symbols as its board has columns.
	 */
	protected void initWinEffect() {
		winEffectActors = new ArrayList<List<ParticleEffectActor>>();
		String winEffectsFolder = getEffectPath("win");
		winEffect = Assets.getEffect(winEffectsFolder);

		List<ParticleEffectActor> list;
		ParticleEffectActor effectActor;
		InfiniteParticleEffect effect;
		int size;
		for (int i = 0, noSlotBoard = world.getNumSlot(); i < noSlotBoard; i++) {
			size = world.getSlotBoards().get(i).size();
			list = new ArrayList<ParticleEffectActor>(size);
			for (int j = 0; j < size; j++) {
				// Each actor gets its own copy of the shared win effect. Only the shared original
				// is queued for disposal.
				effect = new InfiniteParticleEffect(winEffect);
				effectActor = new ParticleEffectActor(effect);
				list.add(effectActor);
				groupSlotEffects.addActor(effectActor);
			}
			winEffectActors.add(list);
		}
		this.disposableList.add(winEffect);
	}

	/**
	 * Hides the group and adds it to the stage, then appends backgrounds, controls and labels in
	 * that order, so labels draw on top. Missing sections are skipped.
	 */
	private void initScreen(Group group, JsonContainer container) {
		group.setVisible(false);
		this.stage.addActor(group);

		Array<JsonSprite> bg = container.getBackgrounds();
		if (bg != null) {
			for (int i = 0; i < bg.size; i++) {
				group.addActor(new JsonActor(bg.get(i)));
			}
		}

		Array<JsonSprite> ctrl = container.getControls();
		if (ctrl != null) {
			for (int i = 0; i < ctrl.size; i++) {
				group.addActor(new JsonActor(ctrl.get(i)));
			}
		}

		Array<JsonSprite> labels = container.getLabels();// freespin controls
		if (labels != null) {
			Label.LabelStyle style;
			float scale;
			String name;
			for (int i = 0; i < labels.size; i++) {
				JsonSprite data = labels.get(i);
				name = data.getName();

				// Names containing "amount" use the large number font, "level_up" uses the level
				// font at scale 1, and every other label uses the number font.
				if (name.contains("amount")) {
					style = largeNumberStyle;
					scale = largeNumberFontScale;
				} else if (name.equals("level_up")) {
					style = levelStyle;
					scale = 1;
				} else {
					style = numberStyle;
					scale = numberFontScale;
				}
				group.addActor(new SlotLabelActor(data, style, scale));
			}
		}
	}

	/**
	 * The black cover is added before `initScreen`, so it draws behind the layout items.
	 */
	private void initBonusScreen() {
		groupBonusScreens = new Group();
		groupBonusScreens.addActor(createBlackScreenCover());
		JsonContainer bonus = screenContainer.find("bonus");
		initScreen(groupBonusScreens, bonus);
	}

	private void initOutOfCoinScreen() {
		groupOutOfCoinScreens = new TransitionGroup();
		groupOutOfCoinScreens.addActor(createBlackScreenCover());
		groupOutOfCoinScreens.setVisible(false);
		this.stage.addActor(groupOutOfCoinScreens);

		JsonContainer container = screenContainer.find("outOfCoin");
		
		Array<JsonSprite> bg = container.getBackgrounds();
		if (bg != null) {
			for (int i = 0; i < bg.size; i++) {
				// A tap on any background of this screen closes it.
				groupOutOfCoinScreens.addActor(new ButtonActor(bg.get(i), false) {
					@Override
					protected void onTouchUp() {
						hideOutOfCoinScreen();
					}
				});
			}
		}
		
		Array<JsonSprite> labels = container.getLabels();
		if (labels != null) {
			Label.LabelStyle style;
			float scale;
			for (int i = 0; i < labels.size; i++) {
				JsonSprite data = labels.get(i);
				style = titleStyle;
				scale = 1;
				
				LabelButton label;
				
				String name = data.getName();
				switch (name) {
				// The `buy_coin` label opens the payment dialog. Other labels are plain title
				// text.
				case "buy_coin":
					label = new SlotLabelActor(data, style) {
						protected void onTouchUp() {
							game.getMainScreen().showPaymentDialog();
						}
					};
					break;
				default:
					label = new SlotLabelActor(data, style, scale);
					break;
				}
				groupOutOfCoinScreens.addActor(label);
			}
		}
		
		Array<JsonSprite> controls = container.getControls();
		if(controls != null) {
			for(JsonSprite data : controls) {
				String name = data.getName();
				
				switch (name) {
				case "close":
					ButtonActor actor = new ButtonActor(data) {
						protected void onTouchUp() {
							hideOutOfCoinScreen();
						}
					};
					groupOutOfCoinScreens.addActor(actor);
					break;
				}
			}
		}
	}

	private void initMenuScreen() {
		groupMenuScreens = new TransitionGroup();
		groupMenuScreens.setVisible(false);
		stage.addActor(groupMenuScreens);
		groupMenuScreens.addActor(createBlackScreenCover());

		/** Tạo các background cho screen menu */
		JsonContainer menu = screenContainer.find("menu");
		Array<JsonSprite> bg = menu.getBackgrounds();
		Actor actor;
		for (int i = 0; i < bg.size; i++) {
			JsonSprite data = bg.get(i);
			
			String name = data.getName();
			switch (name) {
			case "back":
				actor = new ButtonActor(data) {
					@Override
					protected void onTouchUp() {
						// The back button does nothing while auto spin is shown.
						if(!stopAutospinActor.isVisible()) {
							// `focusMap` is written as `map2` first and overwritten with `map1`
							// when this slot appears in `SlotGameWorldFactory.slotList1`. Each
							// write is flushed.
							GOGGame.game.pref.putString("focusMap", "map2");
							GOGGame.game.pref.flush();
							for (String i : SlotGameWorldFactory.slotList1) {
								if (slotName.equals(i)) {
									GOGGame.game.pref.putString("focusMap", "map1");
									GOGGame.game.pref.flush();
								}
							}
							
							// Any exception while stopping the slot's sounds and music is ignored,
							// so returning to the map always goes ahead.
							try {
								// stop all music and sound
								spinMusic.stop();
								stopSlotSound.stop();
								winSound.stop();
								winSpecialSound.stop();
								bigWinSound.stop();
								lostHopeSound.stop();
								coinsSound.stop();
								levelUpSound.stop();
							} catch (Exception e) {
								
							}
							
							GOGGame.game.userStatus = "On Map";
							world.backToSlotMap();
						}
					}
				};
				break;
			default:
				actor = new JsonActor(data);
			}
			if (actor != null) {
				groupMenuScreens.addActor(actor);
			}
		}

		/** Tạo thêm skin cho các màn hình menu */
		this.uiSkin = new Skin(
				FileUtils.getFileHandle("slots/screens/menu_skin.json"),
				Assets.getAtlas("slots/screens/screens.pack"));
		// Both sliders range 0 to 1 in 0.1 steps, matching the game's volume values.
		this.sliderSound = new Slider(0, 1, 0.1f, false, uiSkin);
		this.sliderMusic = new Slider(0, 1, 0.1f, false, uiSkin);

		Array<JsonSprite> bounds = menu.getBounds();
		for (int i = 0; i < bounds.size; i++) {
			JsonSprite data = bounds.get(i);
			String name = data.getName();
			switch (name) {
			case "close":
				actor = new ButtonActor(data) {
					protected void onTouchUp() {
						hideMenuScreen();
					}
				};
				groupMenuScreens.addActor(actor);
				break;
			case "music":
				sliderMusic.setValue(game.getVolumeMusic());
				// Centres the slider vertically on the bound: y = bound.y - (sliderHeight -
				// boundHeight) / 2. For example, bound y 300, bound height 40 and a 60-high slider
				// give 290.
				sliderMusic.setPosition(data.getX(), data.getY()
						- (sliderMusic.getHeight() - data.getHeight()) / 2);
				sliderMusic.setWidth(data.getWidth());
				groupMenuScreens.addActor(sliderMusic);
				break;
			case "sound":
				sliderSound.setValue(game.getVolumeSound());
				sliderSound.setPosition(data.getX(), data.getY()
						- (sliderSound.getHeight() - data.getHeight())
						/ 2);
				sliderSound.setWidth(data.getWidth());
				groupMenuScreens.addActor(sliderSound);
				break;
			}
		}

		/** Thêm listener cho các slider */
		this.sliderSound.addListener(new ChangeListener() {
			// Slider changes write the volume back to the game. `setVolumeSound` and
			// `setVolumeMusic` move the slider, and scene2d's `setValue` then fires this listener.
			public void changed(ChangeListener.ChangeEvent event, Actor actor) {
				game.setVolumeSound(sliderSound.getValue());
			}
		});
		this.sliderMusic.addListener(new ChangeListener() {
			public void changed(ChangeListener.ChangeEvent event, Actor actor) {
				game.setVolumeMusic(sliderMusic.getValue());
			}
		});
	}

	/**
	 * Builds two level-up variants: the plain screen and the unlock screen. Each loads its own
	 * instance of the `level_up` effect, so the two can run independently.
	 */
	private void initLevelupScreen() {
		this.groupLevelUpScreens = new Group();
		this.groupLevelUpScreens.addActor(createBlackScreenCover());

		/** Tạo hiệu ứng nổ */
		String levelUpScreenEffectFolder = getEffectPath("level_up");
		InfiniteParticleEffect levelUpScreenEffect = Assets
				.getEffect(levelUpScreenEffectFolder);
		this.levelUpScreenEffectActor = new ParticleEffectActor(
				levelUpScreenEffect);
		this.disposableList.add(levelUpScreenEffect);
		this.groupLevelUpScreens.addActor(levelUpScreenEffectActor);
		
		JsonContainer levelUpContainer = screenContainer.find("levelup");
		initScreen(groupLevelUpScreens, levelUpContainer);
		
		// The OK button takes the first bound of the levelup layout and closes the screen.
		JsonSprite okButtonSprite = levelUpContainer.getBounds().first();
		Actor okButton = new ButtonActor(okButtonSprite){

			@Override
			protected void onTouchUp() {
				super.onTouchUp();
				hideLevelUpScreen();
			}	
		};
		groupLevelUpScreens.addActor(okButton);

		/** Tạo level up unlock screen */
		groupLevelUpUnlockScreens = new Group();
		groupLevelUpUnlockScreens.addActor(createBlackScreenCover());

		// Loaded from the same path as the plain screen's effect, but held and disposed
		// separately.
		InfiniteParticleEffect levelUpUnlockScreenEffect = Assets
				.getEffect(levelUpScreenEffectFolder);
		this.levelUpUnlockScreenEffectActor = new ParticleEffectActor(
				levelUpUnlockScreenEffect);
		this.disposableList.add(levelUpUnlockScreenEffect);
		groupLevelUpUnlockScreens.addActor(levelUpUnlockScreenEffectActor);
		
		JsonContainer unlockContainer = screenContainer.find("unlock");
		initScreen(groupLevelUpUnlockScreens, unlockContainer);

		// The unlock layout must contain a control named "map". `loadUnlockMap` swaps its sprite.
		unlockMapActor = (JsonActor) groupLevelUpUnlockScreens.findActor("map");
		
		Actor unlockButton;
		Array<JsonSprite> bounds = unlockContainer.getBounds();
		for (int i = 0; i < bounds.size; i++) {
			JsonSprite data = bounds.get(i);
			unlockButton = null;
			String name = data.getName();
			switch (name) {
			// "play" leaves the slot for the map screen.
			case "play":
				unlockButton = new ButtonActor(data) {
					protected void onTouchUp() {
						world.backToSlotMap();
						super.onTouchUp();
					}
				};
				break;
			case "ok":
				unlockButton = new ButtonActor(unlockContainer.getBounds().first()) {
					protected void onTouchUp() {
						super.onTouchUp();
						hideLevelUpScreen();
					}
				};				
				break;
			}
			if (unlockButton != null) {
				groupLevelUpUnlockScreens.addActor(unlockButton);
			}
		}
	}

	/**
	 * Big win screen: black cover, burst effect, then layout items.
	 */
	private void initBigWinScreen() {
		initBigWinScreenEffect();
		
		groupBigWinScreens = new Group();
		groupBigWinScreens.addActor(createBlackScreenCover());
		groupBigWinScreens.addActor(bigWinWinEffectActor);
		
		JsonContainer container = screenContainer.find("bigwin");
		initScreen(groupBigWinScreens, container);
	}

	private void initSurpriseScreen() {
		initSurpriseWinEffect();

		this.groupSurpriseScreens = new Group();
		this.groupSurpriseScreens.addActor(createBlackScreenCover());
		this.groupSurpriseScreens.addActor(surpriseWinEffectActor);
		JsonContainer container = screenContainer.find("surprise");
		initScreen(groupSurpriseScreens, container);
	}
	
	private void initJackpotScreen() {
		initJackpotWinEffect();

		groupJackpotScreens = new Group();
		groupJackpotScreens.addActor(createBlackScreenCover());
		groupJackpotScreens.addActor(jackpotWinEffectActor);
		JsonContainer container = screenContainer.find("jackpot");
		initScreen(groupJackpotScreens, container);
	}
	
	/**
	 * The scatter screen is built by hand instead of through `initScreen`. Its "spins" backgrounds
	 * start hidden and are remembered for `showScatterScreen`.
	 */
	private void initScatterScreen() {
		initScatterWinEffect();
		
		scatterWinActors = new Array<Actor>(3);

		groupScatterScreens = new Group();
		groupScatterScreens.setVisible(false);
		stage.addActor(this.groupScatterScreens);
		
		groupScatterScreens.addActor(createBlackScreenCover());
		groupScatterScreens.addActor(scatterWinEffectActor);

		/** Tạo các background cho scatter screen */
		JsonContainer container = screenContainer.find("scatter");
		Array<JsonSprite> bgs = container.getBackgrounds();
		for (int i = 0; i < bgs.size; i++) {
			JsonSprite data = bgs.get(i);
			JsonActor actor = new JsonActor(data);
			groupScatterScreens.addActor(actor);
			// Matches any background whose name ends with "spins".
			if(data.getName().endsWith("spins")) {
				actor.setVisible(false);
				scatterWinActors.add(actor);
			}
		}
	}
	
	/** Lấy thông tin dữ liệu slots từ container và tạo cho mỗi symbol 1 actor tương ứng */
	protected void initSlotBoardData() {
		/** Lấy thông tin dữ liệu slots từ container */
		slotItems = container.getItems();

		/** Gán width, height cho SymbolData */
		JsonSprite js = slotItems.first();
		// The first slot item defines the symbol cell size for every symbol.
		SymbolData.WIDTH = js.getWidth();
		SymbolData.HEIGHT = js.getHeight();
		
		/** Cập nhật lại scale của texture theo Symbol.WIDTH, HEIGHT để đồng nhất chiều cao các sprites */
		int i;
		for (i = 0; i < slotItems.size; i++) {
			Sprite sprite = slotItems.get(i).getSprite();
			if (sprite == null) {
				System.out.println(slotItems.get(i).getName() + " not found");
			} else {
				sprite.setOrigin(0, 0);
				// Scales both axes by the width ratio, keeping aspect. For example, a 120-wide
				// texture in a 100-wide cell scales by about 0.833.
				sprite.setScale(SymbolData.WIDTH / sprite.getWidth());
			}
		}

		/** Lấy thông tin size của mỗi slot */
		JsonSprite slotBoardData = this.container.findBound(SLOT_BOARD_NAME);
		
		/** Lấy danh sách thông tin padding và các vị trí symbol ẩn */
		paddings = container.getPaddings();
		invisibleSymbols = container.getHidePositions();
		
		// Copied into a non-null list, so the column loop needs no null check.
		Array<SlotPadding> tempPaddings = new Array<SlotPadding>();
		if(paddings != null) {
			for(SlotPadding p : paddings) {
				tempPaddings.add(p);
			}
		}

		// The padding offset accumulates over all columns of all boards and is never reset.
		int deltaPadPixel = 0;
		int col = 0;
		float x, y;
		y = slotBoardData.getY();
		SlotPadding pad;
		List<List<SlotData>> slotBoards = world.getSlotBoards();
		List<SlotData> board;
		for (int slotI = 0; slotI < slotBoards.size(); slotI++) {
			board = slotBoards.get(slotI);
			int numColumn = board.size();
			
			for (i = 0; i < numColumn; i++) {
				// Global column index, assuming every board has this board's column count. For
				// example, board 1 with five columns, column 2 gives col 7.
				col = slotI * numColumn + i;
				for(int j = 0;j < tempPaddings.size; j++) {
					pad = tempPaddings.get(j);
					int index = pad.getIndex();
					
					// An index of -1 applies to every column. Only the first matching rule counts
					// for each column.
					if(index == -1 || index == col) {
						deltaPadPixel += pad.getLeft();
						break;
					}
				}
				
				// x = board.x + (board.width / numColumn) * col + padding. For example, width 500,
				// five columns, col 7 and 30 px of padding give board.x + 730.
				x = slotBoardData.getX()
						+ ((slotBoardData.getWidth() / numColumn)) * col + deltaPadPixel;
				board.get(i).initSymbols(slotItems, x, y);
			}
		}
		
		if(invisibleSymbols != null && invisibleSymbols.size > 0) {
			InvisibleSymbolLocation invisible;
			SymbolData symbols[];
			for(i = 0;i<invisibleSymbols.size;i++) {
				invisible = invisibleSymbols.get(i);
				board = slotBoards.get(invisible.getSlot());
				symbols = board.get(invisible.getCol()).getSymbols();
				// Disables `row + 1`, consistent with symbol scans that start at index 1.
				symbols[invisible.getRow() + 1].setEnable(false);
			}
		}
	}

	/**
	 * Refreshes only direct `SlotLabelActor` children. Labels nested in subgroups are not reached.
	 */
	private void refreshScreenLabel(Group group) {
		SnapshotArray<Actor> children = group.getChildren();
		Actor actor;
		SlotLabelActor slotLabelActor;
		for (int i = 0; i < children.size; i++) {
			actor = children.get(i);
			if (actor instanceof SlotLabelActor) {
				slotLabelActor = (SlotLabelActor) actor;
				slotLabelActor.refresh();
			}
		}
	}

	/**
	 * Each sound is looked up in the slot's own folder first and then in the shared folder. All
	 * are listed so `dispose` releases them.
	 */
	protected void initSounds() {
		this.winSound = this.getSound("win.mp3");
		this.spinMusic = this.getMusic("spin.mp3");
		this.hopeMusic = this.getMusic("hope.mp3");
		this.coinsSound = this.getSound("coins.mp3");
		this.bigWinSound = this.getSound("big_win.mp3");
		this.levelUpSound = this.getSound("level_up.mp3");
		this.stopSlotSound = this.getSound("stop_slot.mp3");
		this.lostHopeSound = this.getSound("lost_hope.mp3");
		this.winSpecialSound = this.getSound("win_special.mp3");
		
		this.sounds.add(winSound);
		this.musics.add(spinMusic);
		this.musics.add(hopeMusic);
		this.sounds.add(coinsSound);
		this.sounds.add(bigWinSound);
		this.sounds.add(levelUpSound);
		this.sounds.add(stopSlotSound);
		this.sounds.add(winSpecialSound);
		this.sounds.add(lostHopeSound);
	}

	/**
	 * Creates the presentation actions and their fixed order. Each action finishes (returns true)
	 * at once when its win condition is false. Otherwise it returns false to hold the sequence
	 * until its timing ends.
	 */
	private void initWinActions() {
		// chuỗi các action diễn ra theo thứ tự đều đặn
		this.winSequenceAction = new SequenceAction();
		this.stage.addAction(winSequenceAction);
		
		// While a scatter win is reported: on the first counted frame it lights scatter symbols;
		// after `blinkTime` it turns them off and shows the scatter screen; after twice
		// `blinkTime` it hides the screen and opens the free spin dialog. With `blinkTime` 1.5,
		// that is symbols for 0–1.5 s and the screen for 1.5–3 s.
		scatterWinAction = new Action() {
			float startTime = 0;

			@Override
			public boolean act(float delta) {
				boolean result = true;
				if (world.isWinScatter()) {
					startTime += delta;
					// 0 + delta equals delta exactly, so this is true only on the first counted
					// frame after a reset.
					if (startTime == delta) {
						activeScatterEffects();
					}
					// Deactivation repeats on every frame past `blinkTime`, which is harmless
					// because the effects are already off.
					if (startTime > blinkTime) {
						this.onFlashing();
						if (!showScatterScreen) {
							showScatterScreen();
						} else if (startTime > blinkTime * 2) {
							this.onHidding();
							return result;
						}
					}
					// Holding returns false so the sequence stays on this action.
					result = false;
				}
				return result;
			}

			@Override
			public String toString() {
				return "scatter";
			}

			private void onFlashing() {
				deactiveScatterEffects();
			}

			private void onHidding() {
				hideScatterScreen();
				showFreeSpinsDialog();
			}

			@Override
			public void reset() {
				super.reset();
				startTime = 0;
			}
		};

		/** Tạo action cho jackpot */
		jackpotWinAction = new Action() {
			// Same timing as the scatter action, but it ends by hiding the jackpot screen and
			// clears its own timer on finishing.
			float startTime = 0;// thời gian bắt đầu tính

			@Override
			public boolean act(float delta) {
				boolean result = true;
				// A jackpot amount of 0 also counts, since only -1 and below mean no jackpot.
				if (world.getWinJackpotMoney() > -1) {
					startTime += delta;
					if (startTime == delta) {
						activeJackpotEffects();
					}
					if (startTime > blinkTime) {
						this.onFlashing();
						if (!showJackpotScreen) {
							showJackpotScreen();
						} else if (startTime > blinkTime * 2) {
							this.onHidding();
							startTime = 0;
							return result;
						}
					}
					result = false;
				}
				return result;
			}

			@Override
			public String toString() {
				return "jackpot";
			}

			private void onFlashing() {
				deactiveJackpotEffects();
			}

			private void onHidding() {
				hideJackpotScreen();
			}

			@Override
			public void reset() {
				super.reset();
				startTime = 0;
			}
		};

		/** Tạo action cho surprise */
		surpriseWinAction = new Action() {
			// Same timing as the jackpot action, triggered by a positive surprise win.
			float startTime = 0;

			@Override
			public boolean act(float delta) {
				boolean result = true;
				if (world.getWinSurprise() > 0) {
					startTime += delta;
					if (startTime == delta) {
						activeSurpriseEffects();
					}
					if (startTime > blinkTime) {
						this.onFlashing();
						if (!showSurpriseScreen) {
							showSurpriseScreen();
						} else if (startTime > blinkTime * 2) {
							this.onHidding();
							startTime = 0;
							return result;
						}
					}
					result = false;
				}
				return result;
			}

			@Override
			public String toString() {
				return "surprise";
			}

			private void onFlashing() {
				deactiveSurpriseEffects();
			}

			private void onHidding() {
				hideSurpriseScreen();
			}

			@Override
			public void reset() {
				super.reset();
				startTime = 0;
			}
		};

		
		//MINIGAME GEN2 ACTION
		miniGameGen2WinAction = new Action()
		{
			// While a minigame is pending: the first frame shows the bonus screen. After 2
			// seconds, the main screen's renderer is swapped for the minigame loader, the bonus
			// screen is hidden and the timer rearms for the next minigame.
			float time = 2f;
			boolean firstTime;
			@Override
			public boolean act(float delta) {
				boolean result = true;
				if(MinigameGen2IsHave)
				{
					if(!firstTime)
					{
						firstTime = true;
						showBonusScreen();
					}
					time -= delta;
					
					if(time < 0)
					{
						if(MinigameGen2IsHave){
							
							// The path repeats the minigame id. For example, id 3 gives
							// `slots/slot_minigame/minigame3/minigame3`.
							game.getMainScreen().setRendererNotDispose(new MiniGameGen2Loadding("slots/slot_minigame/minigame"+(int)minigameGen2_FirstData.getMiniGameId()+"/minigame"+(int)minigameGen2_FirstData.getMiniGameId(), SlotGameRenderer.this, minigameGen2_FirstData));
							hideBonusScreen();
						}
						time = 2f;
						firstTime = false;
					} else {
						result = false;
					}
				}
				
				return result;
			}
		};
		
		// LEVELUP ACTION
		levelUpWinAction = new Action() {
			// Shows the level-up screen once. Its return value (1 plain, 3 unlock) multiplies
			// `blinkTime` for the hold, so an unlock at `blinkTime` 1.5 stays up about 4.5
			// seconds.
			float startTime = 0;// thời gian bắt đầu tính
			float timeWait = 1;

			@Override
			public boolean act(float delta) {
				boolean result = true;
				if (world.isLevelUp()) {
					startTime += delta;
					if (!showLevelUpScreen) {
						// The returned multiplier is kept until `reset` restores 1.
						timeWait = showLevelUpScreen();
					} else if (startTime > blinkTime * timeWait) {
						this.onHidding();
						startTime = 0;
						return result;
					}
					result = false;
				}
				return result;
			}

			@Override
			public String toString() {
				return "levelup";
			}

			private void onHidding() {
				hideLevelUpScreen();
			}

			@Override
			public void reset() {
				super.reset();
				startTime = 0;
				timeWait = 1;
			}
		};

		// BIGWIN ACTION
		bigwinAction = new Action() {
			// Shows the big win screen only when there is no jackpot amount above 0 and no
			// surprise win, then hides it after `blinkTime`.
			float startTime = 0;

			@Override
			public boolean act(float delta) {
				boolean result = true;
				// chi hien bigwin khi khong thang jackpot va surprise
				if (world.checkBigWin() && world.getWinJackpotMoney() <= 0
						&& world.getWinSurprise() <= 0) {
					startTime += delta;
					if (!showBigWinScreen) {
						this.onShowing();
					} else if (startTime > blinkTime) {
						this.onHidding();
						startTime = 0;
						return result;
					}
					result = false;
				}
				return result;
			}

			@Override
			public String toString() {
				return "bigwin";
			}

			private void onShowing() {
				showBigWinScreen();
			}

			private void onHidding() {
				hideBigWinScreen();
			}

			@Override
			public void reset() {
				super.reset();
				startTime = 0;
			}

		};
		
		// AUTOSPIN ACTION
		autoSpinAction = new Action() {
			// Last in the queue, so the next automatic or free spin starts only after every
			// presentation before it has finished.
			@Override
			public boolean act(float delta) {
				// quay tiep khi con free spins hoac dang auto spin
				if (world.getFreeSpins() > 0 || world.isAutoSpin()) {
					world.spin();
				}
				return true;
			}

			@Override
			public String toString() {
				return "autospin";
			}
		};

		// WINLINE ACTION
		this.winLineActions = new ParallelAction();
		// One win line action per board, run in parallel. The `ParallelAction` completes only when
		// every board's action has completed.
		for (int i = 0; i < world.getNumSlot(); i++) {
			final int si = i;
			// State machine: `newCount` -2 means not started, -1 means all winning lines blink
			// together, and 0..n-1 means line n blinks alone with its symbol effects. Each stage
			// lasts `blinkTime`. For example, with three lines and `blinkTime` 1.5: all lines for
			// 1.5 s, then each line for 1.5 s.
			final Action winLineAction = new Action() {
				final int slotIndex = si;
				float time = 0;
				int currentCount = -2;
				int newCount = -2;
				boolean isComplete;
				SlotLineActor preLine;
				List<SlotLineActor> lineWinActor;
				TreeMap<Integer, Integer> lineWinMap;

				@Override
				public boolean act(float delta) {
					if(isComplete) {
						return true;
					}
					
					// Runs on the first act after a reset. It collects this board's winning line
					// actors in win-map key order and records how many symbols each line won.
					if (newCount == -2) {
						lineWinMap = world
								.getLineWinMap().get(slotIndex);
						
						List<SlotLineActor> lineActors = currentSlotLineActors.get(slotIndex);
						
						if (lineWinMap == null || lineWinMap.isEmpty()) {
							isComplete = true;
							return true;
						}
						
						SlotLineActor lineActor;
						playSound(winSound);
						lineWinActor = new ArrayList<SlotLineActor>(lineWinMap.size());
						
						/** Coin win được cho bay từ lúc đầu luôn không thì chậm */
						startCoinFlyEffects(NO_COINS_MAX);
						
						for (Integer lineNo : lineWinMap.keySet()) {
							// Win-map line numbers at or beyond the current line actor count are
							// skipped.
							if(lineNo < lineActors.size()) {
								lineActor = lineActors.get(lineNo);
								lineActor.setNoSymWin(lineWinMap.get(lineNo));
								
								lineWinActor.add(lineActor);
							}
						}
					}
					time += delta;

					// `time` was reset to 0 at the end of the previous stage, so this is true only
					// on a stage's first frame. `newCount` therefore advances once per
					// `blinkTime`.
					if (time <= delta) {
						// reset symbol thắng
						newCount++;
						deactiveWinEffects(slotIndex);

					} else if (time >= blinkTime) {
						// cho hết nhấp nháy
						time = 0;// chuyển sang dòng khác
						return false;
					}

					// chuyển nhấp nháy lần đầu tiên qua lần nhấp thứ 2
					if (newCount >= lineWinActor.size()) {
						// Without looping, the action clears the symbol effects and the last
						// line's blinking, then completes.
						if (!isWinLineActionLoop) {
							deactiveWinEffects(slotIndex); // chỉ cho deactive effect khi nhấp nháy hết
							if (preLine != null) {
								preLine.stopBlink();
							}
							
							isComplete = true;
							return true;
						}
						
						// Under auto spin the action completes after one pass, letting the
						// sequence reach the auto spin action.
						if(world.isAutoSpin()) {
							newCount = -2;
							time = 0;
							isComplete = true;
							return true;
						}
						
						// Otherwise it cycles back to all-lines blinking.
						newCount = -1;
						currentCount = -1;
					}
					
					// Stage -1 keeps every winning line blinking and returns. The first frame of
					// stage 0 stops that group blinking before a single line is picked.
					switch (newCount) {
					case -1:
						for (SlotLineActor line : lineWinActor) {
							line.startBlink();
						}
						return false;
					case 0:
						// `time == delta` holds only on the stage's first frame.
						if (time == delta) {
							for (SlotLineActor line : lineWinActor) {
								line.stopBlink();
							}
						}
						
						break;
					}

					// đổi kiểu dứt khoát cho 1 dòng
					if (currentCount == newCount) {
						return false;
					}
					
					// The previous single line stops blinking before the next one starts, so at
					// most one line blinks during the single-line stages.
					if (preLine != null) {
						preLine.stopBlink();
					}
					
					currentCount = newCount;
					SlotLineActor line = lineWinActor.get(currentCount);
					
					line.startBlink();
					// Symbol effects are lit before the subclass hook `activeLineWinEffects` runs.
					activeWinEffects(slotIndex, line);
					activeLineWinEffects(slotIndex, line);
					this.preLine = line;
					
					return false;
				}

				@Override
				public String toString() {
					return "winLine";
				}

				// Returns the action to its not-started state. `resetWinLineActions` calls this
				// before each new presentation.
				@Override
				public void reset() {
					super.reset();
					newCount = -2;
					currentCount = -2;
					time = 0;
					isComplete = false;
					lineWinLabel.setText("");
				}

			};

			this.winLineActions.addAction(winLineAction);
		}

		// Steps `world.increaseBalance` until it returns false, refreshing the balance label after
		// each step. Then it idles while staying on the stage.
		increaseBalanceAction = new Action() {
			float time = 0;
			
			boolean complete;
			
			public boolean act(float delta) {
				if(complete) {
					return false;
				}
				
				time += delta;
				// `time` resets to 0 instead of subtracting the interval, so at most one step
				// happens per frame.
				if(time >= INCREASE_BALANCE_INTERVAL) {
					time = 0;
					// `increaseBalance` returning false marks the count-up complete.
					complete = !world.increaseBalance();
					balanceLabel.refresh();
				}
				
				return false;
			}
			
			// `restart` only clears `complete`. The leftover `time` value is kept.
			@Override
			public void restart() {
				complete = false;
			}
			
			@Override
			public String toString() {
				return "increase balance action";
			}
		};
		
		// Added once here, independently of `winSequenceAction`.
		stage.addAction(this.increaseBalanceAction);
		
		/**============= THỨ TỰ HIỂN THỊ CỦA THÔNG BÁO HIỆU ỨNG KHI WIN ================*/
		this.winActionQueue = new ArrayList<Action>(10);
		// `autoSpinAction` comes last, so the next automatic spin waits until every presentation
		// before it has finished.
		this.winActionQueue.add(surpriseWinAction);
		this.winActionQueue.add(jackpotWinAction);
		this.winActionQueue.add(bigwinAction);
		this.winActionQueue.add(levelUpWinAction);
		this.winActionQueue.add(scatterWinAction);
		this.winActionQueue.add(miniGameGen2WinAction);
		this.winActionQueue.add(winLineActions);
		this.winActionQueue.add(autoSpinAction);
	}
 /** Sound */
	public void playMusic(Music music) {
		// Stopping first makes a track that is already playing restart from its beginning at the
		// current music volume. Errors are printed, not thrown.
		try {
			music.stop();
			music.setVolume(game.getVolumeMusic());
			music.play();
		} catch (Exception e) {
			System.err.println(e.getMessage());
		}
	}

	public void stopMusic(Music music) {
		try {
			music.stop();
		} catch (Exception e) {
			System.err.println(e.getMessage());
		}
	}
	
	
	/**
	 * Clears the per-spin flags so one new coin burst and a new hope check are allowed. It
	 * silences the win sounds, resets all presentations, spins every board, then refreshes the
	 * free spin count.
	 */
	public void start() {
		world.onlySpin = false;
		isHoping = false;
		isCoinFlyingStarted = false;
		winSound.stop();
		winSpecialSound.stop();
		stopWinAnimation();
		bigWinSound.stop();
		spin();
		freeSpinAmountLabel.refresh();
	}

	/**==============================
	 * ACTIVE EFFECT
	 * ==============================*/
	/** HOPE EFFECT */
	private void activeHopeEffect(SlotData slot) {
		// Placed at the column's x and `y + height`. `slot_magic`, whose hope effect was flipped,
		// uses the column's y instead.
		hopeEffectActor.setPosition(slot.getX(), slot.getY() + slot.getHeight());
		
		 if(slotName.equals("slot_magic")) {
			 hopeEffectActor.setPosition(slot.getX(), slot.getY());
		 }
		
		hopeEffectActor.active();
	}

	/** HOPE EFFECT */
	public void deactiveHopeEffect() {
		// Moved to the origin when turned off.
		hopeEffectActor.setPosition(0, 0);
		hopeEffectActor.deactive();
	}

	/** AUTOSPIN EFFECT */
	public void activeAutospin() {
		// Acts only while the auto spin button shows, so repeated calls during free spins do not
		// restart the effect.
		if(autospinActor.isVisible()) {
			autospinActor.setVisible(false);
			stopAutospinActor.setVisible(true);
			activeAutospinEffect();
		}
	}

	/** AUTOSPIN EFFECT */
	public void deactiveAutospin() {
		autospinActor.setVisible(true);
		stopAutospinActor.setVisible(false);
		deactiveAutospinEffect();
	}

	private void activeAutospinEffect() {
		autospinEffectActor.active();
	}

	private void deactiveAutospinEffect() {
		autospinEffectActor.deactive();
	}

	/** SCATTER WIN EFFECT */
	private void activeScatterWinEffect() {
		scatterWinEffectActor.setPosition(GOGGame.getMidPointX(), GOGGame.getMidPointY());
		scatterWinEffectActor.active();
	}

	private void deactiveScatterWinEffect() {
		scatterWinEffectActor.setPosition(0, 0);
		scatterWinEffectActor.deactive();
	}
	
	/** Kích hoạt hiệu ứng nổ của Jackpot Win */
	private void activeJackpotWinEffect() {
		jackpotWinEffectActor.setPosition(GOGGame.getMidPointX(), -GOGGame.getMidPointY());
		jackpotWinEffectActor.active();
	}

	/** Hủy hiệu ứng nổ của Jackpot Win */
	private void deactiveJackpotWinEffect() {
		jackpotWinEffectActor.setPosition(0, 0);
		jackpotWinEffectActor.deactive();
	}
	
	/** Kích hoạt hiệu ứng nổ của Surprise Win */
	private void activeSurpriseWinEffect() {
		surpriseWinEffectActor.setPosition(GOGGame.getMidPointX(), -GOGGame.getMidPointY());
		surpriseWinEffectActor.active();
	}

	/** Hủy hiệu ứng nổ của Surprise Win */
	private void deactiveSurpriseWinEffect() {
		surpriseWinEffectActor.setPosition(0, 0);
		surpriseWinEffectActor.deactive();
	}
	
	/** Kích hoạt hiệu ứng nổ của Big Win */
	private void activeBigWinWinEffect() {
		bigWinWinEffectActor.setPosition(GOGGame.getMidPointX(), -GOGGame.getMidPointY());
		bigWinWinEffectActor.active();
	}

	/** Hủy hiệu ứng nổ của Big Win */
	private void deactiveBigWinWinEffect() {
		bigWinWinEffectActor.setPosition(0, 0);
		bigWinWinEffectActor.deactive();
	}

	/** Kích hoạt hiệu ứng nổ của Level Up Screen */
	public void activeLevelUpEffect() {
		this.levelUpScreenEffectActor.setPosition(GOGGame.getMidPointX(),
				GOGGame.getMidPointY());
		this.levelUpScreenEffectActor.active();
	}

	/** Hủy hiệu ứng nổ của Level Up Screen */
	public void deactiveLevelUpEffect() {
		this.levelUpScreenEffectActor.setPosition(0, 0);
		this.levelUpScreenEffectActor.deactive();
	}

	/** Kích hoạt hiệu ứng nổ của Level Up Unlock Screen */
	private void activeLevelUpUnlockEffect() {
		this.levelUpUnlockScreenEffectActor.setPosition(GOGGame.getMidPointX(),
				GOGGame.getMidPointY());
		this.levelUpUnlockScreenEffectActor.active();
	}

	/** Hủy hiệu ứng nổ của Level Up Unlock Screen */
	private void deactiveLevelUpUnlockEffect() {
		this.levelUpUnlockScreenEffectActor.setPosition(0, 0);
		this.levelUpUnlockScreenEffectActor.deactive();
	}

	/** Kích hoạt hiệu ứng của free spins */
	private void activeFreeSpinsEffect(Actor chipActor) {
		GUIUtils.center(freeSpinsDialogEffectActor, chipActor);
		// The effect actor is the dialog's first child, so the chip's z-index is at least 1. This
		// places the effect directly beneath the chip.
		freeSpinsDialogEffectActor.setZIndex(chipActor.getZIndex() - 1);
		freeSpinsDialogEffectActor.active();
	}
	
	/** Hủy hiệu ứng của free spins */
	private void deactiveFreeSpinsEffect() {
		this.freeSpinsDialogEffectActor.setPosition(0, 0);
		this.freeSpinsDialogEffectActor.deactive();
	}

	/**
	 * Lights one pooled effect per position, centred in the symbol cell. When positions outnumber
	 * actors, the pool grows with copies of its first effect, so the pool must not be empty. A
	 * null list does nothing.
	 */
	private void activeSymbolEffect(List<ParticleEffectActor> effects, List<Vector2> positions) {
		if (positions != null) {
			ParticleEffectActor effectActor;
			float x;
			for (int i = 0; i < positions.size(); i++) {
				// Copies added here stay in the pool for later calls. They are not added to any
				// group by this method.
				if (i < effects.size()) {
					effectActor = effects.get(i);
				} else {
					effectActor = new ParticleEffectActor(
							new InfiniteParticleEffect(effects.get(0).getEffect()));
					effects.add(effectActor);
				}

				effectActor.active();
				x = positions.get(i).x;

				effectActor.setPosition(SymbolData.WIDTH / 2 + x,
						positions.get(i).y + SymbolData.HEIGHT / 2);
			}
		}
	}

	/**
	 * Lights up to `noSymWin` effects at the line's non-null points, in point order, capped by the
	 * pool size. For example, a five-point line with three winning symbols lights the first three
	 * points. Points are used as given, not centred.
	 */
	private void activeSymbolEffect(List<ParticleEffectActor> effects, SlotLineActor line) {
		int count = 0;
		final int noSymWin = line.getNoSymWin();
		List<Vector2> points = line.getPoints();

		ParticleEffectActor effectActor;
		for (Vector2 point : points) {
			if (point == null) {
				continue;
			}

			if (count >= noSymWin || count >= effects.size()) {
				break;
			}

			effectActor = effects.get(count);
			effectActor.setPosition(point.x, point.y);
			effectActor.active();
			count++;
		}
	}

	/**
	 * Lights the first inactive effect in the list at one cell. When all are active, nothing is
	 * lit. `row` indexes the symbols array directly.
	 */
	public void activeSymbolEffect(List<ParticleEffectActor> effects, int slotIndex, int col, int row) {
		List<SlotData> board = world.getSlotBoards().get(slotIndex);
		Vector2 pos = findSymbolPosition(board, col, row);
		for (ParticleEffectActor effect : effects) {
			if (!effect.isActive()) {
				effect.setPosition(pos.x + SymbolData.WIDTH / 2,
						pos.y + SymbolData.HEIGHT / 2);
				effect.active();
				break;
			}
		}
	}

	private void activeWinEffects(int slotIndex, SlotLineActor line) {
		activeSymbolEffect(winEffectActors.get(slotIndex), line);
	}

	/**
	 * Hook for subclasses, called after a single line's symbol effects are lit. It does nothing
	 * here.
	 */
	protected void activeLineWinEffects(int slotIndex, SlotLineActor line) {
		
	}

	/**
	 * Turns off the win effects of every board.
	 */
	protected void deactiveWinEffects() {
		for (int slotIndex = 0, numSlot = world.getNumSlot(); slotIndex < numSlot; slotIndex++) {
			deactiveWinEffects(slotIndex);
		}
	}

	public void deactiveWinEffects(int slotIndex) {
		List<ParticleEffectActor> list = winEffectActors.get(slotIndex);
		for (int i = 0; i < list.size(); i++) {
			list.get(i).deactive();
		}
	}

	private void activeScatterEffects() {
		// Lights every visible, enabled symbol whose name contains the entry at index 10 of
		// `world.symbolNames`.
		List<Vector2> positions = findSymbolPositions(world.symbolNames[10]);
		activeSymbolEffect(scatterEffectActors, positions);
	}

	private void deactiveScatterEffects() {
		for (int i = 0; i < scatterEffectActors.size(); i++) {
			scatterEffectActors.get(i).deactive();
		}
	}

	private void activeBonusEffects() {
		List<Vector2> positions = findSymbolPositions(world.symbolNames[11]);
		activeSymbolEffect(bonusEffectActors, positions);
	}

	private void deactiveBonusEffects() {
		for (int i = 0; i < bonusEffectActors.size(); i++) {
			bonusEffectActors.get(i).deactive();
		}
	}

	private void activeJackpotEffects() {
		List<Vector2> positions = findSymbolPositions(world.symbolNames[13]);
		activeSymbolEffect(jackpotEffectActors, positions);
	}

	private void deactiveJackpotEffects() {
		for (int i = 0; i < jackpotEffectActors.size(); i++) {
			jackpotEffectActors.get(i).deactive();
		}
	}

	private void activeSurpriseEffects() {
		List<Vector2> positions = findSymbolPositions(world.symbolNames[12]);
		activeSymbolEffect(surpriseEffectActors, positions);
	}

	private void deactiveSurpriseEffects() {
		for (int i = 0; i < surpriseEffectActors.size(); i++) {
			surpriseEffectActors.get(i).deactive();
		}
	}

	/** Hiệu ứng cho symbol ko nằm trong mảng mặc định [bonus, jackpot, surprise] */
	public void activeSpecialSymbolEffects(String... names) {
		// Uses the jackpot pool, so `deactiveSpecialSymbolEffects` turns these off through the
		// jackpot pool as well.
		List<Vector2> positions = findSymbolPositions(names);
		activeSymbolEffect(jackpotEffectActors, positions);
	}
	
	/** DEACTIVE EFFECTS */
	public void deactiveSymbolEffects(ArrayList<ParticleEffectActor> effects) {
		for (int i = 0; i < effects.size(); i++) {
			effects.get(i).deactive();
		}
	}
	
	public void deactiveSpecialSymbolEffects() {
		deactiveJackpotEffects();
	}

	/**
	 * Resets the sequence and every queued action except the `ParallelAction` (its board actions
	 * are reset by `resetWinLineActions`). It then stops all line blinking and symbol effects and
	 * hides every line actor.
	 */
	public void stopWinAnimation() {
		winSequenceAction.reset();

		for (Action action : winActionQueue) {
			if(action != null) {
				if(!(action instanceof ParallelAction)) {
					action.reset();
				}
			}
		}

		stopBlink();
		deactiveWinEffects();
		deactiveScatterEffects();
		deactiveBonusEffects();
		deactiveJackpotEffects();
		deactiveSurpriseEffects();
		
		// Calls `world.restoreAutoSpin` only when no free spins remain.
		if(world.getFreeSpins() <= 0) {
			world.restoreAutoSpin();
		}
		
		if(!world.isAutoSpin()) {
			deactiveAutospin();
		}
		
		for(List<SlotLineActor> list : currentSlotLineActors) {
			for(SlotLineActor actor : list) {
				actor.setVisible(false);
			}
		}
	}

	/**
	 * Linear search of `allLabels` by actor name. Returns null when no label matches.
	 */
	protected SlotLabelActor findLabel(String name) {
		SlotLabelActor label;
		for (int i = 0; i < allLabels.size; i++) {
			label = allLabels.get(i);
			if (label.getName().equals(name)) {
				return label;
			}
		}
		return null;
	}

	/**
	 * Returns null when `TextUtils` reports the names as null or empty; otherwise returns a list
	 * that may be empty. It scans every board and column from symbol index 1, skipping disabled or
	 * invisible symbols.
	 */
	protected List<Vector2> findSymbolPositions(String... names) {
		List<Vector2> positions = new ArrayList<Vector2>();
		if (TextUtils.isNullOrEmpty(names)) {
			return null;
		}
		
		List<SlotData> board;
		List<List<SlotData>> slotBoards = world.getSlotBoards();
		SlotData slot;
		for (Iterator<List<SlotData>> i = slotBoards.iterator(); i.hasNext();) {
			board = i.next();

			for (Iterator<SlotData> j = board.iterator(); j.hasNext();) {
				slot = j.next();

				for (int k = 1; k < slot.getSymbols().length; k++) {
					SymbolData symbol = slot.getSymbols()[k];
					if (symbol.isEnable() && symbol.isVisible()) {
						for (String name: names) {
							// Substring match. A symbol matching several names is added once per
							// matching name.
							if(symbol.getName().contains(name)) {
								positions.add(symbol.getPosition());
							}
						}
					}
				}
			}
		}
		return positions;
	}

	private Vector2 findSymbolPosition(List<SlotData> board, int col, int row) {
		return board.get(col).getSymbols()[row].getPosition();
	}

	/** COIN FLY */
	public void startCoinFlyEffects(int noCoins) {
		// Does nothing while a burst is already running, while coins are being spent, or while a
		// minigame is pending.
		if(isCoinFlyingStarted || isCoinPlayingSpending || MinigameGen2IsHave) {
			return;
		}
		isCoinFlyingStarted = true;
		
		this.noCoins = noCoins;
		this.coinFly = true;
		this.allCoinStarted = false;
		
		// Centres the chip horizontally over the balance label. For example, label x 600, width
		// 200 and chip width 60 give x 670. The final action refreshes the balance label and plays
		// the chip sound.
		activeReceiveMoneyAnimations(world.realBalance, chipSprite, 
				balanceLabel.getX() + balanceLabel.getWidth()/2 - chipSprite.getWidth()/2, 
				balanceLabel.getY(), 
			new Action() {
				@Override
				public boolean act(float delta) {
					balanceLabel.refresh();
					GOGGame.playSound("world/sounds/chips.mp3");
					return true;
				}
		});
	}
	
	/**
	 * Recomputes each visible coin's unit direction toward its drifting target minus its offset.
	 * The direction is measured from `coinStart`, not from the coin's current position.
	 */
	private void updateCoinFlyDirection() {
		for (int i = 0; i < noCoins; i++) {
			if(coinActors.get(i).isVisible()) {
				directions[i] = moveCoinEnds[i]
						.cpy()
						.sub(coinDeltaPositions[i].cpy()).sub(coinStart).nor();
			}
		}
	}

	/**
	 * Hides the coin and parks it back at `coinStart`, then plays the coin sound.
	 */
	public void stopCoinFlyEffects(int index) {
		coinActors.get(index).setVisible(false);
		coinActors.get(index).setPosition(coinStart.x, coinStart.y);
		boolean continueDraw = false;
		// Stops at the first visible coin. Reaching the last index without finding one turns off
		// `coinFly`.
		for (int i = 0; i < coinActors.size(); i++) {
			if (coinActors.get(i).isVisible()) {
				break;
			} else if (i == coinActors.size() - 1) {
				if (!continueDraw) {
					coinFly = continueDraw;
				}
			}
		}
		playSound(getCoinsSound());
	}

	/**
	 * Stops blinking on every line actor of every board.
	 */
	protected void stopBlink() {
		List<SlotLineActor> list;
		SlotLineActor line;
		for (int i = 0; i < currentSlotLineActors.size(); i++) {
			list = currentSlotLineActors.get(i);
			for (Iterator<SlotLineActor> iterator = list.iterator(); iterator
					.hasNext();) {
				line = iterator.next();
				line.stopBlink();
			}
		}
	}
	
	public void increaseSlotLine() {
		increaseSlotLine(true);
	}

	/**
	 * Asks the world for the new line count. When the count wraps to 1, the actors are rebuilt by
	 * `setLines`. Otherwise each board gets one new actor built from line data at index count - 1.
	 */
	public void increaseSlotLine(boolean showNewLine) {
		currentNumLines = world.increaseNumLines();

		if (currentNumLines == 1) {
			setLines(1, showNewLine);
		} else {
			SlotActor slotActor;
			SlotLineData line;
			SlotLineActor actor;
			List<SlotLineData> lines;

			for (int slotIndex = 0; slotIndex < numSlot; slotIndex++) {
				slotActor = slotActors.get(slotIndex);
				lines = slotActor.getLineDataList();
				// A count of n uses the n-th line data entry, i.e. index n - 1.
				line = lines.get(currentNumLines - 1);

				actor = new SlotLineActor(screen.getShapeRenderer(), line);
				lines.add(line.clone());

				actor = actor.clone();
				currentSlotLineActors.get(slotIndex).add(actor);
				groupSlotLines.addActor(actor);
				actor.setVisible(showNewLine);
			}
		}
	}

	/**
	 * Hiển thị tất cả các line
	 */
	public void setMaxLines(boolean drawLines) {
		// Uses the world's full line count.
		setLines(world.getTotalNumLines(), drawLines);
	}

	/**
	 * Removes the old line actors from the stage, then builds `numLines` actors per board from the
	 * first `numLines` entries of each slot actor's line data. `numLines` must not exceed those
	 * lists. Visibility is set only when `drawLines` is true.
	 */
	public void setLines(int numLines, boolean drawLines) {
		removeAllLineActor();

		this.currentSlotLineActors = new ArrayList<List<SlotLineActor>>();

		SlotLineData slotLine;
		SlotLineActor actor;
		for (int slotIndex = 0; slotIndex < numSlot; slotIndex++) {
			List<SlotLineData> slotLineDatas = slotActors.get(slotIndex).getLineDataList();
			List<SlotLineActor> slotLineActors = new ArrayList<SlotLineActor>();
			
			for (int i = 0; i < numLines; i++) {
				slotLine = slotLineDatas.get(i);
				slotLineDatas.add(slotLine);

				actor = new SlotLineActor(screen.getShapeRenderer(), slotLine);
				slotLineActors.add(actor);
				groupSlotLines.addActor(actor);
				
				if(drawLines) {
					actor.setVisible(drawLines);
				}
			}
			currentSlotLineActors.add(slotLineActors);
		}
		currentNumLines = numLines;
	}
	
	/**
	 * Does nothing before the first `setLines` call, when the list is still null.
	 */
	private void removeAllLineActor() {
		if(currentSlotLineActors == null) {
			return;
		}
		
		for(List<SlotLineActor> actorList : currentSlotLineActors) {
			for(Actor actor : actorList) {
				actor.remove();
			}
		}
	}

	/**
	 * Remaining free spins switch on the auto spin button and effect before the boards spin.
	 * Always returns true.
	 */
	public boolean spin() {
		if(world.getFreeSpins() > 0) {
			activeAutospin();
		}
		for(SlotActor slotActor : slotActors) {
			slotActor.spin();
		}
		return true;
	}

	/**
	 * Runs when the reels stop. It sets the STOP state, ends hope effects and music, rebuilds the
	 * win presentation sequence from the queue, resets the win line actions, and schedules the
	 * balance count-up.
	 */
	public void stopSpin() {
		world.setState(SlotGameWorld.GameState.STOP);

		winSequenceAction.getActions().clear();
		blinkTime = TOTAL_BLINK_TIME;
		// For example, 1.5 seconds normally, 0.75 seconds under auto spin.
		blinkTime = (world.isAutoSpin()) ? blinkTime / 2 : blinkTime;
		deactiveHopeEffect();

		stopMusic(getSpinMusic());
		stopMusic(getHopeMusic());

		// A hope earlier in this spin ends with the special-win sound when the world reports a
		// special win, and the lost-hope sound otherwise.
		if (isHoping) {
			if (!world.isWinSpecial()) {
				playSound(getLostHopeSound());
			} else {
				playSound(getWinSpecialSound());
			}
		}

		resetWinLineActions();

		/** Add new actions */
		for (Action action : winActionQueue) {
			// Null entries in the queue are skipped.
			if(action != null) {
				winSequenceAction.addAction(action);
			}
		}
		// `restart` prepares the refilled sequence to run from its first action.
		winSequenceAction.restart();
		
		// Waits the full `TOTAL_BLINK_TIME` regardless of auto spin, then rearms the balance
		// count-up and finishes.
		Action delayInceaseBalance = new Action() {
			float time = TOTAL_BLINK_TIME;
			
			@Override
			public boolean act(float delta) {
				time -= delta;
				if(time < 0) {
					increaseBalanceAction.restart();
					return true;
				} else {
					return false;
				}
			}
		};
		
		stage.addAction(delayInceaseBalance);
		stage.addAction(winSequenceAction);

		refreshAllText();
	}

	/**
	 * Refreshes every tracked label, including the free spin count added by `initFreeSpinDialog`.
	 */
	public void refreshAllText() {
		for (int i = 0; i < allLabels.size; i++) {
			allLabels.get(i).refresh();
		}
	}
	
	public void refreshBalance() {
		balanceLabel.refresh();
	}
	
	public void refreshJackpotLabel() {
		jackpotLabel.refresh();
	}
	
	public void refreshLineLabel() {
		lineLabel.refresh();
		totalBetLabel.refresh();
	}
	
	public void refreshBetLabel() {
		betLabel.refresh();
		totalBetLabel.refresh();
	}
	
	public void refreshLineAndBet() {
		betLabel.refresh();
		totalBetLabel.refresh();
		// `lineLabel` stays null when the layout has no "lines" label.
		if (lineLabel != null) {
			lineLabel.refresh();
		}
	}

	/**
	 * Resets each board's win line action to its not-started state.
	 */
	protected void resetWinLineActions() {
		for (Action action : winLineActions.getActions()) {
			action.reset();
		}
	}

	/** LEVEL BAR EFFECT */
	public void activeLevelBarEffect() {
		levelBarEffectActor.active();
	}

	public void deactiveLevelBarEffect() {
		levelBarEffectActor.deactive();
	}

	/** INFO SCREEN */
	public void showInfoScreen() {
		// Sets the flag and starts the `GUIUtils` show animation on the info group.
		this.showInfoScreen = true;
		GUIUtils.addShowScreenAnimation(groupInfoScreens);
	}

	public void hideInfoScreen() {
		showInfoScreen = false;
		GUIUtils.addHideScreenAnimation(groupInfoScreens);
	}

	/** SCATTER WIN SCREEN */
	public void showScatterScreen() {
		// Shows the scatter screen and only the "spins" background for the current free spin
		// count. For example, when the count equals the second `FREE_SPINS_VALUES` entry, only the
		// second such background shows.
		System.out.println("show scatter");
		groupScatterScreens.setVisible(true);
		showScatterScreen = true;
		int spins = world.getFreeSpins();
		
		if(scatterWinActors != null) {
			// Entries beyond the number of "spins" backgrounds are skipped.
			for(int i = 0;i<Res.FREE_SPINS_VALUES.length;i++) {
				if(scatterWinActors.size > i) { 
					scatterWinActors.get(i).setVisible(Res.FREE_SPINS_VALUES[i] == spins);
				}
			}
		}
		
		activeScatterWinEffect();
		refreshScreenLabel(groupScatterScreens);
	}

	public void hideScatterScreen() {
		System.out.println("hide scatter");
		groupScatterScreens.setVisible(false);
		showScatterScreen = false;
		deactiveScatterWinEffect();
	}
	
	/**
	 * Pops the other-win popup in and out.
	 */
	public void showNewOtherScreen() {
		showNewScreen(groupNewOtherScreen);
	}
	
	public void showNewBonusScreen() {
		showNewScreen(groupNewBonusScreen);
	}
	
	private void showNewScreen(final Group group) {
		// Scaling starts at 0, so the popup grows from nothing instead of appearing at full size.
		group.setScale(0);
		
		ScaleToAction scaleByAction = new ScaleToAction();
		scaleByAction.setScale(1, 1);
		scaleByAction.setDuration(1f);
		scaleByAction.setInterpolation(Interpolation.swingOut);
				
		ScaleToAction scaleByAction2 = new ScaleToAction();
		scaleByAction2.setScale(0, 0);
		scaleByAction2.setDuration(0.5f);
		scaleByAction2.setInterpolation(Interpolation.swingIn);
		
		DelayAction delayAction = new DelayAction(1.0f);
		
		Action action = new Action() {
			@Override
			public boolean act(float delta) {
				group.setVisible(false);
				return true;
			}
		};
		
		// Grows 0 to 1 over 1 s with swing-out, holds 1 s, shrinks to 0 over 0.5 s with swing-in,
		// then hides itself: 2.5 seconds in all.
		Action actions = new SequenceAction(scaleByAction, delayAction, scaleByAction2, action);
		
		group.addAction(actions);
		
		// Made visible after the action is queued. Both happen before the next stage act.
		group.setVisible(true);
	}
	
	/** JACKPOT WIN SCREEN */
	public void showJackpotScreen() {
		System.out.println("show jackpot");
		groupJackpotScreens.setVisible(true);
		showJackpotScreen = true;
		activeJackpotWinEffect();
		refreshScreenLabel(groupJackpotScreens);
	}

	public void hideJackpotScreen() {
		System.out.println("hide jackpot");
		groupJackpotScreens.setVisible(false);
		showJackpotScreen = false;
		deactiveJackpotWinEffect();
	}
	
	/** SURPRISE WIN SCREEN */
	public void showSurpriseScreen() {
		System.out.println("show surprise");
		groupSurpriseScreens.setVisible(true);
		showSurpriseScreen = true;
		activeSurpriseWinEffect();
		refreshScreenLabel(groupSurpriseScreens);
	}
	
	public void hideSurpriseScreen() {
		System.out.println("hide surprise");
		groupSurpriseScreens.setVisible(false);
		showSurpriseScreen = false;
		deactiveSurpriseWinEffect();
	}
	
	/** Bonus win screen */
	public void showBonusScreen() {
		System.out.println("show minigame");
		groupBonusScreens.setVisible(true);
		showBonusScreen = true;
		refreshScreenLabel(groupBonusScreens);
	}

	public void hideBonusScreen() {
		System.out.println("hide minigame popup");
		showBonusScreen = false;
		groupBonusScreens.setVisible(false);
	}

	/** BIGWIN SCREEN */
	public void showBigWinScreen() {
		System.out.println("show bigwin");
		playSound(getBigWinSound());
		groupBigWinScreens.setVisible(true);
		showBigWinScreen = true;
		activeBigWinWinEffect();
		refreshScreenLabel(groupBigWinScreens);
	}

	public void hideBigWinScreen() {
		System.out.println("hide bigwin");
		stopSound(getBigWinSound());
		groupBigWinScreens.setVisible(false);
		showBigWinScreen = false;
		deactiveBigWinWinEffect();
	}

	/** show levelup screen */
	public int showLevelUpScreen() {
		// Returns the hold multiplier used by the level-up action: 1 for the plain screen, 3 for
		// the unlock screen.
		System.out.println("show levelup");
		showLevelUpScreen = true;
		playSound(getLevelUpSound());
		
		// The world decides whether this level up also unlocks a map. The unlock screen first
		// loads that map's picture.
		if (!world.isUnlock()) {
			activeLevelUpEffect();
			groupLevelUpScreens.setVisible(true);
			refreshScreenLabel(groupLevelUpScreens);
			return 1;
		} else {
			loadUnlockMap();
			activeLevelUpUnlockEffect();
			groupLevelUpUnlockScreens.setVisible(true);
			refreshScreenLabel(groupLevelUpUnlockScreens);
			return 3;
		}
	}

	/**
	 * Hides both level-up variants and both their effects, whichever was shown.
	 */
	public void hideLevelUpScreen() {
		System.out.println("hide levelup");
		stopSound(getLevelUpSound());
		showLevelUpScreen = false;

		// hủy nổ
		deactiveLevelUpEffect();
		groupLevelUpScreens.setVisible(false);

		// hủy bỏ nổ
		deactiveLevelUpUnlockEffect();
		groupLevelUpUnlockScreens.setVisible(false);
	}

	/** MENU */
	public void showMenuScreen() {
		this.showMenuScreen = true;
		GUIUtils.addShowScreenAnimation(groupMenuScreens);
	}

	public void hideMenuScreen() {
		this.showMenuScreen = false;
		GUIUtils.addHideScreenAnimation(groupMenuScreens);
	}

	/** OUT OF COIN */
	public void showOutOfCoinScreen() {
		this.showOutOfCoinScreen = true;
		GUIUtils.addShowScreenAnimation(groupOutOfCoinScreens);
	}

	public void hideOutOfCoinScreen() {
		this.showOutOfCoinScreen = false;
		GUIUtils.addHideScreenAnimation(groupOutOfCoinScreens);
	}

	/** CÁC POPUP ĐẶC BIỆT */
	public boolean isShowSpecialScreen() {
		// Level-up, menu, info and out-of-coin screens are not counted here.
		return isShowScatterScreen() || isShowJackpotScreen()
				|| isShowSurpriseScreen() || isShowBonusScreen()
				|| isShowBigWinScreen();
	}

	/**
	 * Hides only the first shown screen, checked in the order scatter, jackpot, surprise, bonus,
	 * big win.
	 */
	public void hideSpecialScreen() {
		if (isShowScatterScreen()) {
			hideScatterScreen();
		} else if (isShowJackpotScreen()) {
			hideJackpotScreen();
		} else if (isShowSurpriseScreen()) {
			hideSurpriseScreen();
		} else if (isShowBonusScreen()) {
			hideBonusScreen();
		} else if (isShowBigWinScreen()) {
			hideBigWinScreen();
		}
	}

	/** HOPE */
	public void hope(List<SlotData> board, int slotIndex) {
		// Switches from spin music to hope music and marks the spin as hoping. Music errors are
		// ignored.
		try {
			isHoping = true;
			stopMusic(getSpinMusic());
			stopMusic(getHopeMusic());
			playMusic(getHopeMusic());
		} catch (Exception e) {
		}
		// `slotIndex` indexes into `board`, selecting the column the hope effect is placed on.
		activeHopeEffect(board.get(slotIndex));
	}

	/** FREE SPINS */
	public void showFreeSpinsDialog() {
		// Shows the free spin dialog, lights the effect behind its chip and refreshes its labels.
		groupFreeSpinsDialog.setVisible(true);
		showFreeSpinsDialog = true;
		// Requires a control named "chip" in the free spin layout.
		activeFreeSpinsEffect(groupFreeSpinsDialog.findActor("chip"));
		refreshScreenLabel(groupFreeSpinsDialog);
	}
	
	public void hideFreeSpinsDialog() {
		groupFreeSpinsDialog.setVisible(false);
		showFreeSpinsDialog = false;
		deactiveFreeSpinsEffect();
	}

	/** SOUND */
	public void setVolumeSound(float volume) {
		// The slider's change listener passes the value on to the game.
		sliderSound.setValue(volume);
	}

	public void setVolumeMusic(float volume) {
		sliderMusic.setValue(volume);
	}

	/** Global render */
	public void render(float delta) {
		// Clears to opaque black before anything is drawn.
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		Gdx.gl20.glEnable(GL20.GL_TEXTURE_2D);

		if (Gdx.input.isKeyJustPressed(Keys.Z)) {
			updatePayment(90900900);
		}
		
		// When `isLoading` is set and the asset manager reports loading finished, the slot layout
		// is re-read and the main UI and extras are rebuilt once.
		if (this.isLoading && Assets.update()) {
			this.isLoading = false;
			this.container = Assets.getSlotJson(resourceFolder + slotName);
			initUI();
			initUIOther();
			stage.addActor(btReloadUI);
		}

		/** Hiệu ứng cho level bar */
		levelBarPercent = Interpolation.linear.apply(levelBarPercent, (levelBarProgress > 1 ? 1 : levelBarProgress), 0.1f);
		// Linear easing toward the clamped target. For example, percent 0.5 and progress 0.8 give
		// 0.5 + 0.3 * 0.1 = 0.53; progress 1.4 is treated as 1.
		float width = levelBarActor.getWidth() * levelBarPercent;

		levelBarActor.updateProcess(levelBarPercent);
		// The level bar effect follows the fill edge.
		levelBarEffectActor.setPosition(levelBarActor.getX() + width, levelBarActor.getY());

		/** Hiệu ứng bay coin */
		if (coinFly) {
			// Each visible coin's target drifts sideways and bounces between the drift bounds. For
			// example, with `coinEnd.x` 500 and `DELTA_WIDTH` 1700 the bounds are -1200 and 2200,
			// and a 110 px step reaches one of them from the centre in 16 frames.
			int i;
			for (i = 0; i < coinActors.size(); i++) {
				if(coinActors.get(i).isVisible()) {
					if(moveCoinEnds[i].x <= MIN_COIN_END_X) {
						coinEndReverses[i] = !coinEndReverses[i];
					} else if(moveCoinEnds[i].x >= MAX_COIN_END_X) {
						coinEndReverses[i] = !coinEndReverses[i];
					}
					
					// True moves the target right, false moves it left.
					if(coinEndReverses[i]) {
						moveCoinEnds[i].x += DELTA_MOVE;
					} else {
						moveCoinEnds[i].x -= DELTA_MOVE;
					}
				}
			}
			
			// Directions are refreshed after the targets move, so each coin turns toward its new
			// target this frame.
			updateCoinFlyDirection();
			
			/** Tính toán coin vị trí pos */
			float preY;
			AnimationActor coin;
			for (i = 0; i < coinActors.size(); i++) {
				coin = coinActors.get(i);
				if(coin.isVisible()) {
					preY = coinPositions[i].y;
					
					// 26 pixels per frame with the default speed and step.
					coinPositions[i].x += directions[i].x * coinMoveSpeed * coinElapsed;
					coinPositions[i].y += directions[i].y * coinMoveSpeed * coinElapsed;
					
					coin.setX(coinPositions[i].x);
					coin.setY(coinPositions[i].y);
					
					// Arrival test: the coin has crossed `coinEnd.y`, moving down when
					// `isBalanceHigh` is true and up otherwise.
					if((isBalanceHigh && coin.getY() <= coinEnd.y) || (!isBalanceHigh && coin.getY() >= coinEnd.y)) {
						// Within 100 px of `coinEnd.x`, the coin is removed.
						if(Math.abs(coin.getX() - coinEnd.x) < 100) {
							stopCoinFlyEffects(i);
						} else {
							// Otherwise its y is held at the previous value, so it slides sideways
							// until it is close enough horizontally.
							coin.setY(preY);
							coinPositions[i].y = preY;
						}
					}
				}
			}
		}
		// The stage is drawn last, over the cleared frame.
		drawStageSafe(stage, delta);
	}

	/**
	 * Removes all children from every group and dialog so their actors are detached after
	 * disposal.
	 */
	private void DisposeGroup() {
		groupBackgrounds.clear();
		groupControls.clear();
		groupSlotItems.clear();
		groupSlotEffects.clear();
		groupSlotLines.clear();
		groupScatterScreens.clear();
		groupJackpotScreens.clear();
		groupBigWinScreens.clear();
		groupSurpriseScreens.clear();
		groupBonusScreens.clear();
		groupFreeSpinsDialog.clear();
		groupLevelUpScreens.clear();
		groupLevelUpUnlockScreens.clear();
		groupInfoScreens.clear();
		groupMenuScreens.clear();
		groupOutOfCoinScreens.clear();
		groupBroadcase.clear();
		groupMinigameGen2.clear();
		groupPopup.clear();
		tournamentDialog.clear();
		broadcast.clear();
		
	}
	
	@Override
	public void dispose() {
		// Disposes the world, then unloads fonts, the coin atlas, slot and shared sounds and
		// music, atlases, effects and tournament assets. Finally it disposes everything collected
		// in `disposableList` and clears the groups.
		super.dispose();

		world.dispose();

		Assets.unload("world/fonts/number.fnt");
		Assets.unload("world/fonts/level.fnt");
		Assets.unload("world/fonts/bai_sau_eng_viet.fnt");
		Assets.unload("world/fonts/number_large.fnt");
		Assets.unload("world/coins/coins.pack");
		
		// The slot's own folders and the shared slot folders are both unloaded, since `getSound`
		// and `getMusic` may have loaded from either.
		Assets.unloadFolder(resourceFolder + "sounds/");
		Assets.unloadFolder(resourceFolder + "musics/");
		Assets.unloadFolder("slots/sounds/"); // common sounds/musics for slot
		Assets.unloadFolder("slots/musics/");
		
		Assets.unloadAllJsonAtlas(resourceFolder);
		
		Assets.unload(resourceFolder + "level_bar.ep");
		
		Assets.unload(world.getLineComparePath());
		
		Assets.unloadAllJsonAtlas("slots/screens/");
		
		Assets.unload("world/tournament/tournament.pack");
		Assets.unload("world/tournament/tournament.json");
		Assets.unload("world/tournament/tournamentinfo.pack");
		Assets.unload("world/tournament/tournamentinfo.json");
		
		Assets.unloadFolder(particleEffectsFolder);
		Assets.unloadFolder("slots/particle_effects/");
		
		UnloadAssetsEffects();
		
		Assets.unload("world/coins/chip_receive.ep");
		
		// Music and sounds are appended here, so the single loop below disposes them together with
		// the fonts and effects.
		for (int i = 0; i < musics.size; i++) {
			disposableList.add(musics.get(i));
		}
		
		for (int i = 0; i < sounds.size; i++) {
			disposableList.add(sounds.get(i));
		}
		
		for (int i = 0; i < disposableList.size; i++) {
			disposableList.get(i).dispose();
		}
		// Groups are cleared after their resources are disposed.
		DisposeGroup();
		
		// Logs what the asset manager still holds: a count followed by comma-separated names.
		String assets = "AssetsManager list(" + Assets.getLoadedAssets().size + ")";
		for (String item : Assets.getLoadedAssets()) {
			assets += item + ",";
		}
		
		System.out.println(assets);
	}
	
	/**
	 * Unloads the tournament effect atlases. `dispose` calls this after the particle folders are
	 * unloaded.
	 */
	public void UnloadAssetsEffects()
	{
		Assets.unload("world/tournament/effects/button.pack");
		Assets.unload("world/tournament/effects/chips.pack");
		Assets.unload("world/tournament/effects/color_paper.pack");
		Assets.unload("world/tournament/effects/header.pack");
		Assets.unload("world/tournament/effects/score_effect.pack");
	}

	/**
	 * Hàm dùng để tìm item (bound, symbol, effect) hoặc null nếu ko thấy
	 */
	protected JsonSprite findSlotItem(String name) {
		// Looks the name up in the current slot layout and returns null when it is absent.
		return this.container.findItem(name);
	}

	/**
	 * Hàm dùng để lấy resource json cho mỗi slot
	 */
	protected SlotJsonContainer getJsonContainer() {
		// The slot layout sits at the resource folder plus the slot name.
		return Assets.getSlotJson(this.resourceFolder + slotName);
	}

	/**
	 * Hàm dùng để lấy file path cho particle effect
	 */
	protected String getEffectPath(String name) {
		// Uses the slot's own `particle_effects` folder when an entry with this name exists there,
		// otherwise the shared folder. For example, "win" gives `<slot
		// folder>particle_effects/win/win.p` or `slots/particle_effects/win/win.p`.
		String folder;
		
		// ưu tiên tìm trong particle_effects của slot trước rồi mới tìm trong slots/particle_effects
		FileHandle file = FileUtils.getFileHandle(this.particleEffectsFolder + name);
		if(file.exists()) {
			folder = this.particleEffectsFolder + name;
		} else {
			folder = "slots/particle_effects/" + name;
		}
		
		String nameWithExtension = name;
		// A name already ending in ".p" is used unchanged for both the folder and the file part.
		if(!name.endsWith(".p")) {
			nameWithExtension = name + ".p";
		}
		
		return folder + "/" + nameWithExtension;
	}

	@Override
	protected Music getMusic(String music) {
		// ưu tiên lấy nhạc từ musics của slot trước rồi mới đến slots/musics
		FileHandle file = FileUtils.getFileHandle(this.resourceFolder + "musics/" + music);
		// Falls back to the shared music folder when the slot has no track of that name.
		return (file.exists()) ? super.getMusic(file.path()) : super.getMusic(FileUtils.getFileHandle("slots/musics/" + music).path());
	}

	@Override
	protected Sound getSound(String sound) {
		// ưu tiên lấy sound từ sounds của slot trước rồi mới đến slots/sounds
		FileHandle file = FileUtils.getFileHandle(this.resourceFolder + "sounds/" + sound);
		// Falls back to the shared sound folder when the slot has no sound of that name.
		return (file.exists()) ? super.getSound(file.path()) : super.getSound(FileUtils.getFileHandle("slots/sounds/" + sound).path());
	}

	private void loadUnlockMap() {
		String map = world.getUnlockMap();
		// With no map to unlock, the map picture is hidden.
		if(TextUtils.isNullOrEmpty(map)) {
			unlockMapActor.setVisible(false);
			return;
		}
		
		TextureAtlas atlas = Assets.getAtlas("slots/screens/screens.pack");
		// The map name is the sprite name in the screens atlas.
		Sprite sp = atlas.createSprite(map);
		// Flipped vertically, like the other atlas sprites created in this class.
		sp.setFlip(false, true);
		unlockMapActor.setSprite(sp);

		unlockMapActor.setVisible(true);
	}

	/**
	 * Flies the chip sprite to the balance label's corner. The final action refreshes the label,
	 * calls `activateZoomAction(1.2, 0.2)` on it and plays the chip sound.
	 */
	public void updatePayment(long money) {
		activeReceiveMoneyAnimations(
			money, 
			chipSprite, 
			balanceLabel.getX(), 
			balanceLabel.getY(), 
			new Action() {
				@Override
				public boolean act(float delta) {
					balanceLabel.refresh();
					balanceLabel.activateZoomAction(1.2f, 0.2f);
					GOGGame.playSound("world/sounds/chips.mp3");
					return true;
				}
		});
	}
	
	@Override
	public void playSound(Sound sound) {
		// A missing sound is ignored. Otherwise it plays at the game's current sound volume.
		if(sound == null) {
			return;
		}

		sound.play(game.getVolumeSound());
	}
	
	/**
	 * A missing sound is ignored.
	 */
	public void stopSound(Sound sound) {
		if(sound == null) {
			return;
		}

		sound.stop();
	}

	/**
	 * Each screen gets its own cover from the main screen.
	 */
	protected BlackScreenActor createBlackScreenCover() {
		return this.screen.createBlackScreenCover();
	}

	// getters
	public Vector2 getCoinStart() {
		return coinStart;
	}

	public void setCoinStart(Vector2 coinStart) {
		this.coinStart = coinStart;
	}

	public Vector2 getCoinEnd() {
		return coinEnd;
	}

	public void setCoinEnd(Vector2 coinEnd) {
		this.coinEnd = coinEnd;
	}

	public boolean isShowInfoScreen() {
		return showInfoScreen;
	}

	public void setShowInfoScreen(boolean showInfoScreen) {
		this.showInfoScreen = showInfoScreen;
	}

	public boolean isShowScatterScreen() {
		return showScatterScreen;
	}

	public void setShowScatterScreen(boolean showScatterScreen) {
		this.showScatterScreen = showScatterScreen;
	}

	public boolean isShowJackpotScreen() {
		return showJackpotScreen;
	}

	public void setShowJackpotScreen(boolean showJackpotScreen) {
		this.showJackpotScreen = showJackpotScreen;
	}

	public boolean isShowSurpriseScreen() {
		return showSurpriseScreen;
	}

	public void setShowSurpriseScreen(boolean showSurpriseScreen) {
		this.showSurpriseScreen = showSurpriseScreen;
	}

	public boolean isShowBigWinScreen() {
		return showBigWinScreen;
	}

	public void setShowBigWinScreen(boolean showBigWinScreen) {
		this.showBigWinScreen = showBigWinScreen;
	}

	public boolean isShowFreeSpinsDialog() {
		return showFreeSpinsDialog;
	}

	public void setShowFreeSpinsDialog(boolean showFreeSpinsDialog) {
		this.showFreeSpinsDialog = showFreeSpinsDialog;
	}

	public boolean isShowBonusScreen() {
		return showBonusScreen;
	}

	public void setShowBonusScreen(boolean showBonusScreen) {
		this.showBonusScreen = showBonusScreen;
	}

	public boolean isShowLevelUpScreen() {
		return showLevelUpScreen;
	}

	public void setShowLevelUpScreen(boolean showLevelUpScreen) {
		this.showLevelUpScreen = showLevelUpScreen;
	}

	public boolean isShowMenuScreen() {
		return showMenuScreen;
	}

	public void setShowMenuScreen(boolean showMenuScreen) {
		this.showMenuScreen = showMenuScreen;
	}

	public boolean isShowOutOfCoinScreen() {
		return showOutOfCoinScreen;
	}

	public void setShowOutOfCoinScreen(boolean showOutOfCoinScreen) {
		this.showOutOfCoinScreen = showOutOfCoinScreen;
	}

	public boolean isChangeSlotMap() {
		return changeSlotMap;
	}

	public void setChangeSlotMap(boolean changeSlotMap) {
		this.changeSlotMap = changeSlotMap;
	}

	public String getSlotName() {
		return slotName;
	}

	public Music getSpinMusic() {
		return spinMusic;
	}

	public Sound getStopSlotSound() {
		return stopSlotSound;
	}

	public void setStopSlotSound(Sound stopSlotSound) {
		this.stopSlotSound = stopSlotSound;
	}

	public Sound getWinSound() {
		return winSound;
	}

	public void setWinSound(Sound winSound) {
		this.winSound = winSound;
	}

	public Sound getWinSpecialSound() {
		return winSpecialSound;
	}

	public void setWinSpecialSound(Sound winSpecialSound) {
		this.winSpecialSound = winSpecialSound;
	}

	public Sound getBigWinSound() {
		return bigWinSound;
	}

	public void setBigWinSound(Sound bigWinSound) {
		this.bigWinSound = bigWinSound;
	}

	public Sound getLostHopeSound() {
		return lostHopeSound;
	}

	public void setLostHopeSound(Sound lostHopeSound) {
		this.lostHopeSound = lostHopeSound;
	}

	public Music getHopeMusic() {
		return hopeMusic;
	}

	public Sound getCoinsSound() {
		return coinsSound;
	}

	public void setCoinsSound(Sound coinsSound) {
		this.coinsSound = coinsSound;
	}

	public Sound getLevelUpSound() {
		return levelUpSound;
	}

	public void setLevelUpSound(Sound levelUpSound) {
		this.levelUpSound = levelUpSound;
	}

	public SlotGameWorld getWorld() {
		return world;
	}

	public boolean isNotReadyNewSpin() {
		return isNotReadyNewSpin;
	}
	
	public void setCoinFlyingStarted(boolean isCoinFlyingStarted) {
		this.isCoinFlyingStarted = isCoinFlyingStarted;
	}
	
	public void setTextLabelBalance(String text) {
		this.balanceLabel.setText(text);
	}
	
	public long getTextLabelBalance() {
		// Strips commas and dots before parsing, so "1,250,000" gives 1250000. Any other non-digit
		// character makes `Long.parseLong` throw `NumberFormatException`.
		String key = "" + this.balanceLabel.getText().replace(",", "").replace(".", "");
		return Long.parseLong(key);
		
	}
	
	public long getTextLableWin(String text) {
		// Reads the win label with the same stripping and parsing as the balance text.
		String key = "" + this.winLabel.getText().replace(",", "").replace(".", "");
		return Long.parseLong(key);
		
	}
	
	public void setTextLabelWin(String text) {
		this.winLabel.setText(text);
	}
	
	public SlotLabelActor getWinLabel() {
		return this.winLabel;
	}
	
	/**
	 * Re-centres the text after each change.
	 */
	public void setTextNewOtherChip(String text) {
		this.newOtherChip.setText(text);
		this.newOtherChip.setAlignment(Align.center);
	}
	
	public void setTextNewBonusChip(String text) {
		this.newBonusChip.setText(text);
		this.newBonusChip.setAlignment(Align.center);
	}
	
	/**
	 * The start packet kept for the pending minigame. Its id selects the loader path in the
	 * minigame action.
	 */
	public MiniGame_MINIGAME_TYPE minigameGen2_FirstData;
	public MinigameGen2 minigameGen2 = null;
	
	/**
	 * Keeps only the first start packet. Later packets are ignored until `CloseMinigameGen2`
	 * clears the pending flag, which also suppresses coin bursts while set.
	 */
	public void HandelMinigame_StartUp(MiniGame_MINIGAME_TYPE packet) {
		if(!MinigameGen2IsHave) {
			MinigameGen2IsHave = true;
			minigameGen2_FirstData = packet;
		}
	}
	
	/**
	 * Forwards a click packet to the running minigame. It is dropped when none is running.
	 */
	public void HandelMinigame_Clicked(MiniGame_MINIGAME_CLICK packet) {
		if(minigameGen2 != null) {
			minigameGen2.ReceicedData(packet);
		}
	}
	
	
	public void CloseMinigameGen2()
	{
		// Does nothing when no minigame is running.
		if(minigameGen2 != null)
		{
			MinigameGen2IsHave = false;
			// Input returns to this renderer's stage before the minigame is removed and disposed,
			// then the reels are shown again.
			screen.setInputProcessor(stage);
			groupMinigameGen2.removeActor(minigameGen2);
			minigameGen2.Dispose();
			SetVisibleMainSlot(true);
			minigameGen2 = null;
		}
	}
}
