/*
 * Runs a pick-an-item mini game on top of the shared slot mini-game renderer. Each bound sprite
 * named item@N gets a group of Spine actors (normal hen, win hen, losing hen, result mark) in
 * groupBound and an egg-drop group in groupAction. The update and click code fetch both by index
 * N-1, so the Nth item group added must belong to item@N. A click plays that item's egg and
 * result, reveals every other item about a second later, sends the chosen index to the world, and
 * decides from the world's matrix whether the game goes on or ends. A timed action later unlocks
 * input and refreshes the same actors in place, gated by isReady and the world's isDataNew flag.
 */
package mobi.telredor.gog.slots.minigame.minigame1;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.actors.JsonLabel;
import mobi.telredor.gog.actors.SpineAnimationActor;
import mobi.telredor.gog.actors.SpineAnimationGroup;
import mobi.telredor.gog.assets.JsonSprite;
import mobi.telredor.gog.slots.minigame.MiniGameBaseSlotGameRenderer;
import mobi.telredor.gog.utils.TextUtils;

public class MiniGameSlotGameRenderer extends MiniGameBaseSlotGameRenderer {
	/**
	 * Prefix, before the '@', of bound sprite names that mark a pickable item; the part after '@'
	 * is its 1-based index.
	 */
	private static String ITEM = "item";	
	/**
	 * LED and FOX are exact bound names whose positions anchor the background animations.
	 */
	private static String LED = "LED";
	private static String FOX = "FOX";
	
	private JsonSprite bg;

	/*
	 * true when the game is over - a wrong item was picked or the last
	 * round was reached
	 */
	boolean endgame;
	long delayShowResul = 4;
	/**
	 * One egg-drop group per item, in the same order as the item groups in groupBound; clickEvent
	 * and the update branch fetch it by index N-1.
	 */
	private Group groupAction;

	private MiniGameSlotGameWorld myWorld;
	/**
	 * True while a board may be rebuilt and a click accepted; cleared on click and set again 2.5 s
	 * later by checkResul's action.
	 */
	private boolean isReady = true;
	/**
	 * Blocks clicks during the last half second of checkResul's action, after the refresh has run.
	 */
	private boolean isWaiting = false;

	public MiniGameSlotGameRenderer(String miniGameName) {
		super(miniGameName);
		// myWorld is only assigned in create(), so this line needs create() to have run before it.
		myWorld.setRenderer(this);

	}

	@Override
	protected void create() {
		super.create();
		// Cached as the concrete world type so the renderer can read the old matrix, isDataNew and
		// the round counters.
		myWorld = (MiniGameSlotGameWorld) getWorld();
		groupAction = new Group();
		// initialize endgame
		endgame = false;
	}

	
	@Override
	protected void initItems() {
		// Both gates are reset so that InitItemsUpdate is allowed to build.
		isReady = true;
		isWaiting = false;
		// true means build new actors and add them to the stage rather than update existing ones.
		InitItemsUpdate(true);
		System.err.println("created item");
	}

