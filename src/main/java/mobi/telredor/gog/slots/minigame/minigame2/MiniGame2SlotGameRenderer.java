/*
 * Runs a card-pick bonus screen on top of the shared minigame renderer base. Each bound whose name
 * prefix matches ITEM becomes a clickable card. A pick shows the value at that card's index in the
 * world's matrix with a grow-in animation, counts the pick in the world, and sends the index.
 * updateBonus refreshes the total label and ends the game once picks reach the world's limit.
 * updateItem blocks input during a redeal and clears the shown values after a delay. blockScreen,
 * remadeRunning and the world's isWaitingPacket together decide whether a click is accepted.
 */
package mobi.telredor.gog.slots.minigame.minigame2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.actors.JsonActor;
import mobi.telredor.gog.actors.JsonLabel;
import mobi.telredor.gog.assets.JsonSprite;
import mobi.telredor.gog.slots.minigame.MiniGameBaseSlotGameRenderer;

/**
 * Card pick game: each bound "item@n" is a face-down card; a pick shows the card's value from the
 * world's matrix and sends the pick. The game ends after maxIndexCard picks.
 */
public class MiniGame2SlotGameRenderer extends MiniGameBaseSlotGameRenderer {
	public boolean remadeRunning;
	private MiniGame2SlotGameWorld myWorld;
	private Array<JsonActor> items;

	public MiniGame2SlotGameRenderer(String miniGameName) {
		super(miniGameName);
		// myWorld is assigned only in create(), so this line needs create() to have run during
		// super(...); myWorld and items have no field initializers, so values set there are kept.
		myWorld.setRenderer(this);
	}

	@Override
	protected void create() {
		super.create();
		myWorld = (MiniGame2SlotGameWorld) getWorld();
		items = new Array<JsonActor>();
	}

	@Override
	protected void initItems() {
		for (JsonSprite sprite : container.getBounds()) {
			// Bound names take the form prefix@n, and only the part before the first '@' is
			// compared with ITEM.
			if (sprite.getName().split("@")[0].equals(ITEM)) {
				final JsonActor item = new JsonActor(sprite);
				item.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						pick(item);
					}
				});
				items.add(item);
				groupBound.addActor(item);
			}
		}
		stage.addActor(groupBound);
		stage.addActor(groupLabels);
	}

	private void pick(JsonActor item) {
		// A pick is ignored while the screen is blocked, during a redeal, while a reply is
		// pending, or once the pick limit is reached.
		if (blockScreen || remadeRunning || myWorld.isWaitingPacket || myWorld.getCardFocus() >= myWorld.getMaxIndexCard()) {
			return;
		}
		// Card order follows bound order, and this index also selects the value in the matrix
		// packet.
		int index = items.indexOf(item, true);
		blockScreen = true;
		myWorld.isWaitingPacket = true;
		myWorld.amountCardFocus();
		soundFlip.play(volumeSoundDefault);
		JsonLabel value = new JsonLabel(null, myWorld.getMatrixPacket().get(index), style_default, fontScale);
		value.setPosition(item.getX(), item.getY());
		value.setSize(item.getWidth(), item.getHeight());
		// The value starts at scale 0 and grows to full size over getScaleTimeCard seconds.
		value.setScale(0);
		value.addAction(Actions.scaleTo(1, 1, myWorld.getScaleTimeCard()));
		groupLabels.addActor(value);
		myWorld.setStrSendPacket(index + "");
		myWorld.sendData();
	}

	/** The server dealt the cards again: the shown values are cleared after a card turn. */
	public void updateItem() {
		remadeRunning = true;
		blockScreen = true;
		stage.addAction(new Action() {
			// Waits twice the card scale time before clearing; a scale time of 0.5 gives a
			// 1-second wait.
			float time = myWorld.getScaleTimeCard() * 2;

			@Override
			public boolean act(float delta) {
				time -= delta;
				if (time < 0) {
					// Clearing groupLabels removes every shown value at once, and input reopens.
					groupLabels.clear();
					remadeRunning = false;
					blockScreen = false;
					return true;
				}
				return false;
			}
		});
	}

	public void drawFontBonusPlus(String text) {
		JsonLabel labelBonus = (JsonLabel) groupBonus.getChildren().first();
		JsonLabel label = new JsonLabel(null, text, new Label.LabelStyle(GOGGame.game.getMainScreen().getArialFont(), Color.valueOf(COLOR_WIN)));
		// Placed beside the bonus label at twice its width; x=100 with width 40 gives x=180.
		label.setPosition(labelBonus.getX() + labelBonus.getWidth() * 2, labelBonus.getY());
		label.setFontScale(fontScale);
		MoveToAction moveTo = new MoveToAction();
		// The label drifts 200 units in y over 2 seconds with circle easing, while in parallel its
		// alpha holds at 1 for a second and then fades out over 2 seconds.
		moveTo.setPosition(label.getX(), label.getY() - 200);
		moveTo.setDuration(2);
		moveTo.setInterpolation(Interpolation.circle);
		AlphaAction alphaWaiting = new AlphaAction();
		alphaWaiting.setAlpha(1);
		alphaWaiting.setDuration(1);
		AlphaAction alphaAction = new AlphaAction();
		alphaAction.setAlpha(0);
		alphaAction.setDuration(2);
		label.addAction(moveTo);
		label.addAction(new SequenceAction(alphaWaiting, alphaAction));
		groupBonus.addActor(label);
	}

	public void updateBonus() {
		((JsonLabel) groupBonus.getChildren().first()).setText(myWorld.totalWin + "");
		// At the limit, blockScreen stays set and the game ends.
		if (myWorld.getCardFocus() >= myWorld.getMaxIndexCard()) {
			blockScreen = true;
			endGame();
		}
	}
}
