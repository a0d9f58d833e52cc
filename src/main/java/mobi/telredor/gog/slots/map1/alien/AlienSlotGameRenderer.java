/*
 * Renders the alien slot game, adding a freeze step before the normal reel spin. On spin, last
 * spin's overlays are removed; if the world reports frozen waves, freezeAction runs on the stage
 * instead of spinning at once. On its first frame it flashes the wave symbols and builds overlay
 * groups for frozen rows and columns, and after blinkTime it starts the real spin. Each overlay
 * copies the symbols under it on square backgrounds, with a hidden wild over every wave symbol.
 * otherWinAction, placed in the win queue, shrinks the wave symbols and then grows the wilds, and
 * stopSpin rearms the freeze and unfreezes the slots.
 */
package mobi.telredor.gog.slots.map1.alien;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.List;

import mobi.telredor.gog.actors.JsonActor;
import mobi.telredor.gog.actors.UnresponsiveActor;
import mobi.telredor.gog.assets.JsonSprite;
import mobi.telredor.gog.data.SlotData;
import mobi.telredor.gog.data.SymbolData;
import mobi.telredor.gog.slots.SlotGameRenderer;

public class AlienSlotGameRenderer extends SlotGameRenderer {

    /**
     * Cast of the inherited world, so this renderer only works with an AlienSlotGameWorld.
     */
    private AlienSlotGameWorld alienWorld = (AlienSlotGameWorld) world;
    private static final String SLOT_SQUARE = "square";

    /**
     * Khu vực được frozen
     */
    private List<Group> frozenGroups;

    /**
     * Các actor của symbol đặc biệt
     */
    private List<Actor> specialActors;

    /**
     * Animation
     */
    private Action freezeAction;

    /**
     * Thông tin về wild
     */
    private List<Actor> wildActors;
    /**
     * wildData is the sprite for symbol name index 9, used for the wild overlays; squareData is
     * the "square" background drawn behind each copied symbol.
     */
    private JsonSprite wildData;
    private JsonSprite squareData;

    public AlienSlotGameRenderer(String pSlotName) {
        super(pSlotName);
        initWaveEffectAction();
        initChangeSymbolAction();
    }

    private void initWaveEffectAction() {
        frozenGroups = new ArrayList<Group>(2);
        specialActors = new ArrayList<Actor>(1);
        wildActors = new ArrayList<Actor>(1);

        wildData = findSlotItem(world.symbolNames[9]);
        squareData = container.findBackground(SLOT_SQUARE);

        // Runs once per frozen spin: time equals delta on the first act call after a reset, which
        // triggers the flash and the overlays. Once blinkTime has passed, the effects stop, the
        // real spin starts and returning true removes the action. reset clears the timer and flag
        // so the same instance can be reused.
        freezeAction = new Action() {
            private boolean isFrozen;
            private float time = 0;

            @Override
            public boolean act(float delta) {
                boolean result = false;
                time += delta;
                if (time == delta) {
                    System.out.println("blink");
                    activeSpecialSymbolEffects(
                            AlienSlotGameWorld.HORIZONTAL_WAVE_NAME,
                            AlienSlotGameWorld.VERTICAL_WAVE_NAME);
                    addHorizontalBackgrounds();
                    addVerticalBackgrounds();
                    // The slot lines group is moved to the front of its parent's draw order after
                    // the overlays are added.
                    groupSlotLines.toFront();
                } else if (time >= blinkTime && !isFrozen) {
                    deactiveSpecialSymbolEffects();
                    System.out.println("start add frozen background");
                    exeSpin();
                    isFrozen = true;
                    result = true;
                }
                return result;
            }

            @Override
            public void reset() {
                super.reset();
                time = 0;
                isFrozen = false;
            }
        };
    }

    private void initChangeSymbolAction() {
        // Win step that swaps wave symbols for wilds over several frames. The first call starts a
        // quarter-blinkTime pow2In shrink on each special actor and returns false. Later calls
        // wait until every special actor's scaleX is 0, then start the matching grow on each wild
        // and finish. With no special actors it finishes at once.
        otherWinAction = new Action() {

            private boolean isScaleDown = false;

            @Override
            public boolean act(float delta) {
                boolean result = true;
                if (!specialActors.isEmpty()) {
                    if (!isScaleDown) {
                        for (Actor specialActor : specialActors) {
                            specialActor.setOrigin(Align.center);
                            ScaleToAction scaleDownAction = new ScaleToAction();
                            scaleDownAction.setScale(0);
                            scaleDownAction.setDuration(blinkTime / 4);
                            scaleDownAction.setInterpolation(Interpolation.pow2In);
                            specialActor.addAction(scaleDownAction);
                        }
                        isScaleDown = true;
                        result = false;
                    } else {
                        boolean isComplete = true;
                        for (Actor specialActor : specialActors) {
                            if (specialActor.getScaleX() != 0) {
                                isComplete = false;
                                break;
                            }
                        }
                        if (isComplete) {
                            System.out.println("wild: " + wildActors.size());
                            for (Actor wildActor : wildActors) {
                                wildActor.setOrigin(Align.center);
                                ScaleToAction scaleUpAction = new ScaleToAction();
                                scaleUpAction.setScale(1);
                                scaleUpAction.setDuration(blinkTime / 4);
                                scaleUpAction.setInterpolation(Interpolation.pow2Out);
                                wildActor.addAction(scaleUpAction);
                            }
                            result = true;
                        } else {
                            result = false;
                        }
                    }
                }
                return result;
            }

            @Override
            public void reset() {
                super.reset();
                isScaleDown = false;
            }
        };
        // Inserted at index 6 of the inherited win queue, which fixes when the swap plays relative
        // to the other win steps.
        winActionQueue.add(6, otherWinAction);
    }

