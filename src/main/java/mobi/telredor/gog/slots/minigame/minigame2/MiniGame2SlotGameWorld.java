/*
 * Keeps the state of a minigame board: two board indices (A and B) held inside limits worked out
 * from the loaded info and layout JSON, a card focus counter, a round index and the centre points
 * of the layout's item bounds. create loads both JSON assets before setupProperty and
 * extractBounds, since both read them. parsingData splits an '@'-separated packet into win,
 * totalWin, round and the cell matrix, then hands the result to the renderer once setRenderer has
 * attached one.
 */
package mobi.telredor.gog.slots.minigame.minigame2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import mobi.telredor.gog.assets.Assets;
import mobi.telredor.gog.assets.JsonSprite;
import mobi.telredor.gog.assets.containers.JsonContainer;
import mobi.telredor.gog.assets.containers.JsonInfoContainer;
import mobi.telredor.gog.slots.minigame.MiniGameBaseSlotGameWorld;

public class MiniGame2SlotGameWorld extends MiniGameBaseSlotGameWorld {

	// Variaveis de controle do board
	private int indexCurrentBoardA;
	private int indexCurrentBoardB;
	private int indexRound;

	private int saveCurrentIndexBoardA;
	private int saveCurrentIndexBoardB;

	private int maxIndexBoardA;
	private int maxIndexBoardB;
	private int minIndexBoardA;
	private int minIndexBoardB;
	public float scaleTimeCard;

	public boolean isWaitingPacket;
	private MiniGame2SlotGameRenderer renderer;
	private JsonContainer container;
	private JsonInfoContainer containerInfo;
	private Array<Vector2> matrixBoard;

	public Array<Vector2> arrBounds;
	public int maxIndexCard;
	private int cardFocus;

	public int[] arrBonus = { 20 };

	public MiniGame2SlotGameWorld(String miniGameName) {
		super(miniGameName);
	}

	@Override
	protected void create() {
		super.create();
		matrixBoard = new Array<Vector2>();
		containerInfo = Assets.getJsonInfo("slots/minigames/minigame2/info");
		container = Assets.getJson("slots/minigames/minigame2/minigame2");
		setupProperty();
		arrBounds = new Array<Vector2>();
		extractBounds();
	}

	protected void setupProperty() {

		indexCurrentBoardA = 0;
		indexCurrentBoardB = 6;

		setSaveCurrentIndexBoardA(0);
		setSaveCurrentIndexBoardB(6);

		// Integer division throughout; with 20 info entries and 6 labels this gives 10 - 3 - 1 =
		// 6.
		maxIndexBoardA = (containerInfo.getInfo().size / 2 - container
				.getLabels().size / 2) - 1;
		// With the same 20 info entries and 6 labels this gives 10 + 3 - 2 = 11.
		maxIndexBoardB = (containerInfo.getInfo().size / 2 + container
				.getLabels().size / 2) - 2;

		minIndexBoardA = 0;
		// With 20 info entries this lower limit is 20 / 2 - 1 = 9.
		minIndexBoardB = containerInfo.getInfo().size / 2 - 1;

		scaleTimeCard = 0.7f;
		maxIndexCard = 9;
		cardFocus = 0;
		setIndexRound(0);
	}

	/**
	 * Only sprites whose name, before the first '@', is exactly "item" are kept, each as its
	 * centre point, in the container's bounds order.
	 */
	private void extractBounds() {
		for (JsonSprite sprite : container.getBounds()) {
			String[] split = sprite.getName().split("@");
			if (split[0].equals("item")) {
				arrBounds.add(new Vector2(sprite.getX() + sprite.getWidth()
						/ 2f, sprite.getY() + sprite.getHeight() / 2f));
			}

		}
	}

	public Array<Vector2> getMatrixBoard() {
		return matrixBoard;
	}

	public void setMatrixBoard(Array<Vector2> matrixBoard) {
		this.matrixBoard = matrixBoard;
	}

