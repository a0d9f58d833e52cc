/*
 * Builds and runs the screen for one slot minigame and leaves game rules to the world object and
 * to subclasses. The constructor makes the stage take input and creates the world through the
 * factory. It then calls create() to build empty groups and reset flags, and init() to load the
 * JSON layout, sounds and atlas and to build background, controls and labels before starting the
 * music. Subclasses fill the empty hooks and use the timed helpers to add Spine actors. endGame()
 * shows a result overlay after 2.5 seconds, and exit() tears the screen down 4 seconds later
 * through the exit action.
 */
package mobi.telredor.gog.slots.minigame;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.SkeletonRenderer;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.actors.BlackScreenActor;
import mobi.telredor.gog.actors.ButtonActor;
import mobi.telredor.gog.actors.JsonActor;
import mobi.telredor.gog.actors.JsonLabel;
import mobi.telredor.gog.actors.ParticleEffectActor;
import mobi.telredor.gog.actors.SpineAnimationActor;
import mobi.telredor.gog.actors.SpineAnimationGroup;
import mobi.telredor.gog.actors.TransitionGroup;
import mobi.telredor.gog.assets.Assets;
import mobi.telredor.gog.assets.InfiniteParticleEffect;
import mobi.telredor.gog.assets.JsonSprite;
import mobi.telredor.gog.assets.containers.JsonContainer;
import mobi.telredor.gog.assets.containers.JsonInfoContainer;
import mobi.telredor.gog.renderers.GameRenderer;
import mobi.telredor.gog.utils.Localization;

public abstract class MiniGameBaseSlotGameRenderer extends GameRenderer {

	/**
	 * Read once from the game settings when the renderer is built; settingSound() applies it to
	 * the four effect sounds.
	 */
	protected float volumeSoundDefault = GOGGame.game.getVolumeSound();
	/**
	 * Read once at construction and applied only to the looping background music in playBgm().
	 */
	private float volumneBGMDefault = GOGGame.game.getVolumeMusic();

	/**
	 * Loaded by getAssetsSound(); soundBGM stays null for "minigame3", so every use checks it
	 * first.
	 */
	public Music soundBGM;
	public Sound soundWin;
	public Sound soundFlip;
	public Sound soundTouch;
	public Sound soundfail;

	// Normal Button Reuse
	public static final String PLAY = "play";
	public static final String STOP = "stop";
	public static final String BUTTON = "button";

	// min game
	public static final String BONUS = "bonus";
	/**
	 * These names, like PLAY, UPPER and LOWER, are matched against data.getName() of JSON layout
	 * sprites to decide how each entry is built.
	 */
	public static final String ITEM = "item";
	public static final String CHIP = "chip";
	public static final String BUTTONBACK1 = "back1";
	public static final String BUTTONBACK2 = "back2";
	public static final String BUTTONNEXT1 = "next1";
	public static final String BUTTONNEXT2 = "next2";

	// color
	public final static String WRONG = "wrong";
	public final static String SAME = "same";
	/**
	 * Hex RRGGBB strings parsed with Color.valueOf; "FFFF00" gives opaque yellow, used for the
	 * bonus counter and the final bonus value.
	 */
	public static final String COLOR_DEFAULT = "FFFF00";
	public static final String COLOR_WIN = "00FF00";
	public static final String LOWER = "lower";
	public static final String UPPER = "upper";

	// result field name
	public final static String RESUL = "resul";
	/**
	 * Label names from the layout JSON that initFont() turns into the result_* label fields.
	 */
	public final static String RESULTABLE = "result_bg";
	public final static String RESULT_TITLE = "result_title";
	public final static String RESULT_TITLE_WIN = "result_title_win";
	public final static String RESULT_WIN = "result_win";

	/**
	 * Created in create() and kept for subclasses that draw Spine skeletons.
	 */
	protected SkeletonRenderer skeletonrenderer;