    @Override
    public boolean spin() {
        boolean result = true;
        // Overlays from the previous spin are cleared and detached, and the actor lists emptied,
        // before deciding whether to freeze.
        for (Group group : frozenGroups) {
            group.clear();
            group.remove();
        }
        frozenGroups.clear();
        specialActors.clear();
        wildActors.clear();

        // Every slot is re-enabled for hope checks; addVerticalBackgrounds disables them again for
        // frozen columns.
        for (SlotData slotData : world.getSlotBoard()) {
            slotData.setCanCheckHope(true);
        }

        // With frozen waves the reel spin is deferred to freezeAction and true is returned at
        // once; otherwise the base spin's result is returned.
        if (alienWorld.hasFrozenWave()) {
            stage.addAction(freezeAction);
        } else {
            result = super.spin();
        }
        return result;
    }

    private boolean exeSpin() {
        // Lets the anonymous freeze action reach the base spin, bypassing this class's override.
        return super.spin();
    }

    @Override
    public void stopSpin() {
        super.stopSpin();
        // Resetting here rearms freezeAction for the next frozen spin.
        freezeAction.reset();

        for (SlotData slotData : slotActors.get(0).getSlots()) {
            slotData.setFrozen(false);
        }
    }

    /**
     * Builds one overlay per horizontal wave position, spanning the whole board at that row; e.g.
     * five reels of slot width w give a group 5*w wide and one symbol high.
     */
    private void addHorizontalBackgrounds() {
        List<Vector2> positions = alienWorld.getCurFreezeRows();
        for (Vector2 pos : positions) {
            List<SlotData> board = world.getSlotBoard();
            SlotData firstSlot = board.get(0);
            float width = firstSlot.getWidth() * board.size();
            float height = SymbolData.HEIGHT;
            int row = (int) pos.y;

            float x = 0, y = 0;
            // hit returns null so the overlay never takes input.
            Group group = new Group() {
                @Override
                public Actor hit(float x, float y, boolean touchable) {
                    return null;
                }
            };

            SymbolData symbol = null;
            // Walks each reel, copying its symbol at the row on top of a square and advancing x by
            // one symbol width.
            for (SlotData slotData : board) {
                symbol = slotData.getSymbols()[row];
                String name = symbol.getName();
                JsonSprite symbolSprite = findSlotItem(name);
                JsonActor symbolActor = new UnresponsiveActor(symbolSprite);
                symbolActor.setX(x);
                symbolActor.setY(y);

                JsonActor squareActor = new UnresponsiveActor(squareData);
                squareActor.setX(x);
                squareActor.setY(y);

                group.addActor(squareActor);
                group.addActor(symbolActor);

                x += SymbolData.WIDTH;
                // Each horizontal wave in the row gets a zero-scaled wild at the same spot, which
                // otherWinAction later grows.
                if (name.equals(AlienSlotGameWorld.HORIZONTAL_WAVE_NAME)) {
                    specialActors.add(symbolActor);

                    JsonActor wildActor = new UnresponsiveActor(wildData);
                    wildActor.setPosition(symbolActor.getX(), symbolActor.getY());
                    wildActor.setScale(0);
                    group.addActor(wildActor);

                    wildActors.add(wildActor);
                }
            }

            // The group's y is taken from the row symbol of the last reel walked.
            y = symbol.getY();

            group.setBounds(firstSlot.getPosition().x, y, width, height);
            groupSlotItems.addActor(group);
            frozenGroups.add(group);
        }
    }

    /**
     * Builds one overlay per vertical wave position covering that whole column, and marks the slot
     * frozen and excluded from hope checks.
     */
    private void addVerticalBackgrounds() {
        List<Vector2> positions = alienWorld.getCurFreezeCols();
        for (Vector2 pos : positions) {
            List<SlotData> board = world.getSlotBoard();
            int col = (int) pos.x;
            SlotData slot = board.get(col);
            slot.setFrozen(true);
            slot.setCanCheckHope(false);

            float width = SymbolData.WIDTH;
            float height = slot.getHeight();
            float x = slot.getX();
            float y = 0;

            Group group = new Group() {
                @Override
                public Actor hit(float x, float y, boolean touchable) {
                    return null;
                }
            };

            SymbolData[] symbols = slot.getSymbols();
            // Starts at index 1, as the world's wave scan does; symbols stack upward by
            // SymbolData.HEIGHT, so the third copied symbol sits at 2*HEIGHT.
            for (int i = 1; i < symbols.length; i++) {
                SymbolData symbol = symbols[i];
                String name = symbol.getName();
                JsonSprite symbolSprite = findSlotItem(name);
                JsonActor squareActor = new UnresponsiveActor(squareData);
                squareActor.setX(0);
                squareActor.setY(y);

                JsonActor symbolActor = new UnresponsiveActor(symbolSprite);
                symbolActor.setX(squareActor.getX());
                symbolActor.setY(squareActor.getY());

                group.addActor(squareActor);
                group.addActor(symbolActor);

                y += SymbolData.HEIGHT;
                if (name.equals(AlienSlotGameWorld.VERTICAL_WAVE_NAME)) {
                    specialActors.add(symbolActor);

                    // The wild's position comes from the shared wildData sprite, set to this
                    // square's spot just before the actor is created.
                    wildData.setX(squareActor.getX());
                    wildData.setY(squareActor.getY());

                    JsonActor wildActor = new UnresponsiveActor(wildData);
                    wildActor.setScale(0);
                    group.addActor(wildActor);

                    wildActors.add(wildActor);
                }
            }
            // The column group sits at the slot's own x and y, with the slot's height.
            group.setBounds(x, slot.getY(), width, height);
            groupSlotItems.addActor(group);
            frozenGroups.add(group);
        }
    }
}
