/*
 * Western slot renderer that shows each side's progress badges and bonus percentage and animates
 * special symbols after a spin. Construction builds the sheriff and indian badge lists from the
 * container's progress bars, takes the two bonus labels, and queues otherWinAction in
 * winActionQueue. That action reads WesternSlotGameWorld's star data in timed phases: it
 * highlights attack symbols and starts the symbol fly-out, then fills badges and labels, then
 * destroys temporary stars and finishes. A second hope effect is attached to the second slot actor
 * and switched off in stopSpin.
 */
package mobi.telredor.gog.slots.map1.western;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleByAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.List;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.actors.JsonActor;
import mobi.telredor.gog.actors.JsonLabel;
import mobi.telredor.gog.actors.ParticleEffectActor;
import mobi.telredor.gog.assets.JsonProgress;
import mobi.telredor.gog.data.SymbolData;
import mobi.telredor.gog.slots.SlotGameRenderer;
import mobi.telredor.gog.slots.actors.SlotLabelActor;

public class WesternSlotGameRenderer extends SlotGameRenderer {
	/**
	 * The cast reads the inherited world field after the superclass constructor has run and fails
	 * unless it holds a WesternSlotGameWorld.
	 */
	private WesternSlotGameWorld westernWorld = (WesternSlotGameWorld) world;
	private Group starGroup;
	private List<BadgeActor> allStars;
	/**
	 * Index 0 holds sheriff badges and index 1 indian badges, matching the side order of the star
	 * data; each inner list keeps progress-bar order, which otherWinAction uses as the star index.
	 */
	private List<List<BadgeActor>> starActorList;
	private static final String WHITE = "sheriff";
	private static final String BLACK = "indian";
	private ParticleEffectActor secondHopeEffectActor;

	public WesternSlotGameRenderer(String pSlotName) {
		super(pSlotName);
		initStarActors();
		initOtherWinAction();
		// second hope
		secondHopeEffectActor = new ParticleEffectActor(hopeEffectActor);
		groupSlotEffects.addActor(secondHopeEffectActor);
		slotActors.get(1).setMainHopeEffectActor(secondHopeEffectActor);
		// init move 3 average
		moveGroup = new Group();
		groupSlotEffects.addActor(moveGroup);
	}

	private void initStarActors() {
		allStars = new ArrayList<BadgeActor>();
		starActorList = new ArrayList<List<BadgeActor>>();

		Array<JsonProgress> dataList = container.getProgressBars();
		List<BadgeActor> whiteStars = new ArrayList<BadgeActor>();
		List<BadgeActor> blackStars = new ArrayList<BadgeActor>();
		starGroup = new Group();
		for(JsonProgress data : dataList) {
			List<BadgeActor> stars = null;
			String starName = data.getName();
			// Names are matched by substring; a name holding both words goes to the sheriff list,
			// and bars matching neither get no badge.
			if(starName.contains(WHITE)) {
				stars = whiteStars;
			} else if(starName.contains(BLACK)) {
				stars = blackStars;
			}
			if(stars != null) {
				BadgeActor star = new BadgeActor(data);
				stars.add(star);
				allStars.add(star);
				starGroup.addActor(star);
			}
		}
		starActorList.add(whiteStars);
		starActorList.add(blackStars);

		groupBackgrounds.addActor(starGroup);
	}

	private SlotLabelActor sheriffBonusLabel, indianBonusLabel;

