/*
 * Drives a three-ring roulette bonus round on a scene2d stage. Each press of the play or stop
 * button runs one step of a fixed state sequence: waiting, round1, round2, round3, roundend. The
 * first press sets every child of the roulette group spinning. Each later press brings one ring,
 * and its ring of value labels, to rest at an angle chosen from labels matching the world's next
 * matrix value, then shows that value and adds it to the bonus. moveRoulette reads roundState
 * before advanceRound changes it, and checkResul runs after both, so a single press both stops a
 * ring and credits it; every delayed effect is an anonymous Action that counts down timerWaiting
 * seconds and returns true once, which removes it.
 */
package mobi.telredor.gog.slots.minigame.minigame3;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import java.util.Random;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.actors.ButtonActor;
import mobi.telredor.gog.actors.JsonLabel;
import mobi.telredor.gog.actors.SpineAnimationActor;
import mobi.telredor.gog.actors.SpineAnimationGroup;
import mobi.telredor.gog.assets.Assets;
import mobi.telredor.gog.assets.JsonInfo;
import mobi.telredor.gog.assets.JsonSprite;
import mobi.telredor.gog.slots.minigame.MiniGameBaseSlotGameRenderer;

public class MiniGame3SlotGameRenderer extends MiniGameBaseSlotGameRenderer {

    /**
     * Looping roulette sound, loaded in getAssetsSound, restarted quieter and lower at each round
     * change, and unloaded in dispose.
     */
    public Sound sound_rouletterunning;


    /**
     * Values of roundState in the order advanceRound steps through them; as constant strings they
     * can serve as switch case labels.
     */
    private final String WAITING = "waiting";
    private final String ROUND1 = "round1";
    private final String ROUND2 = "round2";
    private final String ROUND3 = "round3";
    private final String ROUNDEND = "roundend";

    /**
     * Names matched against control sprite names; CYCLE + index + VALUES forms the label-group
     * names, e.g. "cycle2values".
     */
    private final String NEEDLE = "needle";
    private final String STOP = "stop";
    private final String CYCLE = "cycle";
    private final String CYCLE1 = "cycle1";
    private final String CYCLE2 = "cycle2";
    private final String CYCLE3 = "cycle3";
    private final String VALUES = "values";

    /**
     * Names of the bounds sprites that place the tree and roulette background animations.
     */
    private static String ROULETTE = "roulette";
    private static String TREES = "trees";

    private Group groupNeedle;
    /**
     * Holds the ring actors from the controls plus the three value-label groups, so the
     * first-press spin turns all of them.
     */
    private Group groupRoulette;
    /**
     * Index 0, 1 and 2 hold the label rings of cycle1, cycle2 and cycle3; first() and peek() reach
     * index 0 and 2.
     */
    private Array<Group> groupValuesCycles;

    private MiniGame3SlotGameWorld myWorld;
    /**
     * Position in the world's matrix packet of the next value to credit; only checkResul's delayed
     * action advances it.
     */
    private int indexFocusMatrix;
    /**
     * Seconds used both as the delay of every timed Action and as the duration of the ring
     * rotations.
     */
    private float timerWaiting;
    private String roundState;

    private ButtonActor buttonPlay;
    private ButtonActor buttonStop;


    /**
     * Becomes true on the round1 step, after which each press credits one matrix value.
     */
    private boolean isReadyStop;
    /**
     * Set when round3 is stopped; keeps clickPlay's delayed action from unblocking the screen or
     * swapping the buttons again.
     */
    private boolean isEndGame;


    public MiniGame3SlotGameRenderer(String pSlotName) {
        super(pSlotName);
    }


    @Override
    protected void create() {
        super.create();

        // The world must be a MiniGame3SlotGameWorld, or this cast throws ClassCastException.
        myWorld = (MiniGame3SlotGameWorld) getWorld();


        // These groups must exist before initControls and initGroupValuesBoad add actors to them.
        groupNeedle = new Group();
        groupRoulette = new Group();
        groupValuesCycles = new Array<Group>();

        roundState = WAITING;

        setProperties();


    }


    private void setRessetUI() {
        labelBonus.setText("0");
    }