	/*
	 * use to update data to group item if isAddToStage = true is add group to
	 * stage else update new data to the items in the container
	 */
	protected void InitItemsUpdate(boolean isAddToStage) {
		// Runs only when input is unlocked and the world holds parsed data not yet shown. The flag
		// is cleared at the end, so a repeat call with the same data does nothing.
		if (isReady && myWorld.isDataNew) {
			// The matrix is snapshotted first. All visuals below and in clickEvent read this copy,
			// so a later packet can overwrite matrixPacket without changing the board on screen.
			saveOldMatrixPaket();

			bg = container.getBackgrounds().get(1);

			Array<String> matrixPacket = getWorld().getMatrixPacket();
			// check matrixPacket has data
			if (!TextUtils.isNullOrEmpty(matrixPacket)
					&& matrixPacket.size != 0) {
				for (int index = 0; index < container.getBounds().size; index++) {
					// Bounds also hold other sprites such as LED and FOX; only names whose prefix
					// is item become pickable groups.
					JsonSprite sprite = container.getBounds().get(index);
					/*
					 * check item is item
					 */

					if (sprite.getName().split("@")[0].equals(ITEM)) {
						// SpineAnimationGroup
						final SpineAnimationGroup groupItem = new SpineAnimationGroup();
						final SpineAnimationGroup groupLight = new SpineAnimationGroup();
						final SpineAnimationGroup groupSpineFace = new SpineAnimationGroup();

						// init spine items
						final SpineAnimationActor actor = new SpineAnimationActor(
								skeletonrenderer,
								"slots/minigames/minigame1/spine_effects/hen nor");
						// Anchors the hen at the sprite's horizontal centre and top edge, e.g. a
						// sprite at (100, 50) sized 80x60 gives (140, 110).
						actor.setPosition(
								sprite.getX() + (sprite.getWidth()) / 2f,
								sprite.getY() + sprite.getHeight());
						actor.getState().setAnimation(
								0,
								actor.getSkeletonData().findAnimation(
										"animation nor"), true);

						// The name item@N is kept on the actor because click handling later parses
						// N from it.
						actor.setName(sprite.getName());
											
						groupItem.setPosition(sprite.getX(), sprite.getY());
						groupItem.setSize(sprite.getWidth(), sprite.getHeight());

						// item@3 yields id "3" and reads snapshot entry 2, which is "resul" or
						// "wrong".
						String id = actor.getName().split("@")[1];
						String key = myWorld.getOldMatrixPacket().get(
								Integer.parseInt(id) - 1);

						if (isAddToStage) {

							SpineAnimationActor actorResult = new SpineAnimationActor(
									skeletonrenderer,
									"slots/minigames/minigame1/spine_effects/effect_result");

							// init spine lights
							SpineAnimationActor actorLight = new SpineAnimationActor(
									skeletonrenderer,
									"slots/minigames/minigame1/spine_effects/effect_light");

							// EFFECT WRONG CHOOSE

							// init spine face
							SpineAnimationActor actorFace = new SpineAnimationActor(
									skeletonrenderer,
									"slots/minigames/minigame1/spine_effects/hen nor");
							/*
							 * remove all effects except the first one (LED)
							 */
							Actor actorLEDBackup = groupBGEffect.getChildren()
									.first();
							// This runs once per item inside the loop, but since the kept child is
							// re-added each time, the end result is the same single LED child.
							groupBGEffect.clear();
							groupBGEffect.addActor(actorLEDBackup);

							SpineAnimationActor actorNewLose = new SpineAnimationActor(
									skeletonrenderer,
									"slots/minigames/minigame1/spine_effects/hen nor");

							// The lose animation loops, while the win and egg animations play
							// once.
							actorNewLose.getState().setAnimation(
									0,
									actorNewLose.getSkeletonData()
											.findAnimation("animation lose"),
									true);

							// EFFECT RIGHT CHOOSE

							// init spine face
							SpineAnimationActor actorNewWin = new SpineAnimationActor(
									skeletonrenderer,
									"slots/minigames/minigame1/spine_effects/hen win");

							// peek() picks the last animation of the win skeleton.
							actorNewWin.getState().setAnimation(0,
									actorNewWin.getAnimations().peek(), false);

							// init spine egg falling
							SpineAnimationActor actorEgg = new SpineAnimationActor(
									skeletonrenderer,
									"slots/minigames/minigame1/spine_effects/egg_falling");

							String result = key;
							// "resul": Right
							// "wrong": Wrong
							// gán giá trị kiểm tra kết quả theo key trả về từ
							// dữ liệu ở server
							// set the skin for result spine
							switch (result) {
							case "resul":// nếu kết quả trả về là resul
							{
								// Skin 2 marks a right pick and skin 1 a wrong one; any other key
								// keeps the skeleton's current default skin.
								actorResult.getSkeletonData().setDefaultSkin(
										actorResult.getSkeletonData().getSkins()
												.get(2));
								break;
							}
							case "wrong": {
								actorResult.getSkeletonData().setDefaultSkin(
										actorResult.getSkeletonData().getSkins()
												.get(1));
								break;
							}

							}

							// The egg starts on animation 2, frozen by time scale 0 below until
							// clickEvent unfreezes it.
							actorEgg.getState().setAnimation(0,
									actorEgg.getAnimations().get(2), false);

							// Win, lose, egg and result actors are parked at (-midX, -midY) and
							// frozen; clickEvent later moves only the ones it needs into place.
							actorNewLose.setPosition(-GOGGame.getMidPointX(),
									-GOGGame.getMidPointY());
							actorNewWin.setPosition(-GOGGame.getMidPointX(),
									-GOGGame.getMidPointY());
							actorEgg.setPosition(-GOGGame.getMidPointX(),
									-GOGGame.getMidPointY());
							actorResult.setPosition(-GOGGame.getMidPointX(),
									-GOGGame.getMidPointY());

							actorFace.setPosition(actor.getX(), actor.getY());
							actorFace.getState().setAnimation(0,
									actorFace.getAnimations().peek(), false);

							actorEgg.getState().setTimeScale(0);

							// Egg groups are appended to groupAction in bound order, so each one
							// sits at index N-1.
							groupSpineFace.addSpine(actorEgg);

							groupSpineFace.setActive(true);

							// init action win or lose of the items
							actorNewWin.getState().setTimeScale(0);
							actorNewLose.getState().setTimeScale(0);
							actorResult.getState().setTimeScale(0);

							// init group items
							groupItem.addSpine(actor);
							// These four addSpine calls fix the child order (0 normal hen, 1 win,
							// 2 lose, 3 result), which the update branch and clickEvent rely on.
							groupItem.addSpine(actorNewWin);
							groupItem.addSpine(actorNewLose);
							groupItem.addSpine(actorResult);
							groupItem.setActive(true);
							groupItem.setDebug(false);

							groupAction.addActor(groupSpineFace);

							groupBound.addActor(groupItem);

							// The listener captures this item's groups and hen; clickListener
							// decides whether the click is accepted.
							groupItem.addListener(new ClickListener() {
								@Override
								public void clicked(InputEvent event, float x,
										float y) {
									clickListener(groupItem, groupLight,
											groupSpineFace, actor);

								}
							});

							stage.addActor(groupBound);
						} else {

							// Update branch: reuses the groups built earlier, found by index N-1,
							// and only resets positions, animations, skins and time scales.
							SpineAnimationGroup groupItemUpdate = (SpineAnimationGroup) groupBound
									.getChildren().get(
											Integer.parseInt(id) - 1);
							SpineAnimationGroup groupSpineFaceUpdate = (SpineAnimationGroup) groupAction
									.getChildren().get(
											Integer.parseInt(id) - 1);

							SpineAnimationActor actorUpdate = (SpineAnimationActor) groupItemUpdate
									.getChildren().first();
							SpineAnimationActor actorNewWinUpdate = (SpineAnimationActor) groupItemUpdate
									.getChildren().get(1);
							SpineAnimationActor actorNewLoseUpdate = (SpineAnimationActor) groupItemUpdate
									.getChildren().get(2);
							SpineAnimationActor actorResultUpdate = (SpineAnimationActor) groupItemUpdate
									.getChildren().get(3);

							// Moves the hen back to its anchor, since clickEvent parks it after a
							// pick.
							actorUpdate.setPosition(sprite.getX()
									+ (sprite.getWidth()) / 2f, sprite.getY()
									+ sprite.getHeight());
							// The looping normal animation is looked up by name on the freshly
							// created local actor's skeleton data.
							actorUpdate.getState()
									.setAnimation(
											0,
											actor.getSkeletonData()
													.findAnimation(
															"animation nor"),
											true);

							// ACTOR RIGHT
							actorNewWinUpdate.getState().setAnimation(0,
									actorNewWinUpdate.getAnimations().peek(),
									false);
							actorNewWinUpdate.setPosition(
									-GOGGame.getMidPointX(),
									-GOGGame.getMidPointY());

							// ACTOR LOSE

							// init spine face
							actorNewLoseUpdate.getState().setAnimation(
									0,
									actorNewLoseUpdate.getSkeletonData()
											.findAnimation("animation lose"),
									true);
							actorNewLoseUpdate.setPosition(-GOGGame
									.getMidPointX(), -GOGGame.getMidPointY());

							// gán giá trị kiểm tra kết quả theo key trả về từ
							// dữ liệu ở server
							// set the skin for result spine
							switch (key) {
							case "resul":// nếu kết quả trả về là resul
							{
								// Here the skin is set on the existing skeleton instead of as the
								// default skin of its data; any other key leaves the previous
								// skin.
								actorResultUpdate
										.getSkeleton().setSkin(
												actorResultUpdate
														.getSkeletonData()
														.getSkins().get(2));
								break;
							}
							case "wrong": {
								actorResultUpdate
										.getSkeleton().setSkin(
												actorResultUpdate
														.getSkeletonData()
														.getSkins().get(1));
								break;
							}

							}

							actorResultUpdate.setPosition(-GOGGame
									.getMidPointX(), -GOGGame.getMidPointY());

							// The egg is replaced by a fresh actor rather than reset, and placed
							// in slot 0 of the item's egg group, where clickEvent reads it.
							SpineAnimationActor actorEggUpdate = new SpineAnimationActor(
									skeletonrenderer,
									"slots/minigames/minigame1/spine_effects/egg_falling");
							actorEggUpdate.getState().setAnimation(0,
									actorEggUpdate.getAnimations().get(2),
									false);
							actorEggUpdate.setPosition(-GOGGame.getMidPointX(),
									-GOGGame.getMidPointY());

							groupSpineFaceUpdate.getChildren().set(0,
									actorEggUpdate);

							// Every actor except the normal hen is frozen again until the next
							// click.
							actorNewWinUpdate.getState().setTimeScale(0);
							actorNewLoseUpdate.getState().setTimeScale(0);
							actorResultUpdate.getState().setTimeScale(0);
							actorEggUpdate.getState().setTimeScale(0);
						}

					}
				}
				System.err.println("created item");
				// Reached only when the matrix had entries, so an empty matrix leaves the flag set
				// and a later call retries.
				myWorld.isDataNew = false;
			}

		}

	}

