/*
 * Adds a cascading eat round and a bonus payout animation to the base slot renderer, and appends
 * an extra column of "other" symbols to the board. The constructor inserts two actions into the
 * base win action queue. The first highlights eaten symbols, refills columns from each eat line
 * matrix the world supplies and waits for the fall, looping until none remain; it also raises
 * isEating. The second checks isEating before running a five-second countdown of bonus screen,
 * flying coins and rising win and balance labels. Fifteen coin actors share one group, which a new
 * spin hides.
 */
package mobi.telredor.gog.slots.map1.jungle;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.List;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.actors.AnimationActor;
import mobi.telredor.gog.assets.Assets;
import mobi.telredor.gog.assets.SlotGameJson;
import mobi.telredor.gog.data.SlotData;
import mobi.telredor.gog.data.SymbolData;
import mobi.telredor.gog.slots.SlotGameRenderer;
import mobi.telredor.gog.slots.data.SlotCustomSymbols;
import mobi.telredor.gog.slots.data.SlotPadding;
import mobi.telredor.gog.utils.TextUtils;

public class JungleSlotGameRenderer extends SlotGameRenderer {

	public static final String EAT_SOUND_FILE = "eat.mp3";
	private Sound eatSound;

	private int NUMBER_COIN = 15;
	private int PADDING_COIN = 100;

	/**
	 * Initialised after the superclass constructor returns, so it holds whatever world the base
	 * class assigned by then; the cast fails unless that world is a JungleSlotGameWorld.
	 */
	private JungleSlotGameWorld jungleWorld = (JungleSlotGameWorld) world;
	/**
	 * Raised by the eat cascade and cleared when the payout countdown ends; while it is false the
	 * payout action finishes at once.
	 */
	private boolean isEating = false;

	public JungleSlotGameRenderer(String slotname) {
		super(slotname);
		// groupCoinFly, coinList and positionToFirst are declared further down, but their
		// initialisers run before this body, so they are already non-null here.
		stage.addActor(groupCoinFly);
		// Order matters: the cascade action goes to queue index 7 before the payout action is
		// inserted at 8, so the payout runs right after it.
		initWinEffects();
		initEatingEffect();
		initCoinFly();
	}

	@Override
	public void initSounds() {
		super.initSounds();
		eatSound = getSound(EAT_SOUND_FILE);
		sounds.add(eatSound);
	}

