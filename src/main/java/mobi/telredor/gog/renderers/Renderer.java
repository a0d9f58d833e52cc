/*
 * Base class for screen renderers: it builds a sprite batch tied to the shared camera, keeps the
 * music and sounds loaded through it, and runs a coin-fly effect. A money effect makes six actors
 * at a start point and gives each a chain of scale, delay, move and rotate actions. It then hands
 * them to a polling action on this renderer's stage. That poller waits until no web view or web
 * view background is showing and no earlier effect is running, then moves the actors onto the main
 * screen's dialog stage. The isWaitReceiveEffect flag, shared by the poller and the first actor's
 * last action, gates each batch.
 */
package mobi.telredor.gog.renderers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

import java.util.Random;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.actors.JsonLabel;
import mobi.telredor.gog.actors.MoneyReceiveActor;
import mobi.telredor.gog.assets.Assets;
import mobi.telredor.gog.assets.JsonSprite;

public abstract class Renderer {

	/** Number of actors have money receive animation **/
	private static final int NO_MONEY_ACTOR = 6;

	protected Stage stage;
	protected Batch batch;
	/**
	 * Set true when a batch is placed on the dialog stage, and set false by the first actor's
	 * final action. While it is true, any queued pollers keep returning false.
	 */
	private boolean isWaitReceiveEffect = false;

	protected GOGGame game = GOGGame.game;

	protected Array<Music> musics;
	protected Array<Sound> sounds;
	protected Array<Disposable> disposableList;

	public Renderer() {
		this(false);
	}

	/**
	 * create() runs last, so a subclass's create() can already use batch and the getMusic/getSound
	 * helpers. The stage field is left for subclasses to set, and the money effect needs it to be
	 * non-null.
	 */
	public Renderer(boolean usePolygon) {
		if (usePolygon) batch = new PolygonSpriteBatch();
		else batch = new SpriteBatch();
		batch.setProjectionMatrix(GOGGame.camera.combined);
		musics = new Array<Music>(1);
		sounds = new Array<Sound>(14);
		create();
	}