	/**
	 * Copies element by element, so the snapshot survives when the world clears and refills
	 * matrixPacket in parsingData.
	 */
	private void saveOldMatrixPaket() {
		Array<String> output = new Array<String>();
		for(String s : myWorld.getMatrixPacket()){
			output.add(s);
		}
		myWorld.setOldMatrixPacket(output);
	}

	private void clickListener(SpineAnimationGroup groupItem,
			SpineAnimationGroup groupLight, SpineAnimationGroup groupSpineFace,
			final SpineAnimationActor actor) {
		System.err.println("clicked Item");
		// Accepts a click only while the board is ready, the game has not ended and the refresh
		// window is not running. isReady is cleared at once, so a second tap is ignored.
		if (isReady && !endgame && !isWaiting) {			
			isReady = false;
			clickEvent(groupItem, groupLight, groupSpineFace, actor, false);
			/*
			 * show resul for all the other items once the user has clicked
			 * an item
			 */
			String name = actor.getName();

			// Every other item is revealed by comparing its hen's name with the clicked one; the
			// clicked item was already played above.
			for (Actor item : groupBound.getChildren()) {

				// iterate all in group items
				SpineAnimationGroup group = (SpineAnimationGroup) item;

				SpineAnimationActor spine = (SpineAnimationActor) group
						.getChildren().first();

				if (!spine.getName().equals(name)) {
					showResul(group, groupLight, groupSpineFace, spine,
							delayShowResul);
				}
			}
			// checkResul runs right away, while the reveals are still pending on the stage.
			checkResul(actor);
		}
	}