	private void initWinEffects() {
		final List<SlotData> board = world.getSlotBoard();

		// One effect per cell, e.g. 5 columns by 3 rows gives 15.
		maxWinEffect = jungleWorld.getNumColumn() * jungleWorld.getNumRow();
		// Step 0 reads the eat lists and lights eaten symbols, step 1 waits out the blink, step 2
		// clears effects and drops new symbols, and step 3 waits for the fall before returning to
		// 0.
		otherWinAction = new Action() {
			private float time = 0f;
			private float fallTime = 0;
			private int step = 0;
			private List<String> eatLineMatrixList;
			private List<String> eatSymbolMatrixList;

			@Override
			public boolean act(float delta) {
				time += delta;
				switch (step) {
				case 0:
					/*
					 * show eat symbol effects
					 */
					eatLineMatrixList = jungleWorld.getEatLineMatrix();
					eatSymbolMatrixList = jungleWorld.getEatSymbolMatrix();
					// Ends the action once no eat line matrix is left, which is also how the loop
					// stops after the last cascade.
					if (eatLineMatrixList.isEmpty()) {
						return true;
					}
					isEating = true;
					if (!eatSymbolMatrixList.isEmpty()) {
						eatSound.stop();
						playSound(eatSound);
						// get eaten symbol positions and activate their effects
						String strMatrix = eatSymbolMatrixList.remove(0);
						String[] arrPos = strMatrix.split(",");
						for (int k = 0; k < arrPos.length; k++) {
							try {
								int pos = Integer.parseInt(arrPos[k]);
								// Indices run column by column; with 3 rows, index 7 gives column
								// 2 and row 7 % 3 + 1 = 2.
								int col = pos / jungleWorld.getNumRow();
								int row = (pos % jungleWorld.getNumRow()) + 1;
								log.debug("active symbol " + pos + " = " + col
										+ " - " + row);
								activeSymbolEffect(bonusEffectActors, 0, col,
										row);
							} catch (NumberFormatException nfe) {
								nfe.printStackTrace();
							}
						}
					}
					step = 1;
					break;
				case 1:
					/*
					 * blink effects
					 */
					if (time > blinkTime) {
						step = 2;
					}
					break;
				case 2:
					/*
					 * deactive blink effects
					 */
					log.debug("deactive win effects");
					deactiveWinEffects();
					deactiveSymbolEffects(bonusEffectActors);

					/*
					 * symbol fall effects
					 */
					if (!eatLineMatrixList.isEmpty()) {
						// set current symbols
						int col = board.size();
						int row = board.get(0).getNumRow();
						String strMatrix = eatLineMatrixList.remove(0);
						String[] lines = strMatrix.split(",");
						
						String[][] arrMatrix = jungleWorld.parseMatrix(lines,
								col, row, true);
						for (int c = 0; c < arrMatrix.length; c++) {
							String[] cols = arrMatrix[c];
							SlotData slot = board.get(c);
							SymbolData[] symbols = slot.getSymbols();
							// Scans up from the bottom for the lowest non-empty cell; the inner
							// loop then refills that row and every row above it down to row 1,
							// empty cells included, so the outer loop ends after its first hit and
							// row 0 is never changed. E.g. bottom row empty, rows 2 and 1 filled:
							// both fall, and the column is set to FALL once.
							for (int r = cols.length - 1; r > 0; r--) {
								if (cols[r].equals(""))
									continue;
								do {
									SymbolData symbol = symbols[r];
									symbol.startFall();
									slot.resetSymbol(r, cols[r]);
								} while (--r > 0);
								slot.setState(SlotData.State.FALL);
							}
						}
						step = 3;
					} else {
						step = 0;
					}
					break;
				case 3:
					/*
					 * wait symbol to fall
					 */
					fallTime += delta;
					// After 0.35 s of falling, time is cleared so the next blink is timed afresh.
					if (fallTime > .35f) {
						time = 0f;
						step = 0;
						fallTime = 0;
					}
				default:
					break;
				}
				return false;
			}

			@Override
			public String toString() {
				return "other";
			}

			@Override
			public void reset() {
				super.reset();
				log.debug("other win reset");
				time = 0f;
				step = 0;
				fallTime = 0;
			}
		};
		isWinLineActionLoop = false;
		winActionQueue.add(7, otherWinAction);
	}

	private void initCoinFly() {
		TextureAtlas coinAtlas = Assets.getAtlas("world/coins/coins.pack");
		// initialize the animation for lucky coins
		Animation coin2 = new Animation(0.4f, coinAtlas.findRegions("coin-2"));
		Animation coin3 = new Animation(0.35f, coinAtlas.findRegions("coin-3"));
		Animation coin4 = new Animation(0.5f, coinAtlas.findRegions("coin-4"));

		coin2.setPlayMode(Animation.PlayMode.LOOP);
		coin3.setPlayMode(Animation.PlayMode.LOOP);
		coin4.setPlayMode(Animation.PlayMode.LOOP);

		Array<Animation> coins = new Array<Animation>();
		coins.add(coin2);
		coins.add(coin3);
		coins.add(coin4);

		// Coins cycle through the three animations, so coin i uses animation i % 3.
		int focus = 0;
		coinList = new ArrayList<AnimationActor>();
		for (int i = 0; i < NUMBER_COIN; i++) {
			// Scatter radius from 50 to 149, since nextInt(100) yields 0 to 99 and 50 is added.
			float paddingRandom = random.nextInt(PADDING_COIN)
					+ PADDING_COIN / 2;
			AnimationActor coinActor = new AnimationActor(coins.get(focus));
			coinActor.setPosition(GOGGame.getMidPointX(), GOGGame.getMidPointY(), 1);
			++focus;
			if (focus >= coins.size)
				focus = 0;
			// The angle uses integer division and radians, e.g. coin 0 gets cos(24) on x and
			// cos(360) on y, so each offset stays within the radius of the midpoint.
			positionToFirst
					.add(new Vector2(GOGGame.getMidPointX()
							+ (float) (paddingRandom * Math
									.cos(360 / (NUMBER_COIN - i))),
							GOGGame.getMidPointY()
									+ (float) (paddingRandom * Math
											.cos(360 / (i + 1)))));

			coinList.add(coinActor);
			groupCoinFly.addActor(coinList.get(i));
		}
		groupCoinFly.setVisible(false);
	}

