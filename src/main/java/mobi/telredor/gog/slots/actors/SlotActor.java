/*
 * Animates and draws a row of slot-machine columns as one touchable actor. spin() resets symbol
 * states and records each column's getSlotData() strings; act() then advances a shared scroll
 * offset each frame, and each full symbol height of scroll lets every column refresh or move
 * toward stopping. draw() paints the symbols at their offsets and also drives the stop sequence: a
 * column reaching FINISH is stopped, the next column is released, and the stopped columns are
 * checked for special symbols that slow the next column and show a hope effect. The last column's
 * finish tells the world the board spin is over.
 */
package mobi.telredor.gog.slots.actors;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.List;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.actors.ParticleEffectActor;
import mobi.telredor.gog.data.SlotData;
import mobi.telredor.gog.data.SlotData.State;
import mobi.telredor.gog.data.SlotLineData;
import mobi.telredor.gog.data.SymbolData;
import mobi.telredor.gog.data.SymbolData.SymbolState;
import mobi.telredor.gog.screens.GameScreen;
import mobi.telredor.gog.slots.SlotGameRenderer;
import mobi.telredor.gog.slots.SlotGameWorld;
import mobi.telredor.gog.slots.SlotGameWorld.GameState;

public class SlotActor extends Actor {
    /**
     * Time a column must run at max speed before it may start stopping, compared in checkRefresh
     * with its run time built from frame deltas; the hope value stretches this while a near win is
     * shown.
     */
    public static final float TIME_SLOT_RUN = 0.3f;
    public static final float TIME_SLOT_RUN_HOPE = 1f;
    public static final float SPEED_DECREASE_RATIO_1 = 0.6f;

    public static final int MIN_SPEED = 1;
    public static final int MAX_SPEED = 120;
    /**
     * Replaces MAX_SPEED while a hope effect runs; all speeds are units added to slotY per frame,
     * not scaled by delta.
     */
    public static final int HOPE_SPEED = 130;
    /**
     * Current per-frame scroll step; spin() sets it to 0 and act() raises it by deltaSpeed each
     * frame until it reaches maxSpeed.
     */
    protected int speedstart = 40;
    protected int deltaSpeed = 5;
    /**
     * Static, so shared by every SlotActor; the constructor resets maxSpeed, slotY and
     * timeSlotRun.
     */
    public static int maxSpeed;
    /**
     * Scroll offset within one symbol height, drawn by every column in START or MAX_SPEED; act()
     * wraps it to 0.
     */
    public static int slotY;
    private SlotGameWorld world;
    private List<SlotData> slots;
    private int numCol, numRow;
    /**
     * Per column, the strings from getSlotData() captured at spin(); finish() reads them for the
     * hope check.
     */
    private String[][] boardMatrix;
    /**
     * Last frame delta from act(), reused by drawSymbol to advance falling symbols.
     */
    private float delta;
    private List<SlotLineData> lineDataList;
    public static float timeSlotRun;
    /**
     * Set on touch down and cleared only when the touch is released inside the actor.
     */
    private boolean isPressed = false;

    private List<ParticleEffectActor> hopeEffectActors;
    private ParticleEffectActor mainHopeEffectActor;

    private SlotGameRenderer renderer;