	@Override
	protected void initControls() {
		super.initControls();
		// Hide Button Play and use ClickItem replace
		if (buttonPlay != null) {
			buttonPlay.setVisible(false);
		}
	}

	@Override
	protected void checkResul(Actor actor) {
		// Timed action: 2.5 s after the click (timer below 0.5) it unlocks and refreshes the board
		// once, and at 3 s it clears isWaiting and removes itself by returning true.
		groupBound.addAction(new Action() {
			float timer = 3f;
			boolean isUpdateUI = false;

			@Override
			public boolean act(float delta) {
				timer -= delta;
				/*
				 * set enable isReady = true; - initItems when data is new from
				 * server
				 */
				if (timer < .5 && !isUpdateUI) {
					isUpdateUI = true;
					isReady = true;
					isWaiting = true;
					// Rebuilds only if the world has flagged new data; otherwise the revealed
					// board stays as it is.
					InitItemsUpdate(false);
				}
				if (timer < 0) {
					isWaiting = false;
					return true;
				}

				return false;
			}
		});
		if (!endgame) {
			// Sends the zero-based index, e.g. item@4 becomes "3".
			int indexItem = Integer.parseInt(actor.getName().split("@")[1]) - 1;
			myWorld.setStrSendPacket(indexItem + "");
			myWorld.sendData();

			// This reads the live matrix, not the snapshot that clickEvent uses.
			String resul = myWorld.getMatrixPacket().get(indexItem);
			/*
			 * check has final turn
			 */
			checkFinalGame();
			// Checked first so that a right pick on the final round ends the game. With maxRound 3
			// and round 3, endgame turns true and the right branch calls endGame; at round 2 play
			// continues.
			if (resul.equals("resul")) {
				System.err.println("#MAX: Right");
				soundWin.play(volumeSoundDefault);
				/*
				 * check game is final then call end game and set isReady = false
				 */
				if (endgame) {
					isReady = false;
					endGame();
				}
			} else {
				// A wrong pick ends the game whatever the round.
				endgame = true;
				isReady = false;
				soundfail.play(volumeSoundDefault);
				endGame();
			}
		}
	}