	private ArrayList<AnimationActor> coinList = new ArrayList<AnimationActor>();
	private ArrayList<Vector2> positionToFirst = new ArrayList<Vector2>();

	private void initEatingEffect() {
		// Counts time down from 5 s once eating starts: the bonus screen shows at once, coins fly
		// after 1 s, the win label counts up from 3 s to 2 s and then jumps to its total, and the
		// balance counts up until time goes negative.
		Action pluginAction = new Action() {

			long balance, increaseBalance;
			long win, increaseWin;
			float time = 5f;
			boolean isShowBonus = false;
			boolean isFlyFirst = false;
			boolean isFlySecond = false;
			boolean isIncreasedWin = false;
			long chip = jungleWorld.getPlusinWin();

			@Override
			public boolean act(float delta) {
				// Exactly 5 only before a run's first decrement, so the snapshot is taken once per
				// run; the per-frame steps are getPlusinWin() over 120 and over 60, e.g. 6000
				// gives 50 and 100.
				if (time == 5f) {
					balance = jungleWorld.getRealBalance();
					win = jungleWorld.getWin();
					increaseBalance = (long) (float) (jungleWorld
							.getPlusinWin() / 120);
					increaseWin = (long) (float) (jungleWorld.getPlusinWin() / 60);
					System.out.println("Increase: " + increaseBalance);
				}

				// Returning before time moves keeps it at 5, so a later run takes a fresh
				// snapshot.
				if (!isEating) {
					return true;
				}

				time -= delta;
				/*
				 * 1. Show New bonus 5s
				 */
				if (!isShowBonus) {
					chip = jungleWorld.getPlusinWin();
					if (chip > 0) {
						setTextNewBonusChip(TextUtils.formatMoney(chip));
						showNewBonusScreen();
					}
					System.out.println("Plugin Action - jungle: Show Bonus Table (" + time + ")");
					isShowBonus = true;
				}

				/*
				 * 2. Show coin flying out and then to the coin start point
				 */
				if (!isFlyFirst && time < 4f) {
					for (int i = 0; i < coinList.size(); i++) {
						MoveToAction moveToPoint1 = new MoveToAction();
						moveToPoint1.setPosition(positionToFirst.get(i).x,
								positionToFirst.get(i).y, 1);
						moveToPoint1.setDuration(0.5f);
						moveToPoint1.setInterpolation(Interpolation.sineIn);

						MoveToAction moveToPoint2 = new MoveToAction();
						moveToPoint2.setPosition(coinStart.x, coinStart.y, 1);
						moveToPoint2.setDuration(0.5f);
						moveToPoint2.setInterpolation(Interpolation.sineOut);

						MoveToAction moveToStartPoint = new MoveToAction();
						moveToStartPoint.setPosition(GOGGame.getMidPointX(),
								GOGGame.getMidPointY());
						moveToStartPoint.setDuration(0);

						Action actionSetVisiable = new Action() {
							@Override
							public boolean act(float delta) {
								groupCoinFly.setVisible(false);
								return true;
							}
						};

						SequenceAction sequenceAction = new SequenceAction(moveToPoint1,
								moveToPoint2, moveToStartPoint,
								actionSetVisiable);
						coinList.get(i).addAction(sequenceAction);
					}
					groupCoinFly.setVisible(true);
					System.out
							.println("Plugin Action - jungle: Money Fly First (" + time + ")");
					isFlyFirst = true;
				}

				/*
				 * 3. Show increase win
				 */
				if (time < 3f) {
					if (!isIncreasedWin) {
						win += increaseWin;
						setTextLabelWin(TextUtils.formatMoney(win));
					}
				}

				// Replaces the counted label with the exact total and stops the count above.
				if (!isFlySecond && time < 2f) {
					setTextLabelWin(TextUtils.formatMoney(jungleWorld.getWin()
							+ jungleWorld.getPlusinWin()));
					isIncreasedWin = true;
					setCoinFlyingStarted(false);
					startCoinFlyEffects(12);
					System.out.println("Plugin Action - jungle: Money Fly Second ("
							+ time + ")");
					isFlySecond = true;
					System.out.println("List Action(" + winActionQueue.size()
							+ "):" + winActionQueue);
				}

				/*
				 * 4. Show increase balance
				 */
				if (time < 2f) {
					balance += increaseBalance;
					setTextLabelBalance(TextUtils.formatMoney(balance));
				}

				// Shows the exact final balance and clears isEating, so the action ends and later
				// runs skip until the next cascade.
				if (time < 0f) {
					setTextLabelBalance(TextUtils.formatMoney(jungleWorld
							.getRealBalance() + jungleWorld.getPlusinWin()));
					isEating = false;
					return true;
				}
				return false;
			}

			@Override
			public void reset() {
				time = 5f;
				isShowBonus = false;
				isFlyFirst = false;
				isFlySecond = false;
				isIncreasedWin = false;
				super.reset();
			}
		};
		winActionQueue.add(8, pluginAction);
		System.out.println("winActionQuuee: " + winActionQueue);
	}