	// Groups
	private Group groupBackground;
	/**
	 * Groups added to the stage draw in the order they are added: background and background
	 * effect, then controls, then bonus, then result on top. groupBound, groupFace and groupLabels
	 * are only created and cleared here.
	 */
	public Group groupBGEffect;
	public Group groupBound;
	public Group groupControls;
	public Group groupFace;
	public Group groupLabels;
	public Group groupResult;
	/**
	 * Layout loaded in getAssetsInfo(); initBackground(), initControls() and initFont() all read
	 * it, so it must load first.
	 */
	public JsonContainer container;
	/**
	 * Stays null when loading the info file throws, because that exception is swallowed.
	 */
	public JsonInfoContainer containerInfo;
	public ButtonActor buttonPlay;
	private Action exitAction;
	private MiniGameBaseSlotGameWorld world;
	protected TransitionGroup groupBonus;
	/**
	 * Taken from the RESULT_EFFECT layout sprite; stays null when the layout has none.
	 */
	private Vector2 positionEffect;
	/**
	 * Built from the CHIP control but not added to any group here.
	 */
	private ButtonActor coin_icon;
	public Label.LabelStyle style_default;
	public Label.LabelStyle style_tohoma;
	public Label.LabelStyle style_arial;
	/**
	 * Holds the "frame" nine-patch used by createBlackScreen(); stays null if loading failed.
	 */
	private TextureAtlas atlasScreen;

	/**
	 * Applied only to labelBonus.
	 */
	public float fontScale = 1.8f;
	/**
	 * When true, clickPlay() clears the label, bound and face groups before subclasses redraw
	 * them.
	 */
	public boolean blockScreen;
	public JsonLabel result_win;
	public JsonLabel labelBonus;
	/**
	 * True from create() until exit()'s 4-second timer runs out.
	 */
	private boolean isRunning;

	/**
	 * TITLE scales the WIN, BONUS and TOTAL titles, OTHER scales the CONGRATULATION title, and
	 * VALUE below scales the result value labels.
	 */
	public final static float FONT_SCALE_TITLE = 2f;
	public final static float FONT_SCALE_TITLE_OTHER = 1.2f;

	public final static float FONT_SCALE_VALUE = 1.5f;
	public final static float PADDING_TEXT = 1.5f;

	public JsonLabel result_title;
	public JsonLabel result_title_bonus;
	public JsonLabel result_title_total;
	public JsonLabel result_title_win;
	public JsonLabel result_bonus;
	public JsonLabel result_total;
	/**
	 * Reset to false in create().
	 */
	public boolean isHaveReNewGame;
	private String miniGameName;
	

	public final static String RESULT_TITLE_BONUS = "result_title_bonus";
	public final static String RESULT_TITLE_TOTAL = "result_title_total";
	public final static String RESULT_TOTAL = "result_total";
	public final static String RESULT_BONUS = "result_bonus";
	public final static String RESULT_EFFECT = "result_effect";
	/**
	 * create() and init() run inside this constructor, so overrides in a subclass run before that
	 * subclass's own field initialisers. The world and the name must be set before init():
	 * initFont() reads world.getTotalBonus() and every asset path uses the name.
	 */
	public MiniGameBaseSlotGameRenderer(String miniGameName) {
		super(true);
		// Routes the screen's input to this renderer's stage.
		game.getScreen().setInputProcessor(stage);
		world = MiniGameFactory.createWorld(miniGameName);
		this.miniGameName = miniGameName;
		create();
		init();
	}

	@Override
	protected void create() {
		super.create();
		// Cleared again only by exit()'s timer, and only when an exit action is set.
		GOGGame.game.isActiveMinigame = true;
		skeletonrenderer = new SkeletonRenderer();
		groupBackground = new Group();
		groupBGEffect = new Group();
		groupBound = new Group();
		groupControls = new Group();
		groupFace = new Group();
		groupLabels = new Group();
		groupBonus = new TransitionGroup();
		groupResult = new Group();

		blockScreen = false;
		isRunning = true;
		isHaveReNewGame = false;
	}