    public SlotActor(final SlotGameRenderer renderer, List<SlotData> board,
            Array<SlotLineData> slotLines) {
        // The world is read from the current screen, so that screen must already hold a
        // SlotGameWorld.
        GameScreen screen = GOGGame.game.getScreen();
        world = (SlotGameWorld) screen.getWorld();
        this.renderer = renderer;
        slots = board;
        numCol = slots.size();
        numRow = slots.get(0).getNumRow();
        slotY = 0;
        maxSpeed = MAX_SPEED;
        timeSlotRun = TIME_SLOT_RUN;
        SlotData slot = slots.get(0);
        // Bounds span all columns side by side, using the first column's position, width and
        // height.
        setBounds(slot.getX(), slot.getY(), slot.getWidth() * numCol, slot.getHeight());
        initDrawingLinePoints(slotLines);
        initSlotStates();
        addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                isPressed = true;
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (isPressed) {
                    if (hit(x, y, true) != null) {
                        // A tap spins only when the board is stopped, no free spins remain, auto
                        // spin is off and the renderer is ready.
                        if (world.isStop() && world.getFreeSpins() == 0 && !world.isAutoSpin()) {
                            if (!renderer.isNotReadyNewSpin()) {
                                world.spin();
                            }

                        }
                        isPressed = false;
                    }
                }
            }
        });
    }

    private void initDrawingLinePoints(Array<SlotLineData> SlotLineDatas) {
        // Drawing points are computed on clones, each measured against this actor.
        lineDataList = new ArrayList<SlotLineData>(SlotLineDatas.size);
        for (SlotLineData line : SlotLineDatas) {
            SlotLineData newLine = line.clone();
            newLine.initDrawingLinePoints(this);
            lineDataList.add(newLine);
        }
    }

    /**
     * Derives each symbol's state from the enable flags: a disabled symbol becomes gone, the one
     * before it end and the one after it start, while enabled middle symbols become normal. Index
     * 0 is first handled by the middle branch but finally set when i is 1: start if symbol 1 is
     * enabled, otherwise gone.
     */
    private void initSlotStates() {
        for (int k = 0; k < slots.size(); k++) {
            SymbolData[] slot = slots.get(k).getSymbols();
            for (int i = 0; i < slot.length; i++) {
                SymbolData curSym = slot[i];
                SymbolData preSym = null;
                if (i > 0) {
                    preSym = slot[i - 1];
                }
                if (i == 1) {
                    if (curSym.isEnable()) {
                        preSym.setCurrentState(SymbolState.start);
                        curSym.setCurrentState(SymbolState.normal);
                    } else {
                        preSym.setCurrentState(SymbolState.gone);
                    }
                } else if (i == (slot.length - 1)) {
                    if (curSym.isEnable()) {
                        curSym.setCurrentState(SymbolState.end);
                    } else {
                        curSym.setCurrentState(SymbolState.gone);
                        preSym.setCurrentState(SymbolState.end);
                    }
                } else {// the middle
                    if (!curSym.isEnable()) {
                        curSym.setCurrentState(SymbolState.gone);
                        if (i - 1 >= 0) {
                            preSym.setCurrentState(SymbolState.end);
                        }
                        if (i + 1 <= slot.length - 1) {
                            slot[i + 1].setCurrentState(SymbolState.start);
                        }
                    } else {
                        curSym.setCurrentState(SymbolState.normal);
                    }
                }
            }
            for (int i = 0; i < slot.length; i++) {
                if (slot[i].getCurrentState() == SymbolState.start) {
                    slot[i].setY(slot[i].getY());
                }
            }
        }
    }

    public void spin() {
        // Restarts from zero speed with the normal run time; maxSpeed is left as last set, which
        // finish() may have raised to HOPE_SPEED.
        timeSlotRun = TIME_SLOT_RUN;
        speedstart = 0;
        initSlotStates();
        // Each column entry is then replaced by the array from getSlotData(), so its length
        // follows that array rather than numRow.
        boardMatrix = new String[numCol][numRow];
        int i;
        for (i = 0; i < slots.size(); i++) {
            SlotData slot = slots.get(i);
            slot.resetRealSymbolState();
            slot.start();
            boardMatrix[i] = slot.getSlotData();
        }
    }

    public Vector2 getSymbolPosition(int col, int row) {
        // Row r maps to symbol index r + 1, as in getSymbol, and y is the middle of that cell: row
        // 0 gives slot y + HEIGHT/2, row 2 gives slot y + 2.5 * HEIGHT.
        return new Vector2(slots.get(col).getX(), slots.get(col).getY()
                + SymbolData.HEIGHT * (row + 1) - SymbolData.HEIGHT / 2.0f);
    }

    public SymbolData getSymbol(int col, int row) {
        return slots.get(col).getSymbols()[(row + 1)];
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        this.delta = delta;
        // Speed grows per frame, not per second: after spin() the step goes 5, 10, 15 and reaches
        // 120 after 24 frames; from then on slotY grows by maxSpeed each frame.
        if (world.getState() != GameState.STOP) {
            int i;
            for (SlotData slot : slots) {
                slot.updateRunTime(delta);
            }
            if (speedstart < maxSpeed) {
                speedstart += deltaSpeed;
                slotY += speedstart;
            } else {
                // Only the first column is promoted here; later columns are promoted one at a time
                // in finish().
                SlotData firstSlot = slots.get(0);
                if (firstSlot.getState() == State.START) {
                    firstSlot.reachMaxSpeed();
                }
                slotY += maxSpeed;
            }
            // Each full symbol height of scroll resets slotY to 0 and gives every column one
            // refresh or stop step.
            if (slotY >= SymbolData.HEIGHT) {
                slotY = 0;
                for (i = 0; i < numCol; i++) {
                    SlotData slot = slots.get(i);
                    checkRefresh(slot);
                }
                return;
            }
        }
    }

    private void checkRefresh(SlotData slot) {
        // In MAX_SPEED, the first wrap after the run time exceeds timeSlotRun only sets the
        // real-symbol flag and returns; a later wrap, once isGetMaxRealSymbol is true, calls pass
        // and zeroes the run time. Other states are handled in draw().
        switch (slot.getState()) {
            case START:
                slot.refresh();
                break;
            case MAX_SPEED:
                slot.refresh();

                if (slot.getRuntime() > timeSlotRun) {
                    if (!slot.isGetRealSymbol()) {
                        slot.setGetRealSymbol(true);
                        return;
                    }
                    if (slot.isGetMaxRealSymbol()) {
                        slot.pass();
                        slot.setRuntime(0);
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void draw(Batch batch, float alpha) {
        float distance = 0;
        // Deceleration handed to stopping columns, 60% of maxSpeed: 72 at MAX_SPEED, 78 at
        // HOPE_SPEED.
        float acceleration = maxSpeed * SPEED_DECREASE_RATIO_1;
        for (int k = 0; k < slots.size(); k++) {
            State state = slots.get(k).getState();
            // A column with no state ends the loop, so it and every later column are skipped this
            // frame.
            if (state == null)
                break;
            switch (state) {
                case START:
                    distance = slotY;
                    break;
                case MAX_SPEED:
                    distance = slotY;
                    break;
                // HALF_PASS draws the offset from before this frame's update, HALF_BACK the one
                // after it.
                case HALF_PASS:
                    distance = slots.get(k).getLastY();
                    slots.get(k).update(slotY, acceleration);

                    break;
                case HALF_BACK:
                    slots.get(k).update(slotY, acceleration);
                    distance = slots.get(k).getLastY();
                    break;
                // Stopping happens here during draw, not in act(); the last column's finish ends
                // the board spin. The case falls through to default, which does nothing.
                case FINISH:
                    slots.get(k).stop();
                    finish(k);
                    if (k == (slots.size() - 1)) {
                        world.stopBoardSpin();
                    }

                default:
                    break;
            }

            // Stopped columns draw at rest; otherwise distance carries over from the last column
            // that set it.
            if (!slots.get(k).isRunning()) {
                distance = 0;
            }
            for (int i = 0; i < slots.get(k).getSymbols().length; i++) {
                SymbolData symbol = slots.get(k).getSymbols()[i];
                if (symbol.isVisible() && symbol.isEnable()) {
                    drawSymbol(batch, symbol, distance);
                }
            }
        }
    }

    /**
     * Runs once per finishing column: checks the stopped columns for a near win, plays the stop
     * sound and releases the next column.
     */
    private void finish(int index) {
        String[][] emptyMatrix = new String[numCol][numRow];
        String[][] matrix = parseMatrix(boardMatrix);

        if (index < slots.size() - 1) {
            SlotData nextSlot = slots.get(index + 1);
            nextSlot.resetRuntime();

            // The hope check counts symbols in columns 0 to index. On a match the current effect
            // is cleared and the next column either runs longer and faster with its own effect or
            // reverts to normal timing; with no match, timeSlotRun and maxSpeed keep their earlier
            // values.
            if (checkHope(matrix, index, boardMatrix[index].length)) {
                deactiveHopeEffect(index);
                if (nextSlot.isCanCheckHope()) {
                    timeSlotRun = TIME_SLOT_RUN_HOPE;
                    maxSpeed = HOPE_SPEED;
                    activeHopeEffect(index + 1);
                } else {
                    timeSlotRun = TIME_SLOT_RUN;
                    maxSpeed = MAX_SPEED;
                }
            }
        }

        Sound stopSlotSound = renderer.getStopSlotSound();
        renderer.stopSound(stopSlotSound);
        renderer.playSound(stopSlotSound);
        if (index != slots.size() - 1) {
            // A frozen next column is skipped only if another column follows it: with five
            // columns, finishing column 1 while column 2 is frozen stops column 2 and sends column
            // 3 to max speed, but a frozen last column is still sent to max speed.
            if (slots.get(index + 1).isFrozen() && (index + 2) < slots.size()) {
                slots.get(index + 1).stop();
                slots.get(index + 2).reachMaxSpeed();
            } else {
                slots.get(index + 1).reachMaxSpeed();
            }
        }
    }

    private void activeHopeEffect(int index) {
        ParticleEffectActor effect;
        // A single shared effect wins, then the per-column list; with neither set, the renderer
        // shows the effect itself.
        if (mainHopeEffectActor != null) {
            effect = mainHopeEffectActor;
        } else {
            if (hopeEffectActors == null) {
                renderer.hope(slots, index);
                return;
            }
            effect = hopeEffectActors.get(index);
        }
        SlotData slotData = slots.get(index);
        // The effect sits at the column's top-left corner.
        effect.setPosition(slotData.getX(), slotData.getY() + slotData.getHeight());
        effect.active();
    }

    private void deactiveHopeEffect(int index) {
        if (mainHopeEffectActor != null) {
            mainHopeEffectActor.deactive();
        } else {
            if (hopeEffectActors == null) {
                renderer.deactiveHopeEffect();
                return;
            }
            hopeEffectActors.get(index).deactive();
        }
    }

    private String[][] parseMatrix(String[][] origin) {
        // Drops row 0 of every column and shifts the rest up, leaving the last entry null: a
        // column a, b, c, d becomes b, c, d, null. Every result column takes the first column's
        // length.
        String[][] result = new String[origin.length][origin[0].length];
        for (int col = 0; col < origin.length; col++) {
            for (int row = 1; row < origin[col].length; row++) {
                result[col][row - 1] = origin[col][row];
            }
        }
        return result;
    }

    private void drawSymbol(Batch batch, SymbolData symbol, float _y) {
        Sprite sprite = symbol.getSprite();
        float sX = symbol.getPosition().x;
        float sY = symbol.getPosition().y;
        // pY is the symbol's rest position plus the column's scroll offset.
        float pY = sY + _y;
        sprite.setX(sX);
        sprite.setY(pY);

        int frame = symbol.getFrame();
        switch (symbol.getCurrentState()) {
            case start:
                // A start symbol with a frame is drawn shifted down by frame symbol heights, and
                // the sprite's Y is restored afterwards; without a frame it is drawn only if the
                // sprite is shorter than two symbol heights.
                if (frame != -1) {
                    sprite.setY(pY - SymbolData.HEIGHT * frame);
                    sprite.draw(batch);
                    sprite.setY(pY);
                    break;
                }
                if (SymbolData.HEIGHT * 2.0f > sprite.getHeight()) {
                    sprite.draw(batch);
                }
                break;
            case end:
            case normal:
                // Normal and end symbols are skipped when frame is positive.
                if (frame <= 0) {
                    sprite.draw(batch);
                }
                break;
            case fall:
                // While the fall position is below pY it advances by the cached frame delta; once
                // it reaches pY it is pinned there and the symbol becomes freeze, which the
                // default branch draws in place.
                float fallY = symbol.getFallY();
                if (fallY < pY) {
                    symbol.fall(delta);
                } else {
                    symbol.setFallY(pY);
                    symbol.setCurrentState(SymbolState.freeze);
                }
                sprite.setY(symbol.getFallY());
                sprite.draw(batch);
                break;
            default:
                sprite.draw(batch);
                break;
        }
    }

    /**
     * Counts special symbol names in columns 0 through numColumn inclusive and rows 0 to numRow -
     * 1, ignoring nulls and other names. It returns true for at least two scatter, bonus or
     * surprise symbols, or three jackpots: a scatter in each of columns 0 and 1 gives true once
     * column 1 has finished.
     */
    public boolean checkHope(String[][] data, int numColumn, int numRow) {
        int numScatter = 0;
        int numBonus = 0;
        int numJackspot = 0;
        int numSurprise = 0;

        int col = 0;
        for (; col <= numColumn; col++) {
            int row = 0;
            for (; row < numRow; row++) {
                String symbol = data[col][row];
                if (symbol != null) {
                    switch (symbol) {
                        case "jackpot":
                            numJackspot++;
                            break;
                        case "surprise":
                            numSurprise++;
                            break;
                        case "bonus":
                            numBonus++;
                            break;
                        case "scatter":
                            numScatter++;
                            break;
                    }
                }
            }
        }
        return numScatter >= 2 || numBonus >= 2 || numJackspot >= 3 || numSurprise >= 2;
    }

    public List<SlotData> getSlots() {
        return slots;
    }

    public void setSlots(List<SlotData> slots) {
        this.slots = slots;
    }

    public int getNumCol() {
        return numCol;
    }

    public int getNumRow() {
        return numRow;
    }

    public List<SlotLineData> getLineDataList() {
        return lineDataList;
    }

    public ParticleEffectActor getMainHopeEffectActor() {
        return mainHopeEffectActor;
    }

    public void setMainHopeEffectActor(ParticleEffectActor mainHopeEffectActor) {
        this.mainHopeEffectActor = mainHopeEffectActor;
    }

    public List<ParticleEffectActor> getHopeEffectActors() {
        return hopeEffectActors;
    }

    public void setHopeEffectActors(List<ParticleEffectActor> hopeEffectActors) {
        this.hopeEffectActors = hopeEffectActors;
    }

}