	private void checkFinalGame() {

		// Compares the round from the last parsed packet with maxRound, which the world
		// constructor sets to 3.
		if (myWorld.getRound() >= myWorld.getMaxRound()) {
			endgame = true;
		}

	}

	public void drawFontBonusPlus(String text, String colorhex) {
		// The first child of groupBonus is the total label and the anchor for each popup.
		JsonLabel labelBonus = (JsonLabel) groupBonus.getChildren().first();
		JsonLabel label = new JsonLabel(null, text
				, new Label.LabelStyle(GOGGame.game.getMainScreen()
						.getArialFont(), Color.valueOf(colorhex)));
		// The popup starts two label widths to the right, e.g. a label at x 300 with width 50
		// gives x 400.
		label.setPosition(labelBonus.getX() + labelBonus.getWidth() * 2,
				labelBonus.getY());
		label.setFontScale(fontScale);
		// Move and fade run in parallel: the label drifts 200 units down over 2 s, while the
		// sequence holds alpha at 1 for 1 s and then fades to 0 over 2 s, finishing at 3 s.
		MoveToAction moveTo = new MoveToAction();
		moveTo.setPosition(label.getX(), label.getY() - 200);
		moveTo.setDuration(2);
		moveTo.setInterpolation(Interpolation.circle);

		AlphaAction alphaAction = new AlphaAction();
		alphaAction.setAlpha(0);
		alphaAction.setDuration(2);
		alphaAction.setInterpolation(Interpolation.exp10Out);

		AlphaAction alphaWaiting = new AlphaAction();
		alphaWaiting.setAlpha(1);
		alphaWaiting.setDuration(1);

		SequenceAction saAlpha = new SequenceAction(alphaWaiting, alphaAction);

		label.addAction(moveTo);
		label.addAction(saAlpha);

		groupBonus.addActor(label);

	}

	public void drawFontBonusPlus(String text) {
		// The default colour is pure green.
		drawFontBonusPlus(text, "00FF00");
	}

	public void updateBonus() {
		// Swaps child 0 of groupBonus for a new yellow label showing totalWin at the same spot, so
		// drawFontBonusPlus keeps using it as its anchor.
		JsonLabel labelBonus = (JsonLabel) groupBonus.getChildren().first();
		JsonLabel labelupdate = new JsonLabel(null, myWorld.totalWin + "",
				new Label.LabelStyle(GOGGame.game.getMainScreen()
						.getArialFont(), Color.valueOf("FFFF00")));
		labelupdate.setPosition(labelBonus.getX(), labelBonus.getY());

		labelupdate.setOrigin(Align.center);
		labelupdate.setFontScale(fontScale);

		groupBonus.getChildren().set(0, labelupdate);

	}