	private Group groupCoinFly = new Group();

	@Override
	public boolean spin() {
		groupCoinFly.setVisible(false);
		return super.spin();
	}

	@Override
	protected void initSlotBoardData() {
		super.initSlotBoardData();
		// Must follow the base board setup, since it reads and extends the world's slot board.
		initCustomSymbol();
	}

	private void initCustomSymbol() {
		Array<SlotGameJson> allItems = container.getItems();
		Array<SlotGameJson> otherItems = new Array<SlotGameJson>(4);
		for (SlotGameJson data : allItems) {
			if (data.getName().contains("other")) {
				otherItems.add(data);
			}
		}
		customSlots = new ArrayList<SlotCustomSymbols>();
		customSlots.add(new SlotCustomSymbols(5, otherItems));
		List<SlotData> slots = world.getSlotBoard();
		float x = 0;
		// x stays 0 unless a padding is registered for the index the new column will take; then
		// the column sits one symbol width plus that padding's left gap to the right of the last
		// column.
		float y = GOGGame.startY + container.findBound("board").getY();
		// append a column for each custom symbol set
		for (int j = 0; j < customSlots.size(); j++) {
			// place it after the last column
			for (SlotPadding pad : paddings) {
				if (pad.getIndex() == slots.size()) {
					SlotData slot = slots.get(slots.size() - 1);
					x += slot.getX() + slot.getSymbols()[0].getWidth()
							+ pad.getLeft();
				}
			}
			SlotCustomSymbols cusSymbol = customSlots.get(j);
			SlotData slot = new SlotData(slots.get(0).getNumRow(), null);
			slot.initSymbols(cusSymbol.getSlotItems(), x, y);
			slot.setCanCheckHope(false);
			// Appending to the world's board makes the last column the custom one, which the
			// world's spin parsing expects when it counts one column fewer.
			slots.add(slot);
		}

	}

}