	public void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Gdx.gl.glClearColor(1, 1, 1, 1);
	}

	/**
	 * If act or draw throws, the error is reported and the batch is ended if it is still drawing.
	 * SpriteBatch.begin throws when the batch is already drawing, so without this every later
	 * frame would fail.
	 */
	protected void drawStageSafe(Stage stage, float delta) {
		try {
			stage.act(delta);
			stage.draw();
		} catch (Exception ex) {
			game.getNativeHandler().report("SlotGameRenderer: " + ex.getMessage(), ex);
			ex.printStackTrace();
			if (stage.getBatch().isDrawing()) stage.getBatch().end();
		}
	}

	/**
	 * Coins always start from the screen centre (GOGGame.centerX/centerY) and fly to the given
	 * point.
	 */
	public void activeReceiveMoneyAnimations(long money, JsonSprite data, float posX, float posY, Action actionOnFinish) {
		// Active money receiver effects
		Vector2 orgPosition = new Vector2(GOGGame.centerX, GOGGame.centerY);
		Vector2 targetPosition = new Vector2(posX, posY);
		activeMoneyReceiveEffect(data, money, orgPosition, targetPosition, actionOnFinish);

	}

	/**
	 * These overloads fill in defaults: isUpdateLabel true, scaleRatio 1, scaleRatio_From 2 and
	 * delayTimeIncrease 0.
	 */
	public void activeMoneyReceiveEffect(JsonSprite sprite, long moneyValueAdded, Vector2 from, Vector2 to,
			Action actionOnFinish) {
		activeMoneyReceiveEffect(sprite, moneyValueAdded, from, to, true, 1f, actionOnFinish);
	}

	protected void activeMoneyReceiveEffect(JsonSprite sprite, long moneyValueAdded, Vector2 from, Vector2 to,
			float scaleRatio, Action actionOnFinish) {
		activeMoneyReceiveEffect(sprite, moneyValueAdded, from, to, true, scaleRatio, actionOnFinish);
	}

	protected void activeMoneyReceiveEffect(JsonSprite sprite, long moneyValueAdded, Vector2 from, Vector2 to,
			boolean isUpdateLabel, float scaleRatio, Action actionOnFinish) {
		activeMoneyReceiveEffect(sprite, moneyValueAdded, from, to, isUpdateLabel, scaleRatio, actionOnFinish, 2, 0);
	}

	protected void activeMoneyReceiveEffect(JsonSprite sprite, long moneyValueAdded, Vector2 from, Vector2 to,
			boolean isUpdateLabel, float scaleRatio, Action actionOnFinish, float scaleRatio_From,
			float delayTimeIncrease) {
		Random random = new Random();
		float randomX, randomY;
		float delayTime = 0;
		float randomRotation;
		MoneyReceiveActor moneyActor;
		Array<Actor> moneyActors = new Array<Actor>();
		for (int i = 0; i < NO_MONEY_ACTOR; i++) {
			// The offset is in [-100, 99] on each axis because nextInt(200) gives 0..199.
			randomX = random.nextInt(200) - 100;
			randomY = random.nextInt(200) - 100;

			// Delays add up, so actor i waits 0.03*(i+1) seconds: 0.03 for the first and 0.18 for
			// the sixth, which staggers the burst.
			delayTime += 0.03f;
			randomRotation = random.nextInt(360);
			moneyActor = new MoneyReceiveActor(sprite);
			moneyActor.setPosition(from.x, from.y);
			moneyActor.setOrigin(moneyActor.getWidth() / 2, moneyActor.getHeight() / 2);
			moneyActor.setRotation(randomRotation);

			// Add delay before around action
			DelayAction delayAction = new DelayAction();
			delayAction.setDuration(delayTime);

			// Move forward action
			MoveToAction moveForwardAction = new MoveToAction();
			moveForwardAction.setDuration(0.5f);
			moveForwardAction.setPosition(from.x + randomX, from.y + randomY);
			// Over 0.5s, swingOut overshoots and then settles at the scattered point.
			moveForwardAction.setInterpolation(Interpolation.swingOut);

			// Move halfway back toward the origin position
			MoveToAction moveBackAction = new MoveToAction();
			moveBackAction.setDuration(0.2f);
			moveBackAction.setPosition(from.x + randomX / 2, from.y + randomY / 2);

			// Scale action
			ScaleToAction scaleAction = new ScaleToAction();
			// The target scale is reached together with the 0.6s move to the target, because both
			// sit in one ParallelAction.
			scaleAction.setScale(scaleRatio);
			scaleAction.setDuration(0.6f);

			// Move to target position
			MoveToAction moveToAction = new MoveToAction();
			moveToAction.setPosition(to.x, to.y);
			moveToAction.setDuration(0.6f);
			// swingIn pulls back a little before it speeds into the target.
			moveToAction.setInterpolation(Interpolation.swingIn);

			// Rotate action
			RotateByAction rotateAction = new RotateByAction();
			// This spins a full turn from the actor's random start angle. It runs beside the whole
			// sequence, so it starts at once, during the delay.
			rotateAction.setAmount(360);
			rotateAction.setDuration(0.6f);
			rotateAction.setInterpolation(Interpolation.pow4Out);

			// Initial scale, applied immediately
			ScaleToAction firstScale = new ScaleToAction();
			// With zero duration this snaps the actor to the start scale (2 by default) before the
			// delay begins.
			firstScale.setScale(scaleRatio_From);
			firstScale.setDuration(0.0f);

			ParallelAction moveAndScaleAction = new ParallelAction();

			// initial scale -> delay -> move forward -> move to target while scaling
			SequenceAction sequenceAction = new SequenceAction();
			sequenceAction.addAction(firstScale);
			sequenceAction.addAction(delayAction);
			sequenceAction.addAction(moveForwardAction);

			moveAndScaleAction.addAction(moveToAction);
			moveAndScaleAction.addAction(scaleAction);

			sequenceAction.addAction(moveAndScaleAction);
			// Only the first actor gets the money value, the caller's finish action and the flag
			// reset. Others get -1. For the first actor the sequence ends about 0.03+0.5+0.6 =
			// 1.13s in, so the flag clears while later actors, which have longer delays, are still
			// flying.
			if (i == 0) {
				moneyActor.setFirstActor(true);
				moneyActor.setMoneyValueAdded(moneyValueAdded);
				if (actionOnFinish != null) sequenceAction.addAction(actionOnFinish);

				sequenceAction.addAction(new Action() {

					@Override
					public boolean act(float delta) {
						isWaitReceiveEffect = false;
						return true;
					}

				});
			} else {
				moneyActor.setFirstActor(false);
				moneyActor.setMoneyValueAdded(-1);
			}

			ParallelAction parallelAction = new ParallelAction();
			parallelAction.addAction(sequenceAction);
			parallelAction.addAction(rotateAction);

			moneyActor.addAction(parallelAction);
			// Once the parallel action completes, the actor removes itself, so finished coins do
			// not pile up on the dialog stage.
			moneyActor.setRemoveAfterDoneAction(true);
			moneyActors.add(moneyActor);
		}

		waitWebViewCloseAndActiveMoneyReceiveEffects(moneyActors);
	}

	public void waitWebViewCloseAndActiveMoneyReceiveEffects(final Array<Actor> actors) {
		Action action = new Action() {

			@Override
			public boolean act(float delta) {
				// The poller returns false, and the stage calls it again next frame, until all
				// three conditions hold. Setting the flag at once stops a second pending poller
				// from releasing its batch on the same frame.
				if (!game.isShowWebView() && !game.isShowWebViewBackground() && !isWaitReceiveEffect) {
					isWaitReceiveEffect = true;
					Stage stage = game.getMainScreen().getDialogStage();
					for (int i = 0; i < actors.size; i++)
						stage.addActor(actors.get(i));
					// Clearing the array drops these references, because the dialog stage now owns
					// the actors.
					actors.clear();
					return true;
				}
				return false;
			}
		};

		// The polling action is always queued; it holds the actors until any earlier effect has
		// finished.
		stage.addAction(action);
	}

	/**
	 * The text is set before the zoom starts, so the zoom runs on the new content.
	 */
	public void activeZoomAnimationForLabel(JsonLabel labelActor, String content) {
		labelActor.setText(content);
		labelActor.activateZoomAction(1.2f, 0.2f);
	}

	public void playChipReceiveSound() {
		GOGGame.playSound("world/sounds/chips.mp3");
	}

	public void playGoldReceiveSound() {
		GOGGame.playSound("world/sounds/golds.mp3");
	}

	public void dispose() {
		try {
			batch.dispose();
			if (stage != null) stage.dispose();
		} catch (Exception ex) {
		}
	}

	public void updateMusicVolume(float volume) {
		// Only music loaded through getMusic is in this list, so music obtained in other ways
		// keeps its volume.
		if (musics != null) for (int i = 0; i < musics.size; i++)
			musics.get(i).setVolume(volume);
	}

	public abstract void resume();

	public abstract void pause();

	protected abstract void create();

	protected void playSound(Sound sound) {
		// The volume is read from the game on each play, so changes to the sound setting apply to
		// the next sound.
		sound.play(GOGGame.game.getVolumeSound());
	}

	protected Music getMusic(String path) {
		Music music = Assets.getMusic(path);
		// A null result is returned to the caller but not tracked, so the volume loop never meets
		// null.
		if (music != null) musics.add(music);
		return music;
	}

	protected Sound getSound(String path) {
		Sound sound = Assets.getSound(path);
		if (sound != null) sounds.add(sound);
		return sound;
	}

	public Stage getMyStage() {
		return stage;
	}

}