	/**
	 * Asset loading comes first because later steps read the container, the sounds and the atlas.
	 * settingSound() has to follow getAssetsSound(), since it calls setVolume on all four effect
	 * sounds.
	 */
	protected void init() {

		getAssetsInfo();
		getAssetsSound();
		getAssetsNotification();

		initBackground();
		initItems();
		initControls();

		initFont();
		initResult();
		initInfo();

		settingSound();
		playBgm();
	}


	private void initResult() {
		
	}

	private void addResultLabels() {
		
	}

	/**
	 * Sets each effect sound to the default volume through Sound.setVolume with id 0.
	 */
	private void settingSound() {
		soundfail.setVolume(0L, volumeSoundDefault);
		soundFlip.setVolume(0L, volumeSoundDefault);
		soundTouch.setVolume(0L, volumeSoundDefault);
		soundWin.setVolume(0L, volumeSoundDefault);
	}

	/**
	 * Loops the music at the volume captured at construction; does nothing for minigames without
	 * music.
	 */
	private void playBgm() {
		if (soundBGM != null) {
			soundBGM.setLooping(true);
			soundBGM.setVolume(volumneBGMDefault);
			soundBGM.play();
		}
	}

	/**
	 * A failed load is ignored and leaves atlasScreen null.
	 */
	private void getAssetsNotification() {
		try {
			atlasScreen = Assets.getAtlas("slots/screens/screens.pack");
		} catch (Exception e) {
		}
	}

	/**
	 * Effect sounds share one folder across all minigames, while the music path is built per
	 * minigame name.
	 */
	protected void getAssetsSound() {

		soundWin = getSound("slots/minigames/sounds/win.mp3");

		soundfail = getSound("slots/minigames/sounds/fail.mp3");
		soundFlip = getSound("slots/minigames/sounds/flip.mp3");
		soundTouch = getSound("slots/minigames/sounds/touch.mp3");
		// minigame3 gets no background music, so soundBGM stays null for it. Every use of soundBGM
		// checks for null first.
		if (!miniGameName.equals("minigame3"))
			soundBGM = getMusic("slots/minigames/" + miniGameName + "/musics/bgm.mp3");

	}

	protected void initInfo() {

	}