    private void setProperties() {

        // Three seconds between a press and its delayed effects.
        timerWaiting = 3;
        indexFocusMatrix = 0;
        isReadyStop = false;
        isEndGame = false;

    }

    @Override
    protected void init() {
        super.init();

        setRessetUI();

    }


    @Override
    protected void initBackground() {
        super.initBackground();


        // Falls back to the first bounds sprite when none is named roulette; trees has no fallback
        // and its position is read below, so a sprite named trees must be present.
        JsonSprite spriteroulette = container.getBounds().first();
        JsonSprite spritetrees = null;
        for (JsonSprite sprite : container.getBounds()) {
            if (sprite.getName().equals(ROULETTE)) {
                spriteroulette = sprite;
            } else if (sprite.getName().equals(TREES)) {
                spritetrees = sprite;
            }
        }

        SpineAnimationActor actortrees = new SpineAnimationActor(skeletonrenderer, "slots/minigames/minigame3/spine_effects/tree");

        SpineAnimationActor actorroulette = new SpineAnimationActor(skeletonrenderer, "slots/minigames/minigame3/spine_effects/roulette");

        SpineAnimationGroup grouptree = new SpineAnimationGroup(actortrees);
        SpineAnimationGroup grouproulette = new SpineAnimationGroup(actorroulette);


        grouptree.setActive(true);
        grouproulette.setActive(true);

        // The group takes the animation's size, while the bounds position goes on the inner actor.
        grouptree.setSize(actortrees.getWidth(), actortrees.getHeight());
        grouproulette.setSize(actorroulette.getWidth(), actorroulette.getHeight());

        actortrees.setPosition(spritetrees.getX(), spritetrees.getY());
        actorroulette.setPosition(spriteroulette.getX(), spriteroulette.getY());
        groupBGEffect.addActor(grouptree);
        groupBGEffect.addActor(grouproulette);

    }

