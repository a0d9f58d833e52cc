/*
 * Draws the restaurant slot and adds a special-symbol bonus to the base renderer's win sequence.
 * The constructor adds a fourth-column hope effect, a floating bonus label and a hidden group over
 * the board, then inserts two steps into the win action queue. The first copies eight ring cells
 * into that group, turns it a quarter turn clockwise per special, swaps specials for wilds and
 * replays the win lines with the world's special line wins. The second counts the win and balance
 * labels up by the bonus. spin() clears the rotation state.
 */
package mobi.telredor.gog.slots.map1.restaurant;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.List;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.actors.JsonActor;
import mobi.telredor.gog.actors.ParticleEffectActor;
import mobi.telredor.gog.assets.Assets;
import mobi.telredor.gog.assets.InfiniteParticleEffect;
import mobi.telredor.gog.assets.JsonSprite;
import mobi.telredor.gog.data.SlotData;
import mobi.telredor.gog.data.SymbolData;
import mobi.telredor.gog.slots.SlotGameRenderer;
import mobi.telredor.gog.slots.actors.SlotActor;
import mobi.telredor.gog.slots.actors.SlotLabelActor;
import mobi.telredor.gog.utils.TextUtils;

public class RestaurantSlotGameRenderer extends SlotGameRenderer {

	/**
	 * Set by the rotation step; the count-up step only animates while it is true.
	 */
	private boolean isSpecialBonus = false;
	private RestaurantSlotGameWorld restaurantWorld;
	/**
	 * Hope effect for column 3 only; columns 0 to 2 share the base hopeEffectActor.
	 */
	private ParticleEffectActor lastColumnEffectActor;
	private Label labelPlusBonus;
	private Vector2 positionFisrt;
	/**
	 * The eight (col, row) cells that rotate, filled once in the constructor.
	 */
	private List<Vector2> cIndeces;
	private List<SymbolData> cSymbols;
	private List<JsonActor> wildActors, specialActors;

	/**
	 * Sprite of symbol name index 9, used as the wild that replaces specials.
	 */
	private JsonSprite wildSprite;

	/**
	 * Covers the board so its center origin is the board center; touch is disabled so it does not
	 * take input.
	 */
	private Group rotateGroup;

	public RestaurantSlotGameRenderer(String pSlotName) {
		super(pSlotName);
		this.restaurantWorld = (RestaurantSlotGameWorld) world;
		String name = "hope1";
		String hope1Effect = getEffectPath(name);
		InfiniteParticleEffect hopeEffect = Assets.getEffect(hope1Effect);

		lastColumnEffectActor = new ParticleEffectActor(hopeEffect);
		groupSlotEffects.addActor(lastColumnEffectActor);
		disposableList.add(hopeEffect);

		Label.LabelStyle labelStyle = new Label.LabelStyle(GOGGame.game.getMainScreen().getArialFont(), Color.YELLOW);
		labelPlusBonus = new Label("+10000", labelStyle);
		// Start point of the floating bonus label, 1.4 label heights above the bottom of the
		// win label.
		positionFisrt = new Vector2(getWinLabel().getX(Align.center), getWinLabel().getY() + getWinLabel().getHeight() * 1.4f);
		labelPlusBonus.setVisible(false);
		stage.addActor(labelPlusBonus);

		SlotActor slotActor = slotActors.get(0);
		int numCol = slotActor.getNumCol();
		// Four entries are added whatever numCol is; only the last is this class's own effect,
		// which stopSpin switches off.
		List<ParticleEffectActor> hopes = new ArrayList<ParticleEffectActor>(numCol);
		hopes.add(hopeEffectActor);
		hopes.add(hopeEffectActor);
		hopes.add(hopeEffectActor);
		hopes.add(lastColumnEffectActor);
		slotActor.setHopeEffectActors(hopes);

		cIndeces = new ArrayList<Vector2>(8);
		cSymbols = new ArrayList<SymbolData>(8);
		wildActors = new ArrayList<JsonActor>(2);
		specialActors = new ArrayList<JsonActor>(2);

		wildSprite = findSlotItem(world.symbolNames[9]);

		rotateGroup = new Group();
		rotateGroup.setVisible(false);
		JsonSprite board = container.findBound("board");
		rotateGroup.setSize(board.getWidth(), board.getHeight());
		rotateGroup.setPosition(board.getX(), board.getY());
		rotateGroup.setOrigin(Align.center);
		rotateGroup.setTouchable(Touchable.disabled);
		stage.addActor(rotateGroup);
		
		// cells (col, row) that rotate around the board center
		addSymbolIndex(1, 1);
		// The cells form a ring: columns 1 and 2 on rows 1 and 4, columns 0 and 3 on rows 2 and 3.
		addSymbolIndex(2, 1);
		addSymbolIndex(0, 2);
		addSymbolIndex(3, 2);
		addSymbolIndex(0, 3);
		addSymbolIndex(3, 3);
		addSymbolIndex(1, 4);
		addSymbolIndex(2, 4);

		// Runs last because the count-up step reads the world and the win label as soon as it is
		// created.
		initRotateAction();
		
		groupSlotLines.toFront();
	}