	private void initFont() {

		// Three label styles: the chat font in yellow for the bonus, the main screen's Arial in
		// white for titles, and tahoma in white for values.
		style_default = new Label.LabelStyle(Assets.getFont("world/fonts/chat.fnt"), Color.valueOf(COLOR_DEFAULT));
		style_arial = new Label.LabelStyle(GOGGame.game.getMainScreen().getArialFont(), Color.WHITE);
		style_tohoma = new Label.LabelStyle(Assets.getFont("world/fonts/tahoma.fnt"), Color.WHITE);

		// Each layout label is matched by name to one field, and unknown names are ignored. Only
		// the bonus label is attached to the stage here; the result labels are kept as fields for
		// later use.
		if (container.getLabels() != null) {
			for (JsonSprite data : container.getLabels()) {
				switch (data.getName()) {
				case BONUS:
					// Shows the world's total bonus as text. It must be groupBonus's first child,
					// because endGame() reads that child back as a JsonLabel.
					labelBonus = new JsonLabel(null, world.getTotalBonus() + "", style_default);
					labelBonus.setName(BONUS);
					// x is centred on the sprite: for x=100 and width=200 the label sits at 200
					// with centre alignment.
					labelBonus.setPosition(data.getX() + data.getWidth() / 2f, data.getY());
					labelBonus.setFontScale(fontScale);
					labelBonus.setAlignment(Align.center);
					groupBonus.addActor(labelBonus);
					stage.addActor(groupBonus);

					break;

				case RESULT_TITLE:
					result_title = new JsonLabel(data, Localization.Translator.CONGRATULATION.toString(), style_tohoma);
					result_title.setFontScale(FONT_SCALE_TITLE_OTHER);
					result_title.setAlignment(Align.center);
					break;

				case RESULT_BONUS:
					result_bonus = new JsonLabel(data, style_tohoma);
					result_bonus.setFontScale(FONT_SCALE_VALUE);
					break;

				case RESULT_TOTAL:
					result_total = new JsonLabel(data, style_tohoma);
					result_total.setFontScale(FONT_SCALE_VALUE);
					break;

				case RESULT_TITLE_WIN:
					result_title_win = new JsonLabel(data, Localization.Translator.WIN.toString(), style_arial);
					result_title_win.setFontScale(FONT_SCALE_TITLE);
					break;

				case RESULT_TITLE_BONUS:
					result_title_bonus = new JsonLabel(data, Localization.Translator.BONUS.toString(), style_arial);
					result_title_bonus.setFontScale(FONT_SCALE_TITLE);
					break;

				case RESULT_WIN:
					result_win = new JsonLabel(data, style_tohoma);
					result_win.setFontScale(FONT_SCALE_VALUE);
					break;
				case RESULT_TITLE_TOTAL:
					result_title_total = new JsonLabel(data, Localization.Translator.TOTAL.toString(), style_arial);
					result_title_total.setFontScale(FONT_SCALE_TITLE);
					break;

				// Only the coordinates are kept, as the anchor for a result effect.
				case RESULT_EFFECT:
					positionEffect = new Vector2(data.getX(), data.getY());
					break;
				default:
					break;
				}

			}
		}
	}

	/**
	 * A failure to load the layout propagates to the caller, while the info file is optional.
	 */
	private void getAssetsInfo() {
		container = Assets.getJson("slots/minigames/" + miniGameName + "/" + miniGameName);
		try {
			containerInfo = Assets.getJsonInfo("slots/minigames/" + miniGameName + "/info");
		} catch (Exception e) {
		}
	}

	protected void initItems() {

	}

	/**
	 * Every control gets a ButtonActor. PLAY also builds a second ButtonActor, buttonPlay, which
	 * is the one added to the group, while its click handler passes the first actor to
	 * clickPlay().
	 */
	protected void initControls() {
		if (container.getControls().size > 0) {
			for (final JsonSprite data : container.getControls()) {
				final ButtonActor actor = new ButtonActor(data);
				switch (data.getName()) {
				case PLAY:
					buttonPlay = new ButtonActor(data);
					buttonPlay.setName(data.getName());
					buttonPlay.setOrigin(Align.center);
					// Starts the endless bobbing animation on the play button.
					setloopActionWaiting(buttonPlay, 900);
					buttonPlay.addCaptureListener(new ClickListener() {
						@Override
						public void clicked(InputEvent event, float x, float y) {
							clickPlay(actor);
						}
					});
					groupControls.addActor(buttonPlay);
					break;

				case CHIP:
					coin_icon = new ButtonActor(data);
					break;

				case UPPER:
					groupControls.addActor(actor);
					break;

				case LOWER:
					groupControls.addActor(actor);
					break;

				// Other controls lose their listeners, so they only display.
				default:
					actor.clearListeners();
					groupControls.addActor(actor);
					break;
				}
			}
			// The controls group is added only when the layout lists at least one control.
			stage.addActor(groupControls);
		}
	}

	/**
	 * Base behaviour only clears the play-area groups when blockScreen is set; subclasses override
	 * this to start a round.
	 */
	protected void clickPlay(ButtonActor actor) {
		if (blockScreen) {
			groupLabels.clear();
			groupBound.clear();
			groupFace.clear();
		}
	}