    @Override
    protected void initControls() {
        super.initControls();

        if (container.getControls().size > 0) {

            for (JsonSprite sprite : container.getControls()) {

                final ButtonActor actor = new ButtonActor(sprite);

                // Play and stop share one handler, so pressing either one advances the round.
                if (sprite.getName().equals("play") || sprite.getName().equals(STOP)) {

                    actor.setName(sprite.getName());
                    actor.setOrigin(Align.center);
                    // A capture listener runs before any listener in the button's own bubbling
                    // phase.
                    actor.addCaptureListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            clickPlay(actor);
                        }
                    });

                    if (sprite.getName().equals(STOP)) {

                        buttonStop = actor;
                        // Stop starts hidden; clickPlay's delayed action shows it in place of play
                        // after the first press.
                        buttonStop.setVisible(false);

                    } else {
                        buttonPlay = actor;
                    }
                } else if (sprite.getName().equals(CYCLE1) || sprite.getName().equals(CYCLE2) || sprite.getName().equals(CYCLE3)) {

                    // Ring actors go into groupRoulette, where moveRoulette finds them by name.
                    groupRoulette.addActor(actor);

                } else if (sprite.getName().equals(NEEDLE)) {

                    groupNeedle.addActor(actor);

                } else {
                    groupControls.addActor(actor);
                }

            }
            // groupControls is put on the stage only when there is at least one control.
            stage.addActor(groupControls);
        }

        // Added in this order, so the rings draw beneath the buttons and the needle draws on top
        // of all.
        groupControls.addActor(groupRoulette);

        groupControls.addActor(buttonStop);
        groupControls.addActor(buttonPlay);
        groupControls.addActor(groupNeedle);
    }


    @Override
    protected void clickPlay(final ButtonActor actor) {

        // The touch sound plays even for presses that are then ignored.
        soundTouch.play(volumeSoundDefault);

        // Ignored while the previous press's delay runs, and after the last ring has been stopped.
        if (blockScreen || roundState.equals(ROUNDEND))
            return;


        // Cleared by the Action below after timerWaiting seconds unless the game has ended, so
        // from round3 on the screen stays blocked.
        blockScreen = true;


        groupControls.addAction(new Action() {

            float timer = timerWaiting;

            @Override
            public boolean act(float delta) {


                timer -= delta;
                boolean output = false;
                if (timer < 0) {

                    if (!isEndGame) {

                        buttonStop.setVisible(true);
                        buttonPlay.setVisible(false);
                        blockScreen = false;

                    }
                    output = true;

                }
                return output;
            }
        });

        // moveRoulette acts on the current roundState and then calls advanceRound; checkResul must
        // follow so it sees isReadyStop and roundend already set.
        moveRoulette();

        checkResul(actor);

    }


    @Override
    protected void checkResul(final Actor actor) {


        // Credits only once round1 is stopped and while matrix values remain. With matrix
        // "5","10","3", the press stopping ring one shows "+5", ring two "+10", ring three "x3".
        if (indexFocusMatrix < myWorld.getMatrixPacket().size && isReadyStop) {

            groupBonus.addAction(new Action() {
                float timer = timerWaiting;
                String text = "";

                @Override
                public boolean act(float delta) {
                    boolean output = false;
                    timer -= delta;
                    if (timer < 0) {

                        // indexFocusMatrix is read when the timer runs out, not at the press; the
                        // last value gets an x prefix instead of a plus.
                        text = "+" + myWorld.getMatrixPacket().get(indexFocusMatrix);

                        if (indexFocusMatrix == myWorld.getMatrixPacket().size - 1) {
                            text = "x" + myWorld.getMatrixPacket().get(indexFocusMatrix);
                        }
                        drawFontBonusPlus(text, "00FF00");
                        // updateBonus reads the same index, so it must run before the increment.
                        updateBonus();
                        indexFocusMatrix++;
                        output = true;

                    }
                    return output;
                }
            });

        }

        // On the press that stops the third ring, endGame follows after the same delay as the last
        // bonus credit.
        if (roundState.equals(ROUNDEND)) {

            groupControls.addAction(new Action() {

                float timer = timerWaiting;

                @Override
                public boolean act(float delta) {


                    timer -= delta;
                    boolean output = false;
                    if (timer < 0) {

                        endGame();
                        output = true;
                    }

                    return output;
                }
            });

        }

    }

    private void moveRoulette() {

        // Adds one full extra turn to every stop angle.
        float valueRoundSpin = 1;

        for (Actor a : groupRoulette.getChildren()) {

            // New actions are built per child, since a scene2d action runs on a single actor at a
            // time.
            RotateByAction rotateByIn = new RotateByAction();
            rotateByIn.setAmount(180);
            rotateByIn.setDuration(timerWaiting);
            rotateByIn.setInterpolation(Interpolation.swingIn);

            // Target angles are set per round below; only the ring matching the round uses them.
            RotateToAction rotateByOutRoulette = new RotateToAction();
            rotateByOutRoulette.setDuration(timerWaiting);
            rotateByOutRoulette.setInterpolation(Interpolation.sineOut);

            RotateToAction rotateByOutValues = new RotateToAction();
            rotateByOutValues.setDuration(timerWaiting);
            rotateByOutValues.setInterpolation(Interpolation.sineOut);

            // Near-endless spin kept running until a round replaces it with its stop rotation
            RotateByAction rotateByAround = new RotateByAction();
            rotateByAround.setAmount(1002222);
            rotateByAround.setDuration(360 * 10);


            // A half-turn windup, then the long spin.
            SequenceAction sa = new SequenceAction(rotateByIn, rotateByAround);

            int indexRotation;
            float currenRotation;
            float stopRotation;


            switch (roundState) {

                // First press: every child of groupRoulette, including the three label groups,
                // gets the spin.
                case WAITING:
                    a.addAction(sa);
                    break;

                case ROUND1:
                    // Only the cycle1 actor matches; the label groups are named cycle1values and
                    // so on, and are stopped through groupValuesCycles instead.
                    if (a.getName().equals(CYCLE1)) {
                        indexRotation = findStopRotationIndex(myWorld.getInfoCycle1(), myWorld.getMatrixPacket().get(0));
                        // Whole turns already made, truncated: rotation 1085 gives 1080, so with a
                        // table angle of 90 the target is 90 + 360 + 1080 = 1530 and the ring
                        // moves 445 degrees forward.
                        currenRotation = (int) (a.getRotation() / 360) * 360;
                        stopRotation = myWorld.getRotations().get(indexRotation) + (360 * valueRoundSpin) + currenRotation;
                        rotateByOutRoulette.setRotation(stopRotation);
                        rotateByOutValues.setRotation(stopRotation);

                        // clearActions drops the long spin so the RotateTo starts from the current
                        // angle; the label ring is sent to the same target angle.
                        a.clearActions();
                        a.addAction(rotateByOutRoulette);
                        groupValuesCycles.first().clearActions();
                        groupValuesCycles.first().addAction(rotateByOutValues);


                    }

                    break;

                case ROUND2:
                    if (a.getName().equals(CYCLE2)) {
                        // As in round1, for ring two and the second matrix value.
                        indexRotation = findStopRotationIndex(myWorld.getInfoCycle2(), myWorld.getMatrixPacket().get(1));
                        currenRotation = (int) (a.getRotation() / 360) * 360;
                        stopRotation = myWorld.getRotations().get(indexRotation) + (360 * valueRoundSpin) + currenRotation;
                        rotateByOutRoulette.setRotation(stopRotation);
                        rotateByOutValues.setRotation(stopRotation);

                        a.clearActions();
                        a.addAction(rotateByOutRoulette);
                        groupValuesCycles.get(1).clearActions();
                        groupValuesCycles.get(1).addAction(rotateByOutValues);
                    }
                    break;

                case ROUND3:
                    if (a.getName().equals(CYCLE3)) {
                        // Third ring uses the third matrix value; findStopRotationIndex adds the x
                        // prefix for this cycle.
                        indexRotation = findStopRotationIndex(myWorld.getInfoCycle3(), (myWorld.getMatrixPacket().get(2)));
                        currenRotation = (int) (a.getRotation() / 360) * 360;
                        stopRotation = myWorld.getRotations().get(indexRotation) + (360 * valueRoundSpin) + currenRotation;
                        rotateByOutRoulette.setRotation(stopRotation);
                        rotateByOutValues.setRotation(stopRotation);

                        a.clearActions();
                        a.addAction(rotateByOutRoulette);
                        groupValuesCycles.peek().clearActions();
                        groupValuesCycles.peek().addAction(rotateByOutValues);


                    }
                    break;
            }


        }


        // Called after the loop so every child saw this press's state.
        advanceRound();

    }


    private void updateBonus() {

        // Parsed before the last-index check, so the final matrix value must also be an integer
        // string even though it is not added.
        int plus = Integer.parseInt(myWorld.getMatrixPacket().get(indexFocusMatrix));

        // The last value is a multiplier: instead of adding it, the current bonus is set to the
        // world's bonus field.
        if (indexFocusMatrix == myWorld.getMatrixPacket().size - 1) {
            myWorld.setCurrentBonus(myWorld.bonus);
        } else {
            myWorld.amountCurrentBonus(plus);
        }


        // The first child of groupBonus is the bonus label; drawFontBonusPlus adds its floating
        // labels after it.
        JsonLabel labelBonus = (JsonLabel) groupBonus.getChildren().first();
        float fontScaler = labelBonus.getFontScaleX();
        labelBonus.setText("" + myWorld.getCurrentBonus());
        labelBonus.setFontScale(fontScaler);

    }


    private void advanceRound() {

        switch (roundState) {

            case WAITING:
                roundState = ROUND1;

                // The roulette loop starts once the windup ends, timerWaiting seconds after the
                // first press.
                groupControls.addAction(new Action() {

                    float timer = timerWaiting;

                    @Override
                    public boolean act(float delta) {
                        boolean output = false;
                        timer -= delta;
                        if (timer < 0) {
                            sound_rouletterunning.loop(GOGGame.game.getVolumeSound(), (float) 0.8, 0);
                            output = true;
                        }
                        return output;
                    }
                });

                break;

            case ROUND1:
                // From here on checkResul credits one matrix value per press.
                isReadyStop = true;

                roundState = ROUND2;

                groupControls.addAction(new Action() {

                    float timer = timerWaiting;

                    @Override
                    public boolean act(float delta) {

                        boolean output = false;
                        timer -= delta;
                        if (timer < 0) {
                            // stop() ends every playing instance, so the restart does not stack
                            // loops; volume factors go 1, 0.7, 0.5, 0.25 and pitch 0.8, 0.79,
                            // 0.78, 0.77 across the four steps.
                            sound_rouletterunning.stop();
                            sound_rouletterunning.loop(GOGGame.game.getVolumeSound() * 0.7f, (float) 0.79, 0);
                            soundWin.play(volumeSoundDefault);
                            output = true;
                        }
                        return output;
                    }
                });

                break;

            case ROUND2:

                roundState = ROUND3;
                groupControls.addAction(new Action() {

                    float timer = timerWaiting;

                    @Override
                    public boolean act(float delta) {
                        boolean output = false;
                        timer -= delta;
                        if (timer < 0) {
                            sound_rouletterunning.stop();
                            sound_rouletterunning.loop(GOGGame.game.getVolumeSound() * 0.5f, (float) 0.78, 0);
                            soundWin.play(volumeSoundDefault);
                            output = true;
                        }
                        return output;
                    }
                });
                break;

            case ROUND3:

                roundState = ROUNDEND;

                isEndGame = true;

                // Unlike earlier rounds the quieter loop starts at once; the delayed Action then
                // stops it and plays the win sound.
                sound_rouletterunning.stop();
                sound_rouletterunning.loop(GOGGame.game.getVolumeSound() * 0.25f, (float) 0.77, 0);

                groupControls.addAction(new Action() {

                    float timer = timerWaiting;

                    @Override
                    public boolean act(float delta) {
                        boolean output = false;
                        timer -= delta;
                        if (timer < 0) {
                            sound_rouletterunning.stop();
                            soundWin.play(volumeSoundDefault);
                            output = true;
                        }
                        return output;
                    }
                });

                break;

        }

    }


    private int findStopRotationIndex(Array<String> cycle, String value) {

        // Third-cycle descriptions carry an x prefix, so the plain matrix value is prefixed before
        // matching.
        if (cycle.equals(myWorld.getInfoCycle3())) {
            value = "x" + value;
        }

        Random random = new Random();

        Array<Integer> arrValues = new Array<Integer>();

        int output = 0;
        String compare;
        int indexRandom;


        // Collects every index whose description equals value. Descriptions "10","20","10" with
        // value "10" give 0 and 2, and one is picked at random; a single match is used as is; no
        // match returns 0.
        for (int i = 0; i < cycle.size; i++) {

            compare = cycle.get(i);
            if (compare.equals(value))
                arrValues.add(i);

        }

        if (arrValues.size > 1) {

            indexRandom = random.nextInt(arrValues.size);

            output = arrValues.get(indexRandom);
        } else if (arrValues.size == 1) {

            output = arrValues.first();

        }


        // The index is looked up in getRotations(), so that list needs an entry for every position
        // of the cycle.
        return output;
    }


    @Override
    protected void initInfo() {
        super.initInfo();

        // Ring descriptions go to the world first; initGroupValuesBoad then builds labels from the
        // same containerInfo lists.
        myWorld.setInfoCycle1(getInfoCycle(containerInfo.getCycle1()));
        myWorld.setInfoCycle2(getInfoCycle(containerInfo.getCycle2()));
        myWorld.setInfoCycle3(getInfoCycle(containerInfo.getCycle3()));


        initGroupValuesBoad();
    }


    private Array<String> getInfoCycle(Array<JsonInfo> infocycle) {

        Array<String> output = new Array<String>();

        for (JsonInfo info : infocycle) {

            // Only descriptions are kept. These are the strings findStopRotationIndex matches against.
            output.add(info.getDescription());
        }

        return output;
    }


    public void drawFontBonusPlus(String text, String colorhex) {


        // The floating text starts at the bonus label's position.
        final JsonLabel labelBonus = (JsonLabel) groupBonus.getChildren().first();

        JsonLabel label = new JsonLabel(null, text, new Label.LabelStyle(GOGGame.game.getMainScreen().getArialFont(), Color.valueOf(colorhex)));

        label.setPosition(labelBonus.getX(), labelBonus.getY());
        label.setFontScale(fontScale);

        // Moves 200 units down over 2 seconds while, in parallel, alpha holds at 1 for one second
        // and then fades to 0 over two, so the text is gone about 3 seconds after it appears.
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


    private void initGroupValuesBoad() {


        // Three groups named cycle1values, cycle2values and cycle3values, added to groupRoulette
        // so the first-press spin turns them with the rings.
        for (int i = 0; i < 3; i++) {

            Group newGroup = new Group();
            newGroup.setName(CYCLE + (i + 1) + VALUES);
            groupValuesCycles.add(newGroup);
            groupRoulette.addActor(groupValuesCycles.get(i));

        }

        // Each group copies the size, position and centered origin of its ring sprite, so ring and
        // labels turn about the same point.
        for (JsonSprite info : container.getControls()) {

            switch (info.getName()) {


                case CYCLE1: {
                    groupValuesCycles.first().setSize(info.getWidth(), info.getHeight());
                    groupValuesCycles.first().setPosition(info.getX(), info.getY());
                    groupValuesCycles.first().setOrigin(Align.center);
                    initValuesBoard(groupValuesCycles.first());
                    break;
                }

                case CYCLE2: {

                    groupValuesCycles.get(1).setSize(info.getWidth(), info.getHeight());
                    groupValuesCycles.get(1).setPosition(info.getX(), info.getY());
                    groupValuesCycles.get(1).setOrigin(Align.center);
                    initValuesBoard(groupValuesCycles.get(1));
                    break;
                }

                case CYCLE3: {

                    groupValuesCycles.peek().setSize(info.getWidth(), info.getHeight());
                    groupValuesCycles.peek().setPosition(info.getX(), info.getY());
                    groupValuesCycles.peek().setOrigin(Align.center);
                    initValuesBoard(groupValuesCycles.peek());
                    break;
                }

            }
        }


    }

    private void initValuesBoard(Group cycle) {
        Array<JsonInfo> containerCycle = null;
        Group containerLabel;

        String color_hex;
        float font_scale = 1;

        // The group name set in initGroupValuesBoad selects which ring's entries to draw.
        switch (cycle.getName()) {
            case CYCLE1 + VALUES:
                containerCycle = containerInfo.getCycle1();
                break;
            case CYCLE2 + VALUES:
                containerCycle = containerInfo.getCycle2();
                break;
            case CYCLE3 + VALUES:
                containerCycle = containerInfo.getCycle3();
                break;
        }

        for (int i = 0; i < containerCycle.size; i++) {

            JsonInfo info = containerCycle.get(i);
            // Black unless the entry's hint supplies a hex color.
            color_hex = "000000";

            // font_scale lives outside the loop, so an entry with scale 0 reuses the previous one:
            // scales 1.2, 0, 0.8 give 1.2, 1.2, 0.8, starting from 1.
            if (info.getFont_scale() != 0) {
                font_scale = info.getFont_scale();
            }
            if (info.getHint() != null) {

                color_hex = info.getHint();
            }

            JsonLabel label = new JsonLabel(null, info.getDescription(), new Label.LabelStyle(GOGGame.game.getMainScreen().getArialFont(), Color.valueOf(color_hex)));

            label.setFontScale(font_scale);
            label.setAlignment(Align.center);

            containerLabel = new Group();
            containerLabel.addActor(label);

            // The holder is sized to the scaled text so it can be centered on the entry's x and y
            // and rotated about its middle.
            containerLabel.setSize(label.getWidth() * label.getFontScaleX(), label.getHeight() * label.getFontScaleY());

            containerLabel.setPosition(info.getX(), info.getY(), Align.center);
            containerLabel.setOrigin(Align.center);

            // Label i is turned to the i-th rotations_values entry minus 45 degrees, so that list
            // needs at least as many entries as the ring.
            containerLabel.setRotation(myWorld.getRotations_values().get(i) - 45);

            cycle.addActor(containerLabel);


        }


    }


    @Override
    protected void getAssetsSound() {
        super.getAssetsSound();
        sound_rouletterunning = getSound("slots/minigames/minigame3/sounds/rouletteruning.mp3");
    }


    @Override
    public void dispose() {
        super.dispose();
        // Unloads the same path that getAssetsSound loaded.
        Assets.unload("slots/minigames/minigame3/sounds/rouletteruning.mp3");
    }
}