	@Override
	protected void showResul(final SpineAnimationGroup groupSpine,
			final SpineAnimationGroup groupLight,
			final SpineAnimationGroup groupSpineFace,
			final SpineAnimationActor spine, long timer) {
		// Counts down about one second on the stage, then plays the item through clickEvent with
		// resul true, which always ends in that item's lose animation.
		stage.addAction(new Action() {
			float timer = 1f;

			@Override
			public boolean act(float delta) {
				this.timer -= delta;

				if (this.timer < 0) {
					clickEvent(groupSpine, groupLight, groupSpineFace, spine,
							true);
					return true;
				}

				return false;
			}
		});
	}

	/**
	 * 
	 * @param groupItem
	 *            : group spine items
	 * @param groupLight
	 *            : group spine lights
	 * @param groupSpineFace
	 *            : group spine face - wrong eff
	 * @param actor
	 *            : the item spine
	 * @param resul
	 *            : true when showing the result of an item that was not
	 *            clicked
	 */
	private void clickEvent(final SpineAnimationGroup groupItem,
			final SpineAnimationGroup groupLight,
			final SpineAnimationGroup groupSpineFace,
			final SpineAnimationActor actor, final boolean resul) {

		// Takes N from item@N; the key comes from the snapshot, so the outcome matches the board
		// as it was built.
		String id = actor.getName().split("@")[1];
		final String key = myWorld.getOldMatrixPacket().get(
				Integer.parseInt(id) - 1);
		final Vector2 positionActorOrigin = new Vector2(actor.getX(),
				actor.getY());

		SpineAnimationGroup groupEgg = (SpineAnimationGroup) groupAction
				.getChildren().get(Integer.parseInt(id) - 1);
		final SpineAnimationActor actorEgg = (SpineAnimationActor) groupEgg.getChildren().first();

		// Only the clicked item picks a drop animation; revealed items keep animation 2 set when
		// the board was built or refreshed.
		if (!resul) {
			actorEgg.getState().setAnimation(0, actorEgg.getAnimations().get(1),
					false);
		}

		Vector2 positionActor;
		// Items 4 and 5 drop the egg from y - height + 170 with animation 1, the others from y +
		// height/2 with animation 0. E.g. a hen at y 200 with height 100 gives 270 for item 4 and
		// 250 for item 2.
		if (id.equals("4") || id.equals("5")) {
			positionActor = new Vector2(actor.getX(), actor.getY()
					- actor.getHeight() + 170);
			if (!resul) {
				actorEgg.getState().setAnimation(0,
						actorEgg.getAnimations().get(1), false);
			}
		} else {
			positionActor = new Vector2(actor.getX(), actor.getY()
					+ actor.getHeight() / 2f);
			if (!resul) {
				actorEgg.getState().setAnimation(0,
						actorEgg.getAnimations().get(0), false);
			}
		}
		// Unfreezes the egg and moves it from its parked spot to the drop point.
		actorEgg.getState().setTimeScale(1);
		actorEgg.setPosition(positionActor.x, positionActor.y);

		// These indexes follow the child order fixed when the item group was built.
		final SpineAnimationActor actorOld = (SpineAnimationActor) groupItem.getChildren().first();
		final SpineAnimationActor actorNewWin = (SpineAnimationActor) groupItem.getChildren().get(1);
		final SpineAnimationActor actorNewLose = (SpineAnimationActor) groupItem.getChildren().get(2);
		final SpineAnimationActor actorResult = (SpineAnimationActor) groupItem.getChildren().get(3);

		final Vector2 vector = positionActor;
		// A 0.78 s countdown: from 0.68 s on, every frame unfreezes the result mark and places it
		// 3.7 egg heights above the drop point; at 0.78 s it swaps the hen for the win or lose
		// actor and ends. heightEgg is read once, when the action is created.
		stage.addAction(new Action() {
			float time = 0.78f;

			float heightEgg = actorEgg.getHeight();

			@Override
			public boolean act(float delta) {

				time -= delta;

				if (time < 0) {

					// bat hieu ung ga hoặc chiến thắng
					/*
					 * nếu click mà là đúng
					 */
					if (resul == false && key.equals("resul")) {
						// Only a clicked item whose snapshot key is resul wins; the win hen takes
						// the normal hen's original spot and the normal hen is parked.
						actorNewWin.getState().setTimeScale(1);
						actorNewWin.setPosition(positionActorOrigin.x,
								positionActorOrigin.y);
						actorOld.setPosition(-GOGGame.getMidPointX(),
								-GOGGame.getMidPointY());
					}
					/*
					 * item was not clicked then update animation lost
					 */
					else if ((resul == true) || !key.equals("resul")) {
						// Covers every revealed item and any wrong pick.
						actorNewLose.getState().setTimeScale(1);

						actorNewLose.setPosition(positionActorOrigin.x,
								positionActorOrigin.y);
						actorOld.setPosition(-GOGGame.getMidPointX(),
								-GOGGame.getMidPointY());
					}

					return true;

				} else if (time < .1f) {
					actorResult.getState().setTimeScale(1);

					actorResult.setPosition(vector.x, vector.y + heightEgg
							* 3.7f);
				}

				return false;
			}
		});

	}