	/**
	 * A "frame" sprite triggers initEffectBackground() before the frame itself is added, so
	 * effects put into groupBackground there draw below it. groupBGEffect is added after the
	 * background and draws above it.
	 */
	protected void initBackground() {
		JsonActor actor;
		for (JsonSprite sprite : container.getBackgrounds()) {

			if (sprite.getName().equals("frame")) {
				initEffectBackground(groupBackground);
			}
			actor = new JsonActor(sprite);
			groupBackground.addActor(actor);
		}
		stage.addActor(groupBackground);
		stage.addActor(groupBGEffect);

	}
	
	protected void initEffectBackground(Group groupBG) {
		
	}

	protected void checkResul(final Actor actor) {

	}

	protected void showResul(SpineAnimationGroup groupSpine, SpineAnimationGroup groupLight,
			SpineAnimationGroup groupSpineFace, SpineAnimationActor actor, long time) {

	}

	protected void showResul() {

	}

	/**
	 * Makes every control visible again except the one named BONUS.
	 */
	public void resetControl() {
		for (Actor actor : groupControls.getChildren()) {
			if (!actor.getName().equals(BONUS))
				actor.setVisible(true);
		}
	}

	/**
	 * Stage action that adds up frame deltas and adds the spine once startTime seconds have
	 * passed; returning true ends the action. With startTime 0.5 at 60 fps it fires on about frame
	 * 30.
	 */
	public void setStartAddSpineActor(final SpineAnimationGroup groupSpine, final SpineAnimationActor spine,
			final float startTime) {
		Action action = new Action() {

			float time;

			@Override
			public boolean act(float delta) {
				time += delta;
				if (time >= startTime) {
					groupSpine.addSpine(spine);
					return true;
				}
				return false;
			}
		};
		stage.addAction(action);

	}

	/**
	 * Same delay as setStartAddSpineActor, then removes the group's first child, so each new spine
	 * replaces the oldest.
	 */
	public void addSpinActorIndexTimer(final SpineAnimationGroup groupSpine, final SpineAnimationActor spine,
			final float startTime, final int index) {
		Action action = new Action() {

			float time;

			@Override
			public boolean act(float delta) {
				time += delta;
				if (time >= startTime) {
					groupSpine.addSpine(spine);
					groupSpine.removeChilrenFirst();
					return true;
				}
				return false;
			}
		};
		stage.addAction(action);
	}

	/**
	 * After the delay, empties the group and then adds the spine, so only the new one remains.
	 */
	public void setStartAddActorBeforeRemoveAllActor(final SpineAnimationGroup groupSpine,
			final SpineAnimationActor spine, float startTime) {

		// delay in milliseconds
		final long duration = (long) (1000 * startTime);

		Action action = new Action() {

			float time;

			@Override
			public boolean act(float delta) {
				time += delta;
				// With startTime 1.25, duration is 1250 and this fires once the accumulated time
				// reaches 1.25 seconds.
				if (time * 1000 >= duration) {
					groupSpine.removeChilrenAll();
					groupSpine.addSpine(spine);
					return true;
				}
				return false;
			}
		};
		stage.addAction(action);
	}

	/**
	 * Builds the bob sequence: alpha to 1 over 1 s, move 35 units lower over 0.5 s, the same
	 * AlphaAction again, then back over 0.5 s. An actor at y=200 goes to 165 and back. Targets
	 * come from the actor's position when this runs, so place the actor first.
	 */
	private SequenceAction sequenceActionWaiting(Actor actor) {

		MoveToAction moveByUp = new MoveToAction();
		moveByUp.setPosition(actor.getX(), actor.getY() - 35);
		moveByUp.setDuration(.5f);
		moveByUp.setInterpolation(Interpolation.swing);

		MoveToAction moveByDown = new MoveToAction();
		moveByDown.setPosition(actor.getX(), actor.getY());
		moveByDown.setDuration(.5f);
		moveByDown.setInterpolation(Interpolation.swing);

		AlphaAction alphawaiting = new AlphaAction();
		alphawaiting.setAlpha(1);
		alphawaiting.setDuration(1);

		SequenceAction sa = new SequenceAction(alphawaiting, moveByUp, alphawaiting, moveByDown);

		return sa;
	}

