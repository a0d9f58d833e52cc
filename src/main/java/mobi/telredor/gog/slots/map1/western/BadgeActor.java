/*
 * Badge progress bar that pulses when its progress changes and can be shrunk away and cleared. The
 * renderer drives it through updateProcess, activeScaleAction and activeDestroyAction; each
 * animation queues a three-step SequenceAction on the actor.
 */
package mobi.telredor.gog.slots.map1.western;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import mobi.telredor.gog.actors.ProgressBarActor;
import mobi.telredor.gog.assets.JsonProgress;

public class BadgeActor extends ProgressBarActor {
	private static final float SCALE_TIME = 0.3f;
	/**
	 * Holds only the most recently started sequence; starting a new one does not remove an earlier
	 * one still running.
	 */
	private SequenceAction scaleAction;

	public BadgeActor(JsonProgress json) {
		super(json);
	}

	@Override
	public void updateProcess(float pPercent) {
		super.updateProcess(pPercent);
		// A destroyed badge ends at scale 0, so any new positive progress brings it back to full
		// size.
		if(curProgress > 0) {
			setScale(1f);
		}
	}

	public void activeScaleAction() {
		System.out.println("badge activeScaleAction");

		ScaleToAction scaleUp = new ScaleToAction();
		scaleUp.setDuration(SCALE_TIME);
		scaleUp.setScale(1.5f);

		ScaleToAction scaleDow = new ScaleToAction();
		scaleDow.setDuration(SCALE_TIME);
		scaleDow.setScale(1f);

		Action finishScaleAction = new Action() {
			@Override
			public boolean act(float delta) {
				System.out.println("badge finish scale");
				return true;
			}
		};

		scaleAction = new SequenceAction(scaleUp, scaleDow, finishScaleAction);
		addAction(scaleAction);
	}

	public void activeDestroyAction() {
		ScaleToAction scaleUp = new ScaleToAction();
		scaleUp.setDuration(SCALE_TIME);
		scaleUp.setScale(1.2f);

		ScaleToAction scaleDow = new ScaleToAction();
		scaleDow.setDuration(SCALE_TIME);
		scaleDow.setScale(0f);

		// Runs only after the badge has shrunk to 0, clearing both progress values so the next
		// update starts from empty.
		Action resetAction = new Action() {
			@Override
			public boolean act(float delta) {
				preProgress = 0;
				curProgress = 0;


				return true;
			}
		};

		scaleAction = new SequenceAction(scaleUp, scaleDow, resetAction);
		addAction(scaleAction);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
}