	private void initRotateAction() {
		// Also kept as otherWinAction; act returns true only when the step is finished.
		winActionQueue.add(7, otherWinAction = new Action() {

			private float time = 0;
			private float rotateTime;
			private SequenceAction seqAction;
			private boolean isWaitRotate;

			@Override
			public boolean act(float delta) {
				time += delta;

				// True only on the first call after reset, since time starts at 0; all setup
				// happens on that frame.
				if (time == delta) {
					System.err.println("init Special action: " + restaurantWorld.getNoSpecialSymbol());
					// Example: blinkTime 0.5 and two specials give rotateTime 1 and a target of
					// -180 degrees.
					rotateTime = blinkTime * restaurantWorld.getNoSpecialSymbol();

					isSpecialBonus = true;

					if (rotateTime == 0) {
						isSpecialBonus = false;
						return true;
					}

					System.err.println("rotate time: " + rotateTime);

					// The effects play while time climbs to rotateTime; the rotation itself starts
					// only after that.
					activeSpecialSymbolEffects("special");

					List<SlotData> board = world.getSlotBoard();

					for (Vector2 pos : cIndeces) {
						int col = (int) pos.x;
						int row = (int) pos.y;
						SlotData slot = board.get(col);

						SymbolData symbol = slot.getSymbols()[row];
						// Hidden while its copy rotates; spin() shows all symbols again.
						symbol.setVisible(false);
						cSymbols.add(symbol);

						String name = symbol.getName();

						JsonSprite symbolSprite = findSlotItem(name);

						symbolSprite.setX(symbol.getPosition().x - rotateGroup.getX());
						symbolSprite.setY(symbol.getPosition().y - rotateGroup.getY());

						JsonActor actor = new JsonActor(symbolSprite);
						actor.setOrigin(Align.center);
						rotateGroup.addActor(actor);

						// Each special gets a wild at scale 0 over it, grown in after the special
						// shrinks.
						if (name.equals(RestaurantSlotGameWorld.SPECIAL_SYMBOL)) {
							specialActors.add(actor);

							// The same wildSprite is moved for every special, so each wild
							// actor reads the position of the most recent special.
							wildSprite.setX(symbolSprite.getX());
							wildSprite.setY(symbolSprite.getY());

							JsonActor wildActor = new JsonActor(wildSprite);
							wildActor.setOrigin(Align.center);

							wildActors.add(wildActor);
							wildActor.setScale(0);
							rotateGroup.addActor(wildActor);
						}
					}

					rotateGroup.setVisible(true);

					RotateToAction rotateAction;

					// Each child is turned back by the group angle, so symbols travel round the
					// ring but stay upright.
					rotateAction = new RotateToAction() {

						@Override
						protected void update(float percent) {
							super.update(percent);
							for (Actor actor : rotateGroup.getChildren()) {
								actor.setRotation(-rotateGroup.getRotation());
							}
						}

					};
					// Negative degrees turn clockwise, a quarter turn per special: three specials
					// give -270.
					rotateAction.setRotation(-90 * restaurantWorld.getNoSpecialSymbol());
					rotateAction.setDuration(rotateTime);

					// First call starts a blinkTime/4 shrink on every special; later calls wait
					// until all reach scale 0, then start a blinkTime/4 grow on every wild and
					// finish.
					Action changeSymbol = new Action() {

						private boolean isScaleDown = false;

						@Override
						public boolean act(float delta) {
							if (!isScaleDown) {
								for (Actor actor : specialActors) {
									ScaleToAction scaleDownAction = new ScaleToAction();
									scaleDownAction.setScale(0);
									scaleDownAction.setDuration(blinkTime / 4);
									scaleDownAction.setInterpolation(Interpolation.pow2In);
									actor.addAction(scaleDownAction);
								}
								isScaleDown = true;
							} else {
								boolean isComplete = true;
								for (Actor actor : specialActors) {
									if (actor.getScaleX() != 0) {
										isComplete = false;
										break;
									}
								}
								if (isComplete) {

									for (Actor actor : wildActors) {
										ScaleToAction scaleUpAction = new ScaleToAction();
										scaleUpAction.setScale(1);
										scaleUpAction.setDuration(blinkTime / 4);
										scaleUpAction.setInterpolation(Interpolation.pow2Out);
										actor.addAction(scaleUpAction);
									}

									return true;
								}

								return false;
							}
							return false;
						}

					};

					seqAction = new SequenceAction(rotateAction, changeSymbol);

				} else {

					if (time >= rotateTime) {
						if (!isWaitRotate) {

							deactiveSpecialSymbolEffects();

							rotateGroup.addAction(seqAction);

							isWaitRotate = true;

							// Normal line wins are replaced by the special ones before the win
							// lines replay.
							world.getLineWinMap().clear();
							world.addLineWinMap(restaurantWorld.getSpecialLineWinMap());

						} else if (!TextUtils.isNullOrEmpty(wildActors) && wildActors.get(wildActors.size() - 1).getScaleX() == 1) {
							resetWinLineActions();
							winLineActions.restart();
							stage.addAction(winLineActions);
							isWinLineActionLoop = true;
							return true;
						}
					}
				}
				return false;
			}

			@Override
			public void reset() {
				super.reset();
				time = 0;
				isWaitRotate = false;
				rotateTime = 0;
			}
		});

		// Runs only when the rotation set isSpecialBonus and the bonus is positive; time counts
		// down from 5 seconds.
		winActionQueue.add(8, new Action() {
			float time = 5.0f;

			// Taken when the constructor creates this action, then recomputed from fresh world
			// values on the first frame.
			long increaseWin = (long) ((restaurantWorld.getPlusinWin() - restaurantWorld.getWin()) / 180);
			long increaseBalance = (long) ((restaurantWorld.getPlusinWin()) / 120);
			long win = restaurantWorld.getWin(), balance = restaurantWorld.getRealBalance();

			boolean isCoinFly = false;

			boolean isIncreasedWin = false;
			SlotLabelActor winLabel = findWinLabel();

			public boolean act(float delta) {
				if (winLabel != null && isSpecialBonus && restaurantWorld.getPlusinWin() > 0) {
					if (time == 5f) {

						if (restaurantWorld.getPlusinWin() < 1) {
							setCoinFlyingStarted(false);
							isCoinPlayingSpending = false;
							startCoinFlyEffects(12);
							return true;
						}

						labelPlusBonus.setText("+" + restaurantWorld.getPlusinWin());
						labelPlusBonus.setFontScale(1.5f);
						labelPlusBonus.setVisible(true);
						labelPlusBonus.setPosition(positionFisrt.x, positionFisrt.y);

						AlphaAction alphaAction = new AlphaAction();
						alphaAction.setAlpha(1);
						alphaAction.setDuration(0f);
						MoveToAction moveToSecond = new MoveToAction();
						moveToSecond.setX(labelPlusBonus.getX());
						moveToSecond.setY(labelPlusBonus.getY() - labelPlusBonus.getHeight());
						moveToSecond.setDuration(1f);
						moveToSecond.setInterpolation(Interpolation.circleOut);

						AlphaAction alphaAction2 = new AlphaAction();
						alphaAction2.setAlpha(0);
						alphaAction2.setDuration(0.5f);

						SequenceAction action = new SequenceAction(alphaAction, moveToSecond, alphaAction2);

						labelPlusBonus.addAction(action);

						// Win grows by one 180th of the bonus per frame and balance by one
						// 120th of the bonus per frame. Integer division truncates both steps,
						// which is why the final values are set exactly later.
						increaseWin = (int) (restaurantWorld.getPlusinWin() / 180);
						increaseBalance = (int) ((restaurantWorld.getPlusinWin()) / 120);
						balance = restaurantWorld.getRealBalance();
						win = restaurantWorld.getWin();

						winLabel.setFontScale(1.8f);

						System.out.println("balance: " + balance + ", balanceEnd: " + (restaurantWorld.getRealBalance() + restaurantWorld.getPlusinWin()) + ", incease: " + increaseBalance);
					}

					// Win climbs from time 5 to 2: 3 seconds, 180 frames at 60 per second,
					// matching the divisor; an 18000 bonus adds 100 a frame.
					if (time < 5.0f && !isIncreasedWin) {
						win += increaseWin;
						winLabel.setText(TextUtils.formatMoney(win));
					}

					// Below 2 seconds the win stops counting, jumps to the exact win plus bonus,
					// and coins fly, once per reset.
					if (time < 2.0f && !isCoinFly) {
						isIncreasedWin = true;
						isCoinFly = true;
						winLabel.setFontScale(1.3f);
						winLabel.setText(TextUtils.formatMoney(restaurantWorld.getPlusinWin() + restaurantWorld.getWin()));
						if (restaurantWorld.getPlusinWin() > 0) {
							setCoinFlyingStarted(false);
							startCoinFlyEffects(12);
						}
						System.out.println("Coin fly !!");
					}

					// Balance climbs for the last 2 seconds, 120 frames at 60 per second; an 18000
					// bonus adds 150 a frame.
					if (time < 2.0f) {
						balance += increaseBalance;
						setTextLabelBalance(TextUtils.formatMoney(balance));
					}

					if (time < 0) {

						System.out.println("balance: " + balance + ", balanceEnd: " + (restaurantWorld.getRealBalance() + restaurantWorld.getPlusinWin()) + ", incease: " + increaseBalance);

						// The exact final balance overwrites any shortfall from truncation or
						// frame-rate drift.
						setTextLabelBalance(TextUtils.formatMoney(restaurantWorld.getRealBalance() + restaurantWorld.getPlusinWin()));

						return true;
					}
					time -= delta;
				}else{
					System.out.println("Not Run Effect After <=====");
					return true;
				}

				return false;
			};

			// Restores the countdown and one-shot flags; label text and step sizes are set again
			// on the next first frame.
			@Override
			public void reset() {
				time = 5.0f;
				isCoinFly = false;
				isIncreasedWin = false;
				super.reset();
			}

		});
	}