	/**
	 * Wraps the sequence in a RepeatAction set to FOREVER, so it runs until the actor's actions
	 * are cleared.
	 */
	protected void setloopActionWaiting(Actor actor, int loop) {
		Action action = sequenceActionWaiting(actor);
		RepeatAction ra = new RepeatAction();
		ra.setCount(RepeatAction.FOREVER);
		ra.setAction(action);

		actor.addAction(ra);
	}

	/**
	 * Empties every group but leaves the groups attached to the stage.
	 */
	private void clearGroup() {
		groupBackground.clearChildren();
		groupBGEffect.clearChildren();
		groupBound.clearChildren();
		groupControls.clearChildren();
		groupFace.clearChildren();
		groupLabels.clearChildren();
		groupBonus.clearChildren();
		groupResult.clearChildren();

	}

	/**
	 * After 2.5 seconds on groupBonus, it builds the overlay from the bonus label's current text
	 * and then calls exit().
	 */
	protected void endGame() {
		System.out.println("End minigame");

		groupBonus.addAction(new Action() {
			float duration = 2.5f;

			@Override
			public boolean act(float delta) {
				duration -= delta;
				if (duration <= 0) {
					// Relies on labelBonus being the first child of groupBonus, as initFont() adds
					// it.
					JsonLabel bonus = ((JsonLabel) groupBonus.getChildren().first());
					String text = Localization.Translator.YOUR_BONUS.toString().toUpperCase();
					String textBonus = bonus.getText().toString();

					JsonLabel label = new JsonLabel(null, text,
							new Label.LabelStyle(GOGGame.game.getMainScreen().getArialFont(), Color.WHITE));
					label.setFontScale(4);
					// Places the caption below the midpoint by its scaled height.
					label.setPosition(GOGGame.getMidPointX(),
							GOGGame.getMidPointY() - label.getHeight() * label.getFontScaleY());
					label.setFillParent(true);
					label.setAlignment(Align.center);

					JsonLabel labelResultBonus = new JsonLabel(null, textBonus,
							new Label.LabelStyle(GOGGame.game.getMainScreen().getArialFont(),
									Color.valueOf(MiniGameBaseSlotGameRenderer.COLOR_DEFAULT)));
					labelResultBonus.setFontScale(4);
					// Places the bonus value 120 units above the midpoint.
					labelResultBonus.setPosition(GOGGame.getMidPointX(), GOGGame.getMidPointY() + 120);
					labelResultBonus.setFillParent(true);
					labelResultBonus.setAlignment(Align.center);

					

					// Adding the overlay before the labels keeps the labels drawn on top of the
					// black screen, frame and particles.
					createBlackScreen();
					createEffectWin();

					groupResult.addActor(label);
					groupResult.addActor(labelResultBonus);

					stage.addActor(groupResult);

					exit();
					return true;
				}

				return false;
			}
		});
	}

	

	private void createResultBG() {
		
	}

	/**
	 * Centres an immortal level-up particle effect on the screen, flipped vertically, inside the
	 * result group.
	 */
	protected void createEffectWin() {
		String pathbigwin = "slots/particle_effects/level_up/level_up.p";
		InfiniteParticleEffect pe = Assets.getEffect(pathbigwin);
		pe.setImmortal(true);
		pe.setFlip(false, true);
		pe.setPosition(GOGGame.getMidPointX(), GOGGame.getMidPointY());

		ParticleEffectActor bigWinWinEffectActor = new ParticleEffectActor(pe);
		bigWinWinEffectActor.setActive(true);
		groupResult.addActor(bigWinWinEffectActor);
	}

