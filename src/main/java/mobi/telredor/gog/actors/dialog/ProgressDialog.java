/*
 * Shows a centered panel with either a spinning indeterminate indicator or a determinate progress
 * bar with a percent label, plus optional info text, over a colored background. Two flags record
 * which modes are requested, and the determinate mode takes precedence. A showIndeterminate call
 * while the bar is up only records the request, and hide() ends the bar first and then falls back
 * to the pending spinner. The spinner is drawn only after act() has added up one second since the
 * last showIndeterminate call. The dialog starts hidden.
 */
package mobi.telredor.gog.actors.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.actors.BlackScreenActor;
import mobi.telredor.gog.actors.JsonActor;
import mobi.telredor.gog.actors.JsonLabel;
import mobi.telredor.gog.actors.ProgressBarActor;
import mobi.telredor.gog.actors.TransitionGroup;
import mobi.telredor.gog.assets.Assets;
import mobi.telredor.gog.utils.GUIUtils;

/**
 * Show progress dialog like as loading, ...
 * 
 */
public class ProgressDialog extends TransitionGroup {

	private static final float FONT_SCALE = 0.85f;

	// Delay before the indeterminate progress dialog is drawn
	private static final float PROGRESS_SHOW_DELAY = 1.0f;
	/**
	 * Both sizes are read once, when the class loads, from GOGGame's dimensions.
	 */
	private static final float WIDTH = GOGGame.gameWidth / 3f;
	private static final float HEIGHT = GOGGame.gameHeight / 5f;

	private Actor bg;
	private JsonActor animActor;
	protected Actor progressDialogAnim;
	protected Actor progressDialogBarBG;
	protected float progressBarPercent;
	protected float progressBarPercentMax;
	private TextureAtlas atlas;
	// Percent label
	private JsonLabel progressLabel;
	// General information label
	private JsonLabel infoLabel;
	private Label.LabelStyle style;
	private BitmapFont font;
	private ProgressBarActor progressBar;
	/**
	 * Set while a spinner is requested, even if the bar hides it, so hide() can bring the spinner
	 * back.
	 */
	private boolean isShowIndeterminate;
	private String indeterminateInfo;
	private boolean isShowDeterminate;
	/**
	 * Seconds added up by act() while the indeterminate flag is set; showIndeterminate resets it
	 * to zero.
	 */
	private float delay;

	public ProgressDialog(ShapeRenderer shapeRenderer, Color backgroundColor) {
		super();
		this.setSize(WIDTH, HEIGHT);
		GUIUtils.centerScreen(this);

		atlas = Assets.getAtlas("world/screens/dialog/dialog.pack");

		// Init background
		bg = new BlackScreenActor(shapeRenderer, backgroundColor, 0, 0, WIDTH,
				HEIGHT);
		this.addActor(bg);

		// Init text style
		font = Assets.getFont("world/fonts/aachen.fnt");
		style = new Label.LabelStyle(font, Color.WHITE);

		// These must run after style is built and bg is added, since both are used in the init
		// methods, and before infoLabel is placed, which reads animActor's height.
		initIndeterminateAnimation();
		initDeterminateAnimation();

		// Info text
		infoLabel = new JsonLabel(null, style);
		infoLabel.setFontScale(FONT_SCALE);
		infoLabel.setAlignment(Align.center);
		GUIUtils.centerTop(infoLabel, bg,
				(bg.getHeight() + animActor.getHeight()) / 2 + 20);
		this.addActor(infoLabel);

		// Invisible at starting
		super.hide();
	}

	private void initDeterminateAnimation() {
		// This local bg shadows the field; the bar is centered on this.bg, the background actor.
		Sprite bg = atlas.createSprite("progress_bar_bg");
		Sprite bar = atlas.createSprite("progress_bar");
		progressBar = new ProgressBarActor(bg, bar);
		progressBar.setVisible(false);
		progressBar.setScale(0.5f);
		this.addActor(progressBar);
		GUIUtils.center(progressBar, this.bg);

		progressLabel = new JsonLabel(null, style);
		progressLabel.setFontScale(FONT_SCALE);
		progressLabel.setAlignment(Align.center);
		GUIUtils.centerTop(progressLabel, progressBar, -30);
		this.addActor(progressLabel);
	}

