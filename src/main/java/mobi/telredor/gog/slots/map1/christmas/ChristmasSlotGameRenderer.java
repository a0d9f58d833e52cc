/*
 * Renderer for the Christmas slot that shows wild symbols dropping down a reel column after a
 * spin. When a spin stops, it takes the world's list of columns that gained a wild and switches on
 * the wild highlight. A timed action queued among the win actions waits 1.5 seconds, then adds
 * falling wild sprites to a hidden overlay group. start() clears that overlay and shows every
 * symbol again before the next spin.
 */
package mobi.telredor.gog.slots.map1.christmas;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;

import java.util.List;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.actors.JsonActor;
import mobi.telredor.gog.assets.JsonSprite;
import mobi.telredor.gog.data.SlotData;
import mobi.telredor.gog.data.SymbolData;
import mobi.telredor.gog.slots.SlotGameRenderer;

public class ChristmasSlotGameRenderer extends SlotGameRenderer {
/**
 * Per column, the reel positions the world built for a new wild, with y one above the real row
 * index. It holds the same list the world clears and refills on each spin.
 */
private List<List<Vector2>> wildSymbolsChanges;
    private ChristmasSlotGameWorld christmaSlotGameWorld;
    /**
     * Overlay that holds the falling wild sprites, kept hidden until the drop animation begins.
     */
    private Group scaleGroup;

    public ChristmasSlotGameRenderer(String pSlotName) {
        super(pSlotName);
        // The cast only works if the parent built its world as a ChristmasSlotGameWorld.
        christmaSlotGameWorld = (ChristmasSlotGameWorld) world;
        scaleGroup = new Group();
        scaleGroup.setVisible(false);
        scaleGroup.setSize(500, 500);
        scaleGroup.setOrigin(GOGGame.getMidPointX(), GOGGame.getMidPointY());
        scaleGroup.setTouchable(Touchable.disabled);
        groupSlotItems.addActor(scaleGroup);
        // Brings the line group in front so that drawn paylines stay above the new overlay.
        groupSlotLines.toFront();
        initScaleActions();
    }

    /**
     * Builds the wild-drop action and inserts it at index 6 of the win action queue.
     */
    public void initScaleActions() {
        otherWinAction = new Action() {
            float time = 1.5f;
            @Override
            public boolean act(float delta) {
                time -= delta;
                // With no changed columns the action ends at once and does not wait out its timer.
                if (wildSymbolsChanges.size() < 1) {
                    return true;
                }
                else if (time < 0) {
                    // The visibility check stops a second run from adding more sprites before
                    // reset() hides the group again.
                    if(wildSymbolsChanges!=null && !scaleGroup.isVisible()){
                        deactiveSpecialSymbolEffects();
                        for (List<Vector2> WildSymbolsChange : wildSymbolsChanges) {
                            for (Vector2 v : WildSymbolsChange) {
                                int col = (int) v.x;
                                // Positions were stored one higher, so subtracting 1 brings back
                                // the row index. For a wild at row 1 the list (c,2),(c,1) gives
                                // rows 1 and 0, and row 0 is skipped below.
                                int row = (int) v.y - 1;
                                // The fall starts from the symbol at index size-1. For the
                                // two-entry example above, that is symbols[1].
                                SymbolData sumbolfirst = world.getSlotBoard().get(col).getSymbols()[WildSymbolsChange.size() - 1];
                                SymbolData symbol = world.getSlotBoard().get(col).getSymbols()[row];
                                if (!symbol.getName().equals(world.symbolNames[9]) && row!=0 ) {
                                    JsonSprite data = findSlotItem(world.symbolNames[9]);
                                    data.setX(sumbolfirst.getX());
                                    // The sprite starts one symbol height above that start symbol,
                                    // and the move then brings it to the target symbol's position.
                                    data.setY(sumbolfirst.getY()+symbol.getHeight());
                                    JsonActor fallingWildActor = new JsonActor(data);
                                    fallingWildActor.setOrigin(2);
                                    MoveToAction movetoaction = new MoveToAction();
                                    movetoaction.setPosition(symbol.getX(),symbol.getY());
                                    movetoaction.setDuration(0.75f);
                                    // Setting the elapsed time to 0.25 of the 0.75 second duration
                                    // starts the move a third of the way in.
                                    movetoaction.setTime(0.25f);
                                    fallingWildActor.addAction(movetoaction);
                                    scaleGroup.addActor(fallingWildActor);
                                    scaleGroup.setVisible(true);

                                }
                            }
                        }
                    }
                    return true;
                }
                // Returning false keeps the action running until its 1.5 second timer runs out.
                return false;
            }

            @Override
            public void reset() {
                // Restores the timer and empties the overlay so the queued action can run again on
                // the next win.
                time = 1.5f;
                scaleGroup.clear();
                scaleGroup.setVisible(false);
                super.reset();
            }
        };
        winActionQueue.add(6, otherWinAction);
    }

    @Override
    public void start() {
        scaleGroup.clear();
        scaleGroup.setVisible(false);
        // Symbols are only made visible again when the last spin produced wild changes.
        if(wildSymbolsChanges!=null){
            for (List<SlotData> board : world.getSlotBoards()) {
                for (SlotData slot : board) {
                    SymbolData[] symbols = slot.getSymbols();
                    for (SymbolData data : symbols) {
                        data.setVisible(true);
                    }
                }
            }
        }
        // Clears the shared list reference before the spin so that stopSpin() fetches it again.
        wildSymbolsChanges = null;
        super.start();
    }

    @Override
    public void stopSpin() {
        // This must run before the parent's stopSpin() so that the win actions see this spin's
        // changes.
        wildSymbolsChanges = christmaSlotGameWorld.getWildSymbolsChanges();
        if(wildSymbolsChanges!= null){
            activeSpecialSymbolEffects(world.symbolNames[9]);
        }
        super.stopSpin();
    }
}