	/**
	 * Returns the first label in allLabels named "win", or null when there is none.
	 */
	private SlotLabelActor findWinLabel() {

		SlotLabelActor labelWin = null;

		for (SlotLabelActor labelActor : allLabels) {
			if (labelActor.getName().equals("win")) {

				labelWin = labelActor;

				break;
			}
		}
		return labelWin;
	}

	@Override
	public boolean spin() {
		rotateGroup.clear();
		rotateGroup.setRotation(0);
		specialActors.clear();
		wildActors.clear();

		// Win lines loop at once only with no specials; otherwise the rotation step turns the loop
		// on after the swap.
		isWinLineActionLoop = restaurantWorld.getNoSpecialSymbol() == 0;

		System.err.println("init Special no: " + restaurantWorld.getNoSpecialSymbol());

		rotateGroup.setVisible(false);

		for (List<SlotData> board : world.getSlotBoards()) {
			for (SlotData slot : board) {
				for (SymbolData symbol : slot.getSymbols()) {
					symbol.setVisible(true);
				}
			}
		}

		return super.spin();
	}

	@Override
	public void stopSpin() {
		super.stopSpin();
		// The column 3 hope effect belongs to this class, so it is switched off here after the
		// base stop.
		lastColumnEffectActor.deactive();
	}

	private void addSymbolIndex(int col, int row) {
		// x holds the column and y the row; the rotation step reads both back as ints.
		cIndeces.add(new Vector2(col, row));
	}
}