	public int getIndexCurrentBoardA() {
		return indexCurrentBoardA;
	}

	public void setIndexCurrentBoardA(int indexCurrentBoardA) {
		this.indexCurrentBoardA = indexCurrentBoardA;
	}

	public void setAmountIndexBoardA() {
		if (indexCurrentBoardA <= maxIndexBoardA)
			indexCurrentBoardA++;
	}

	public void setAmountIndexBoardB() {
		if (indexCurrentBoardB <= maxIndexBoardB)
			indexCurrentBoardB++;
	}

	public void setMinusIndexBoardA() {
		// The decrement stops at minIndexBoardA, but setIndexCurrentBoardA can still set any
		// value, since it does no bounds check.
		if (indexCurrentBoardA > minIndexBoardA)
			indexCurrentBoardA--;
	}

	public void setMinusIndexBoardB() {
		if (indexCurrentBoardB > minIndexBoardB)
			indexCurrentBoardB--;
	}

	public int getIndexCurrentBoardB() {
		return indexCurrentBoardB;
	}

	public void setIndexCurrentBoardB(int indexCurrentBoardB) {
		this.indexCurrentBoardB = indexCurrentBoardB;
	}

	public float getScaleTimeCard() {
		return scaleTimeCard;
	}

	public void amountCardFocus() {
		cardFocus++;
	}

	public int getCardFocus() {
		return cardFocus;
	}

	public void setCardFocus(int cardFocus) {
		this.cardFocus = cardFocus;
	}

	public int getMaxIndexCard() {
		return maxIndexCard;
	}

	public int getIndexRound() {
		return indexRound;
	}

	public void setIndexRound(int indexRound) {
		this.indexRound = indexRound;
	}

	public int getSaveCurrentIndexBoardA() {
		return saveCurrentIndexBoardA;
	}

	public void setSaveCurrentIndexBoardA(int saveCurrentIndexBoardA) {
		this.saveCurrentIndexBoardA = saveCurrentIndexBoardA;
	}

	public int getSaveCurrentIndexBoardB() {
		return saveCurrentIndexBoardB;
	}

	public void setSaveCurrentIndexBoardB(int saveCurrentIndexBoardB) {
		this.saveCurrentIndexBoardB = saveCurrentIndexBoardB;
	}

	public void setRenderer(MiniGame2SlotGameRenderer renderer) {
		this.renderer = renderer;
	}

	@Override
	protected void parsingData() throws Exception {
		// matrixPacket is cleared first so cells from the previous packet are not kept alongside
		// the new ones.
		isWaitingPacket = false;
		matrixPacket.clear();
		// Packet layout: matrix@win@totalWin@round[@replacementMatrix]
		String[] packetArr = strpacket.split("@");
		String[] matrixArr = packetArr[0].split(",");
		win = Integer.parseInt(packetArr[1]);
		totalWin = Integer.parseInt(packetArr[2]);
		round = Integer.parseInt(packetArr[3]);

		// While no positive bet is known, the win from this packet is taken as the bet.
		if (bet <= 0) {
			bet = win;
		}

		// A fifth field is a replacement matrix that is used in place of the first field, and
		// updateItem runs only after matrixPacket has been filled from it.
		if (packetArr.length == 5) {
			matrixArr = packetArr[4].split(",");
			for (String s : matrixArr) {
				matrixPacket.add(s);
			}

			if (renderer != null)
				renderer.updateItem();
		} else {
			for (String s : matrixArr) {
				matrixPacket.add(s);
			}
		}
		// Without an attached renderer the packet is still parsed, but nothing is drawn.
		if (renderer != null) {
			// The screen stays blocked while remadeRunning is set.
			if (!renderer.remadeRunning)
				renderer.blockScreen = false;
			renderer.drawFontBonusPlus(win + "");
			renderer.updateBonus();
		}

	}
}
