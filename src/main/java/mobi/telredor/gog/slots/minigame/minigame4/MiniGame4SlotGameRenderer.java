/*
 * Runs a pair-matching card game on top of the shared minigame renderer base. Cards are built from
 * the bounds whose name prefix matches ITEM. Each pick looks up the card's id in the world's
 * matrix, records it in arrChoosedCardSaver and shows the converted value. CardChoosed.x holds the
 * first card of a pair and y the second. The second pick blocks input, adds the value to the bonus
 * when the ids match, sets active800Point for id 2, and sends both positions. updateBonus reopens
 * input for one more pick, NextRound clears the shown values for a new round, and FinalGame ends
 * the game.
 */
package mobi.telredor.gog.slots.minigame.minigame4;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

import mobi.telredor.gog.actors.JsonActor;
import mobi.telredor.gog.actors.JsonLabel;
import mobi.telredor.gog.assets.JsonSprite;
import mobi.telredor.gog.slots.minigame.MiniGameBaseSlotGameRenderer;

/**
 * Pair game: each bound "item@n" is a face-down card whose value id comes from the world's
 * matrix. Two picks make a pair that is sent to the server; an 800 card gives one more pick.
 */
public class MiniGame4SlotGameRenderer extends MiniGameBaseSlotGameRenderer {
	private MiniGame4SlotGameWorld myWorld;
	private Array<JsonActor> cards;

	public MiniGame4SlotGameRenderer(String miniGameName) {
		super(miniGameName);
		myWorld.setRenderer(this);
		// create() sets FirstLaucher true; if it runs during super(...), the flag reads true only
		// until this line.
		myWorld.FirstLaucher = false;
	}

	@Override
	protected void create() {
		super.create();
		myWorld = (MiniGame4SlotGameWorld) getWorld();
		myWorld.FirstLaucher = true;
		cards = new Array<JsonActor>();
	}

	@Override
	protected void initItems() {
		for (JsonSprite sprite : container.getBounds()) {
			if (sprite.getName().split("@")[0].equals(ITEM)) {
				final JsonActor card = new JsonActor(sprite);
				card.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						pick(cards.indexOf(card, true));
					}
				});
				cards.add(card);
				groupBound.addActor(card);
			}
		}
		stage.addActor(groupBound);
		stage.addActor(groupLabels);
	}

	private void pick(int position) {
		if (blockScreen) {
			return;
		}
		// A position already in arrChoosedCardSaver cannot be picked again.
		for (Card card : myWorld.arrChoosedCardSaver) {
			if (card.position == position) {
				return;
			}
		}
		int id = Integer.parseInt(myWorld.getMatrixPacket().get(position));
		myWorld.arrChoosedCardSaver.add(new Card(position, id));
		soundFlip.play(volumeSoundDefault);
		JsonActor card = cards.get(position);
		JsonLabel value = new JsonLabel(null, myWorld.ConvertIdToValue(id) + "", style_default, fontScale);
		value.setPosition(card.getX(), card.getY());
		value.setSize(card.getWidth(), card.getHeight());
		groupLabels.addActor(value);
		// A negative x means there is no first card yet, so this pick becomes the first card and
		// waits for a second.
		if (myWorld.CardChoosed.x < 0) {
			myWorld.CardChoosed.x = position;
			return;
		}
		myWorld.CardChoosed.y = position;
		blockScreen = true;
		int first = Integer.parseInt(myWorld.getMatrixPacket().get((int) myWorld.CardChoosed.x));
		// Ids are compared, so two cards with id 5 add ConvertIdToValue(5) to the bonus.
		if (first == id) {
			myWorld.AmountBonus(myWorld.ConvertIdToValue(id));
		}
		if (id == 2) {
			myWorld.active800Point = true;
			myWorld.id800Point = id;
		}
		// The pair is sent as "first,second", for example "3,7".
		myWorld.setStrSendPacket((int) myWorld.CardChoosed.x + "," + position);
		myWorld.sendData();
	}

	/** An 800 card: the total is shown and one more pick is allowed. */
	public void updateBonus() {
		((JsonLabel) groupBonus.getChildren().first()).setText(myWorld.totalWin + "");
		// Only y is reset, and x keeps the first card, so the next pick again completes a pair
		// with it.
		myWorld.CardChoosed.y = -1;
		blockScreen = false;
	}

	public void NextRound() {
		((JsonLabel) groupBonus.getChildren().first()).setText(myWorld.totalWin + "");
		// Removes every shown value before the new round, then unblocks input.
		groupLabels.clear();
		myWorld.AmountColorCard();
		blockScreen = false;
	}

	public void FinalGame() {
		((JsonLabel) groupBonus.getChildren().first()).setText(myWorld.totalWin + "");
		blockScreen = true;
		endGame();
	}
}