	/**
	 * Adds a 70%-opaque black layer over the whole game area and a centred 1000x600 nine-patch
	 * frame. With the midpoint at (960,540) the frame starts at (460,240).
	 */
	private void createBlackScreen() {
		ShapeRenderer shapeRenderer = new ShapeRenderer();
		Color transparentScreenColor = new Color(0, 0, 0, 0.7f);

		BlackScreenActor blackScreenBg = new BlackScreenActor(shapeRenderer, transparentScreenColor, 0, 0,
				GOGGame.gameWidth, GOGGame.gameHeight);

		groupResult.addActor(blackScreenBg);

		NinePatch ninePatch = new NinePatch(atlasScreen.createPatch("frame"));
		int width = 1000;
		int height = 600;
		JsonActor frame = new JsonActor(ninePatch, width, height);
		frame.setSize(width, height);
		frame.setPosition(GOGGame.getMidPointX() - 500, GOGGame.getMidPointY() - 300);
		groupResult.addActor(frame);

	}
	
	/**
	 * Hides the progress dialog and marks the world "On End". After 4 seconds it clears isRunning.
	 * Cleanup, stopping the music, resetting isActiveMinigame and running exitAction only happen
	 * when setExitAction() was called first.
	 */
	protected void exit() {
		System.err.println("#DEV: Exit Game Mini");

		GOGGame.game.hideProgressDialog();
		world.userStatus = "On End";
		stage.addAction(new Action() {
			float duration = 4.0f;

			@Override
			public boolean act(float delta) {
				duration -= delta;
				if (duration < 0) {
					isRunning = false;
					if (exitAction != null) {
						clearGroup();
						if (soundBGM != null) {
							soundBGM.stop();
						}
						
						GOGGame.game.isActiveMinigame = false;
						stage.addAction(exitAction);

					}
					return true;
				}
				return false;
			}
		});

	}
	
	/**
	 * Advances the stage, then draws it. If drawing throws, the batch is ended when it is still
	 * drawing, so the next frame's begin does not fail.
	 */
	@Override
	public void render(float delta) {
		stage.act(delta);
		try {
			stage.draw();
		} catch (Exception ex) {
			ex.printStackTrace();
			if (batch.isDrawing()) {
				batch.end();
			}
		}
	}

	/**
	 * Unloads the chat font, the minigame's JSON atlases and the four shared effect sounds by the
	 * paths used to load them, before the superclass cleanup.
	 */
	@Override
	public void dispose() {

		Assets.unload("world/fonts/chat.fnt");

		Assets.unloadAllJsonAtlas("slots/minigames/" + miniGameName);
		Assets.unload("slots/minigames/sounds/win.mp3");
		Assets.unload("slots/minigames/sounds/fail.mp3");
		Assets.unload("slots/minigames/sounds/flip.mp3");
		Assets.unload("slots/minigames/sounds/touch.mp3");

		super.dispose();
	}

	public TransitionGroup getGroupBonus() {
		return groupBonus;
	}

	public MiniGameBaseSlotGameWorld getWorld() {
		return world;
	}

	/**
	 * Replaces the factory-created world; labels built in init() keep the values they read from
	 * the old one.
	 */
	public void setWorld(MiniGameBaseSlotGameWorld world) {
		this.world = world;
	}

	public boolean isRunning() {
		return isRunning;
	}

	public void setRunning(boolean isRunning) {
		this.isRunning = isRunning;
	}

	public String getMiniGameName() {
		return miniGameName;
	}

	public void setMiniGameName(String miniGameName) {
		this.miniGameName = miniGameName;
	}

	public Action getExitAction() {
		return exitAction;
	}

	/**
	 * Must be set before exit()'s timer expires, or the screen is never cleared or left.
	 */
	public void setExitAction(Action exitAction) {
		this.exitAction = exitAction;
	}

	public JsonLabel getLabelBonus() {
		return labelBonus;
	}

}