	private void initIndeterminateAnimation() {
		Sprite anim = atlas.createSprite("progress_anim");
		animActor = new JsonActor(anim);
		animActor.setOrigin(Align.center);
		RotateByAction rotateAction = new RotateByAction();
		// A negative amount turns the spinner clockwise, one full turn every 2 seconds, and it
		// repeats forever.
		rotateAction.setAmount(-360);
		rotateAction.setDuration(2);
		RepeatAction animAction = new RepeatAction();
		animAction.setAction(rotateAction);
		animAction.setCount(RepeatAction.FOREVER);
		animActor.addAction(animAction);
		GUIUtils.center(animActor, bg);
		this.addActor(animActor);
	}

	/**
	 * Percent is a fraction; for example, 0.456 becomes 45.6, which rounds to "46%". Visibility
	 * does not change here.
	 */
	public void updateProgress(float percent) {
		progressBar.updateProcess(percent);
		progressLabel.setText(String
				.valueOf(MathUtils.round(percent * 100)) + "%");
	}

	/**
	 * If the bar is showing, only the request and the reset delay are recorded, and the spinner
	 * appears later when hide() ends the determinate mode.
	 */
	public void showIndeterminate(String info) {
		isShowIndeterminate = true;
		indeterminateInfo = info;

		// Reset delayed time when starting to show progress dialog
		delay = 0;

		if (!isShowDeterminate) {

			if (info != null && !info.isEmpty()) {
				showInfo(info);
			} else {
				hideInfo();
			}

			animActor.setVisible(true);
			this.show();

		}
	}

	public void showInfo(String info) {
		infoLabel.setText(info);
		infoLabel.setVisible(true);
	}

	public void hideInfo() {
		infoLabel.setVisible(false);
	}

	/**
	 * The spinner is hidden but its flag is kept, so a pending indeterminate request survives the
	 * bar.
	 */
	public void showDeterminate(String info) {
		isShowDeterminate = true;

		if (info != null && !info.isEmpty()) {
			showInfo(info);
		} else {
			hideInfo();
		}

		animActor.setVisible(false);
		progressBar.setVisible(true);
		progressLabel.setVisible(true);
		this.show();
	}

	/**
	 * Only hides the info label; it neither sets the determinate flag nor shows the bar.
	 */
	public void showDeterminate() {
		hideInfo();
	}

	public void hideIndeterminate() {
		isShowIndeterminate = false;
		animActor.setVisible(false);

		// The group stays open while the bar is still in use.
		if (!isShowDeterminate) {
			super.hide();
		}
	}

	@Override
	public void hide() {
		// Example: showIndeterminate("Loading"), then showDeterminate("Saving"), then hide() hides
		// the bar and reruns showIndeterminate("Loading"), which resets delay, so the spinner
		// again waits a second; a second hide() clears the flag and hides the group.
		if (isShowDeterminate) {
			isShowDeterminate = false;
			progressBar.setVisible(false);
			progressLabel.setVisible(false);
			if (isShowIndeterminate) {
				showIndeterminate(indeterminateInfo);
			} else {
				super.hide();
			}
		} else if (isShowIndeterminate) {
			isShowIndeterminate = false;
			super.hide();
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (isShowIndeterminate) {
			delay += delta;
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Indeterminate progress is not drawn until the delay has passed
		if (isShowIndeterminate && delay < PROGRESS_SHOW_DELAY) {} else {
			// The check looks only at the indeterminate flag, so a bar shown within a second of
			// showIndeterminate is not drawn either.
			super.draw(batch, parentAlpha);
		}
	}
}