	public void addSpineActorTimer(final SpineAnimationGroup groupItem,
			final SpineAnimationActor spine, final float startTime) {
		// Adds the frame deltas and adds the spine on the first frame where the total reaches
		// startTime; a startTime of 0 adds it on the first act.
		stage.addAction(new Action() {
			float time = 0;

			@Override
			public boolean act(float delta) {
				time += delta;
				if (time >= startTime) {
					groupItem.addSpine(spine);
					return true;
				}
				return false;
			}
		});
	}

	public void setSpineActorTimer(final SpineAnimationGroup groupItem,
			final SpineAnimationActor spine, final float startTime,
			final int index) {
		// Same delay, but it replaces the child at index, which must already exist, since
		// Array.set rejects an index at or past the size.
		stage.addAction(new Action() {
			float time = 0;

			@Override
			public boolean act(float delta) {
				time += delta;
				if (time >= startTime) {
					groupItem.getChildren().set(index, spine);
					return true;
				}
				return false;
			}
		});
	}

	@Override
	protected void initEffectBackground(Group groupBG) {
		Vector2 position = null;
		// Uses the position of the last bound named FOX.
		for (JsonSprite sprite : container.getBounds()) {
			if (sprite.getName().equals(FOX)) {
				position = new Vector2(sprite.getX(), sprite.getY());
			}
		}
		bg = container.getBackgrounds().first();
		SpineAnimationActor foxSpine = new SpineAnimationActor(
				skeletonrenderer, "slots/minigames/minigame1/spine_effects/fox");
		foxSpine.setPosition(position.x, position.y);
		groupBG.addActor(foxSpine);
		foxSpine.active();
	}

	@Override
	protected void initBackground() {
		super.initBackground();

		Vector2 position = null;

		// Uses the last bound named LED. Without one, no LED group is made and groupAction is
		// never added to the stage.
		for (JsonSprite sprite : container.getBounds()) {

			if (sprite.getName().equals(LED)) {

				position = new Vector2(sprite.getX(), sprite.getY());
			}
		}

		if (position != null) {

			bg = container.getBackgrounds().get(1);
			SpineAnimationActor actorLED = new SpineAnimationActor(
					skeletonrenderer,
					"slots/minigames/minigame1/spine_effects/LED");
			actorLED.setPosition(position.x, position.y);
			final SpineAnimationGroup groupLED = new SpineAnimationGroup(
					actorLED);

			groupLED.setActive(true);

			// InitItemsUpdate expects this group to be the first child of groupBGEffect, since it
			// is the child kept when the effects are cleared.
			groupBGEffect.addActor(groupLED);

			initGroupActionOfItem();
		}

	}

	private void initGroupActionOfItem() {
		// Added after the background setup, so the egg groups draw above actors already on the
		// stage.
		stage.addActor(groupAction);
	}

}