	private void initOtherWinAction() {
		for(int i = 0; i < allLabels.size; ++i) {
			SlotLabelActor label = allLabels.get(i);
			String name = label.getName();
			switch (name) {
				case "sheriff_bonus":
					sheriffBonusLabel = label;
					break;
				case "indian_bonus":
					indianBonusLabel = label;
					break;
			}
		}

		// Both labels must be present in allLabels, or these calls hit a null reference; after
		// removal only otherWinAction sets their text here.
		sheriffBonusLabel.setText("+0%");
		indianBonusLabel.setText("+0%");
		allLabels.removeValue(sheriffBonusLabel, true);
		allLabels.removeValue(indianBonusLabel, true);

		otherWinAction  = new Action() {

			private float time = 0;
			private boolean hasTemporaryStars;

			@Override
			public void reset() {
				super.reset();
				time = 0;
				hasTemporaryStars = false;
			}

			@SuppressWarnings("Duplicates")
			@Override
			public boolean act(float delta) {
				time += delta;
				// True only on the first call after reset, since time starts at 0 and 0 + delta
				// equals delta exactly.
				if(time == delta) {
					activeSpecialSymbolEffects(world.findSymbolName(WesternSlotGameWorld.attackSymbols));
					initSpecailEffect();
				} else if (time > blinkTime * 2) {
					deactiveSpecialSymbolEffects();
					if(hasTemporaryStars) {
						String[] data = westernWorld.getStarData();
						for(int i = 0; i < numSlot; ++i) {
							String[] symbolStar = data[i].split(",");
							List<BadgeActor> stars = starActorList.get(i);
							if(symbolStar.length < 5) {
								continue;
							}

							int realStars = Integer.parseInt(symbolStar[2]);
							int earnStars = Integer.parseInt(symbolStar[3]);

							for(int sidx = realStars; sidx < earnStars; ++sidx) {
								stars.get(sidx).activeDestroyAction();
							}
						}
					}
					return true;
				} else if(time > blinkTime) {
					String[] data = westernWorld.getStarData();
					for(int i = 0; i < numSlot; ++i) {
						String[] symbolStar = data[i].split(",");
						List<BadgeActor> stars = starActorList.get(i);
						// Each entry is numSymbol,maxSymbol,realStars,earnStars,bonus; a side with
						// fewer than five fields is left untouched.
						if(symbolStar.length < 5) {
							continue;
						}

						float numSymbol = Float.parseFloat(symbolStar[0]);
						float maxSymbol = Float.parseFloat(symbolStar[1]);
						int realStars = Integer.parseInt(symbolStar[2]);
						int earnStars = Integer.parseInt(symbolStar[3]);
						int bonus = Integer.parseInt(symbolStar[4]);

						for(int sidx = 0; sidx < stars.size(); ++sidx) {
							BadgeActor star = stars.get(sidx);
							// For example numSymbol 2, maxSymbol 4 and earnStars 1 give badge 0
							// full, badge 1 at 0.5 and badges 2 and up cleared to 0.
							boolean isLastStar = sidx == earnStars;
							if(sidx > earnStars) {
								star.updateProcessImmediately(0);
							} else {
								float process = 1f;
								if(isLastStar) {
									process = numSymbol/maxSymbol;
								}
								// Comparing first stops the repeated frames of this phase from
								// restarting the pulse on badges already at their target.
								if(star.getProgress() != process) {
									star.updateProcess(process);
									star.activeScaleAction();
								}
							}
						}

						String bonusText = "+" + bonus + "%";
						// Side 0 is sheriff and any other side indian, matching starActorList.
						JsonLabel label = (i == 0) ? sheriffBonusLabel : indianBonusLabel;
						if(!bonusText.equals(label.getText().toString())) {
							label.setText(bonusText);
						}

						// Any side with temporary stars makes the destroy pass run.
						hasTemporaryStars = hasTemporaryStars || realStars < earnStars;
					}
				}
				return false;
			}
		};
		winActionQueue.add(6,  otherWinAction);
	}

	public static String ACERRAGE_3_0 = "average-3-0";
	public static String ACERRAGE_3_1 = "average-3-1";
	private Group moveGroup;
	/**
	 * Replaces earlier fly-out copies with new ones built on the first frame with a positive
	 * delta, since timer starts at 0 and must drop below it.
	 */
	private void initSpecailEffect() {
		moveGroup.clearChildren();
		moveGroup.addAction(new Action() {
			float timer = 0;
			@Override
			public boolean act(float delta) {
				timer -= delta;
				if(timer < 0) {
					// ve vi tri
					Vector2 sheriffAverage = new Vector2();
					Vector2 indianAverage = new Vector2();
					// Sheriff copies head to the screen midpoint lowered on y by a quarter of
					// gameHeight, indian copies to the midpoint raised by 0.2 of gameHeight.
					sheriffAverage.add(GOGGame.getMidPointX(), GOGGame.getMidPointY() - GOGGame.gameHeight/4);
					indianAverage.add(GOGGame.getMidPointX(), GOGGame.getMidPointY() + GOGGame.gameHeight * 0.2f);
					// ve trung binh

					int sizeBoards = world.getSlotBoards().size();
					for(int i = 0; i < sizeBoards; ++i) {
						int sizeSlot = world.getSlotBoards().get(i).size();
						for(int j = 0; j < sizeSlot; ++j) {
							int sizeData = world.getSlotBoards().get(i).get(j).getSymbols().length;
							for(int k = 1; k < sizeData; ++k) {
								SymbolData data = world.getSlotBoards().get(i).get(j).getSymbols()[k];
								if(data.getName().equals(ACERRAGE_3_0) || data.getName().equals(ACERRAGE_3_1)) {
									// A separate actor copies the symbol's sprite, position and
									// size, so the board's own symbol data is left as it is.
									JsonActor dataActor = new JsonActor(data.getSprite());
									dataActor.setPosition(data.getX(), data.getY());
									dataActor.setSize(data.getWidth(), data.getHeight());

									ScaleByAction scale = new ScaleByAction();
									scale.setAmount(0.2f);
									scale.setDuration(0.5f);
									scale.setInterpolation(Interpolation.swing);

									MoveToAction moveAction = new MoveToAction();
									if(data.getName().equals(ACERRAGE_3_0)) {
										moveAction.setPosition(sheriffAverage.x, sheriffAverage.y, Align.center);
									} else {
										moveAction.setPosition(indianAverage.x, indianAverage.y, Align.center);
									}
									moveAction.setDuration(0.7f);
									ScaleByAction scale2 = new ScaleByAction();
									// Scale goes from 1 to 1.2 in the first step and this step
									// subtracts 1.2, ending at 0; starting at 0.2 of its 0.7 s
									// makes it last about 0.5 s.
									scale2.setAmount(-1.2f);
									scale2.setDuration(0.7f);
									scale2.setTime(0.2f);
									scale2.setInterpolation(Interpolation.sine);

									SequenceAction seq = new SequenceAction(scale, moveAction, scale2);
									dataActor.addAction(seq);
									dataActor.setOrigin(Align.center);
									moveGroup.addActor(dataActor);
								}
							}
						}
					}
					return true;
				}
				return false;
			}
		});

	}

	@Override
	public void stopSpin() {
		super.stopSpin();
		secondHopeEffectActor.deactive();
	}
}
