/*
 * Draws the World Cup slot's bonus track, where a ball moves along a yard as tiles are won, and
 * the cup-collection screens that go with it. The constructor reads the state packet into the
 * shared WorldcupSlotGameWorld and places the ball. It also inserts a custom step into the
 * inherited win-action queue. After a spin, that step either flies the attack-symbol shoes to the
 * ball and then moves it, or moves the ball at once during auto spin. When an other-win amount
 * arrives, it shows the reward label and, if the cup count rose, the new cup. render pauses the
 * ball's sprite animation once its move action has ended.
 */
package mobi.telredor.gog.slots.map1.worldcup;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleByAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import java.util.List;

import mobi.telredor.gog.actors.AnimationActor;
import mobi.telredor.gog.actors.JsonActor;
import mobi.telredor.gog.actors.JsonLabel;
import mobi.telredor.gog.actors.TransitionGroup;
import mobi.telredor.gog.assets.JsonAnimation;
import mobi.telredor.gog.assets.JsonSprite;
import mobi.telredor.gog.assets.SlotGameJson;
import mobi.telredor.gog.data.SymbolData;
import mobi.telredor.gog.slots.SlotGameRenderer;
import mobi.telredor.gog.utils.GUIUtils;

public class WorldcupSlotGameRenderer extends SlotGameRenderer {

    // Ball
    private static final float BALL_MOVE_TIME_IN_SECS = 2.0f;
    /**
     * Vertical travel in stage units that spans all tiles of the track; calcDistance splits it
     * evenly by the world's total tile count.
     */
    private static final float YARD_HEIGHT = 365;
    private static final float BALL_START_Y = 420;
    private static final float BALL_MID_Y = 777;
    private static final float BALL_END_Y = 1150;

    private AnimationActor ballAnimationActor;
    /**
     * Tracks where the ball is heading rather than where it is drawn; moveBall updates it at once
     * while the MoveByAction catches up over two seconds.
     */
    private float ballCurrentY = BALL_START_Y;
    private MoveByAction moveBallAction;
    private static final String BALL_ANIMATION = "ball_anim";

    // KickBall
    private Group groupKichBall;
    private MoveToAction shoesMoveToAction;
    private ScaleByAction shoesScaleByAction;
    private SequenceAction shootAction;
    private Array<SequenceAction> shootActionPool;
    private Array<JsonActor> shoesPool;
    private JsonSprite shoes;
    private static String ATTACK_SYMBOL;
    private int poolIndex;
    private Action shoesAction;

    // sounds
    private static final String EAT_SOUND = "eat.mp3";
    private Sound eatSound;

    private final float SHOOT_DURATION = 1.5f;

    private JsonActor newCupActor;

    private WorldcupSlotGameWorld worldcupWorld;
    private JsonLabel reward;
    private Array<Actor> cupActors;
    private Array<SlotGameJson> cupJson;
    private TransitionGroup cupScreenGroup;
    private TransitionGroup newCupScreenGroup;
    /**
     * Set once the other-win step has shown the reward or new-cup screen; spin and the action's
     * reset clear it so the next result starts fresh.
     */
    private boolean isNewCupShown;

    public WorldcupSlotGameRenderer(String slotname) {
        super(slotname);
        worldcupWorld = (WorldcupSlotGameWorld)this.world;
        reward = new JsonLabel(null, "", largeNumberStyle);
        initBallEffect();
        initBallAction();

        initCupsScreen();
        
        // Must be set before initShoesAnimation, which looks up the shoe sprite by this symbol
        // name; initBallEffect must also run first, because the shoe target is read from the ball
        // actor's position.
        ATTACK_SYMBOL = world.symbolNames[6];
        initShoesAnimation();
        // Runs last so the ball, created at the middle height, moves to the tile from the current
        // packet.
        updateData();
    }

    @Override
    protected void initSounds() {
        super.initSounds();
        this.eatSound = getSound(EAT_SOUND);
        this.sounds.add(this.eatSound);
    }
    
    private void initCupsScreen() {
        cupActors = new Array<>(12);
        // Each screen entry is one cup image in collection order; showNewCup and showCupScreen
        // index this list by the world's cup count.
        cupJson = container.getScreens();
        cupScreenGroup = new TransitionGroup(true);
        cupScreenGroup.addActor(createBlackScreenCover());

        for (JsonSprite json : cupJson) {
            JsonActor actor = new JsonActor(json);
            cupActors.add(actor);
            cupScreenGroup.addActor(actor);
        }
        stage.addActor(cupScreenGroup);
        cupScreenGroup.setVisible(false);

        // create new cup
        newCupScreenGroup = new TransitionGroup(true);
        newCupScreenGroup.addActor(createBlackScreenCover());
        newCupScreenGroup.setVisible(false);
        newCupScreenGroup.addActor(reward);
        stage.addActor(newCupScreenGroup);
    }

    private void showNewCup() {
        if(newCupActor != null) newCupScreenGroup.removeActor(newCupActor);
        // The cup count is one-based, so cup 3 uses screen entry 2; this needs curCup of at least
        // 1.
        SlotGameJson json = container.getScreens().get(worldcupWorld.getCurCup()-1);
        newCupActor = new JsonActor(json);
        newCupActor.setOrigin(Align.center);
        newCupActor.setScale(2f);
        newCupScreenGroup.addActor(newCupActor);
        GUIUtils.centerScreen(newCupActor);
        GUIUtils.addShowScreenAnimation(newCupScreenGroup);
        // Releases the spin lock that spin sets when an other win is pending.
        isNotReadyNewSpin = false;
    }
    private void hideNewCup() {
        GUIUtils.addHideScreenAnimation(newCupScreenGroup);
    }

    public void showCupScreen() {
        int numCup = worldcupWorld.getCurCup();
        for(Actor actor : cupActors) {
            // Reveals the first curCup cups in order and hides the rest; with curCup 3, actors 0
            // to 2 are visible and the later ones hidden.
            actor.setVisible(numCup-- > 0);
        }
        GUIUtils.addShowScreenAnimation(cupScreenGroup);
    }
    public void hideCupScreen() {
        GUIUtils.addHideScreenAnimation(cupScreenGroup);
    }
    
    private void updateData() {
    	System.out.println("Symbol Special Win: " + worldcupWorld.getPacket().getSymbolSpecialWin());
        final String [] specialWinData = worldcupWorld.getPacket().getSymbolSpecialWin().split("@");
        // Shifts the current values into the previous ones before overwriting them, in the same
        // way as the world's parseSpinData, so later comparisons of current against previous stay
        // consistent.
        worldcupWorld.preCup = worldcupWorld.curCup;
        worldcupWorld.preTile = worldcupWorld.curTile;
        worldcupWorld.curTile = Integer.parseInt(specialWinData[0]);
        worldcupWorld.ttlTile = Integer.parseInt(specialWinData[1]);
        worldcupWorld.curCup = Integer.parseInt(specialWinData[2]);
        moveBall(worldcupWorld.curTile);
    }

    private void initBallEffect() {
    	for(JsonAnimation json : container.getAnimations()) {
    		AnimationActor actor = new AnimationActor(json);
            // Every animation is wrapped in an actor, but only the one named by BALL_ANIMATION is
            // kept, and the loop stops at the first match.
            if(!BALL_ANIMATION.equals(actor.getName())) continue;
            ballAnimationActor = actor;
            ballAnimationActor.pause();
            // The ball starts at the middle height (tile 0), not at BALL_START_Y; calcDistance
            // offsets are subtracted from this value.
            ballCurrentY = BALL_MID_Y;
            ballAnimationActor.setY(ballCurrentY);
            this.groupBackgrounds.addActor(ballAnimationActor);
            break;
        }
    }

    private void initBallAction() {
        reward.setAlignment(Align.center);
        reward.setVisible(false);
        stage.addActor(reward);

        this.otherWinAction = new Action() {

            private float time;
            @Override
            public boolean act(float delta) {
                boolean finished = true;
                time += delta;
                // True only on the first act call after a reset, so the symbol effects and the
                // shoe or ball launch happen once per win sequence.
                if(time == delta) {
                    activeSpecialSymbolEffects(ATTACK_SYMBOL);
                    // A zero other-win amount means the ball only advances; with a positive amount
                    // the ball is reset in the later branch instead.
                    if(world.getWinOther() == 0) {
                        if(!world.isAutoSpin()) {
                            activeShoesAnimation();
                        } else {
                            // no shoes animation in auto spin, move the ball directly
                        	moveBall(worldcupWorld.getCurTile());
                        }
                    }
                    finished = false;
                } else if(time > blinkTime * 5){
                    hideNewCup();
                } else if(time > blinkTime) {
                    if(!isNewCupShown) {
                        deactiveSpecialSymbolEffects();
                        
                        if (world.getWinOther() > 0) {
                            playSound(eatSound);
                            reward.setText("+" + world.getWinOther());
                            reward.setVisible(true);
                            // Snaps the ball back to tile 0 height because the reward ends the
                            // current run of tiles.
                            resetBallPosition();
                            showNewCup();
                            // Shows the cup screen with only the reward at first; the next check
                            // makes the cup visible only if the cup count actually rose.
                            newCupActor.setVisible(false);
                            reward.toFront();
                            GUIUtils.centerScreen(reward);
                            isNewCupShown = true;
                        }
                        if(worldcupWorld.getCurCup() > worldcupWorld.getPreCup()) {
                            newCupActor.setVisible(true);
                            // Places the reward above the cup, which is drawn at scale 2, hence
                            // the doubled height plus a fixed gap.
                            reward.setY(newCupActor.getY() + newCupActor.getHeight()*2 + 100);
                            isNewCupShown = true;
                        } 
                        if(isNewCupShown) finished = false;
                        
                    } else {
                        // Holds the queue until the new-cup screen group reports it has stopped
                        // showing.
                        if(newCupScreenGroup.isShow()) finished = false;
                    }
                } else {
                    finished = false;
                }
                return finished;
            }

            @Override
            public void reset() {
                super.reset();
                time = 0;
                isNewCupShown = false;
            }
        };
        // Placed at index 6 so it runs at that point among the inherited win actions.
        winActionQueue.add(6, this.otherWinAction);

    }

    private void resetBallPosition() {
        // Removing the move first stops an unfinished MoveByAction from shifting the ball again
        // after the y reset.
        if(moveBallAction != null) ballAnimationActor.removeAction(moveBallAction);
        deactiveBallAnimation();
        ballAnimationActor.setY(BALL_MID_Y);
        ballCurrentY = BALL_MID_Y;
    }

    @Override
    public boolean spin() {
        this.isNewCupShown = false;
        boolean spinable = super.spin();
        reward.setVisible(false);
        hideNewCup();
        // Finishing the previous move jumps the ball to its target before a new move is computed
        // from ballCurrentY.
        if(moveBallAction != null) moveBallAction.finish();
        deactiveBallAnimation();
        if(spinable) {
            if(world.getWinOther() <= 0) {
                // Places the ball one tile before the previous tile; the shoe animation or
                // otherWinAction later moves it to the current tile, so the advance is animated
                // after each spin.
                moveBall(worldcupWorld.getPreTile() - 1);
            } else {
                // Blocks further spins until showNewCup clears the flag.
                isNotReadyNewSpin = true;
            }
        }
        return spinable;
    }

    @Override
    public void stopSpin() {
        super.stopSpin();
        // A tile of 0 with a negative other-win amount triggers a delayed reset of the ball to the
        // middle height.
        if(worldcupWorld.getCurTile() == 0 && world.getWinOther() < 0) {
            Action resetPositionAction = new Action() {
                // Counts down one SHOOT_DURATION (1.5 s), the same time the shoes take to reach
                // the ball, before resetting it.
                float time = SHOOT_DURATION;
                @Override
                public boolean act(float delta) {
                    boolean finished = false;
                    time -= delta;
                    if (time < 0) {
                        resetBallPosition();
                        finished = true;
                    }
                    return finished;
                }
            };
            stage.addAction(resetPositionAction);
        }
    }

    private float calcDistance(int tile) {
    	// Linear share of the yard; with 5 total tiles, tile 2 gives 2 × 365 / 5 = 146 units.
    	return tile * YARD_HEIGHT / worldcupWorld.getTotalTile();
    }

    private void moveBall(int tile) {
    	System.err.println("move to tile: " + tile);
        // Moving up the tile count lowers y; tile 2 of 5 gives 777 − 146 = 631, so delta is −146
        // when the ball starts at the middle.
        final float newPosition = BALL_MID_Y - calcDistance(tile);
        final float delta = newPosition - ballCurrentY;
        ballCurrentY = newPosition;
        // No action is queued when the target is unchanged, so the sprite animation stays paused.
        if (delta == 0) return;
        
        moveBallAction = new MoveByAction();
        moveBallAction.setAmountY(delta);
        moveBallAction.setDuration(BALL_MOVE_TIME_IN_SECS);
        moveBallAction.setInterpolation(Interpolation.pow3Out);

        ballAnimationActor.addAction(moveBallAction);
        activeBallAnimation();
    }

    private void activeBallAnimation() {
        if(this.ballAnimationActor != null) this.ballAnimationActor.resume();
    }

    private void deactiveBallAnimation() {
        if(this.ballAnimationActor != null) this.ballAnimationActor.pause();
    }

    @Override
    public void render(float delta) {
    	super.render(delta);
    	// Once the ball's move action is done and removed, this pauses the sprite so the ball only
    	// animates while it travels.
    	if(this.ballAnimationActor != null && this.ballAnimationActor.getActions().size == 0 && !this.ballAnimationActor.isPaused()) {
    		deactiveBallAnimation();
        }
    }

    private void initShoesAnimation() {
        this.groupKichBall = new Group();
        this.groupKichBall.setSize(500, 500);
        this.groupKichBall.setVisible(false);
        this.groupBackgrounds.addActor(this.groupKichBall);
        this.shoesPool = new Array<>(3);
        this.shoes = findSlotItem(ATTACK_SYMBOL);
        this.shootActionPool = new Array<>(3);
        
        shoesMoveToAction = new MoveToAction();
        // Every shoe flies to half a symbol width left of the ball, using the ball position as it
        // is at construction time.
        shoesMoveToAction.setPosition(ballAnimationActor.getX() - SymbolData.WIDTH/2.0f, ballAnimationActor.getY());
        shoesMoveToAction.setDuration(SHOOT_DURATION);
        
        shoesScaleByAction = new ScaleByAction();
        // With the scale reset to 1 in createShoe, a −1 change shrinks each shoe to nothing over
        // 0.2 s after it arrives.
        shoesScaleByAction.setAmount(-1f);
        shoesScaleByAction.setDuration(0.2f);
        
        shootAction = new SequenceAction(shoesMoveToAction, shoesScaleByAction);
        // The template sequence also fills pool slot 0, so the first shoe reuses it directly.
        shootActionPool.add(shootAction);
        this.shoesAction = new Action() {

            float time;
            float index;
            float amplitude;
            @Override
            public boolean act(float delta) {
                boolean finished = false;
                time += delta;
                // The first call after restart zeroes time, so init runs once per launch.
                if(time == delta) {
                    init();
                }

                index++;
                // Offsets the whole shoe group vertically; at index 16 the sine argument is about
                // 0.573, giving a y of about 108 with amplitude 200.
                float y = (float) (amplitude * Math.sin(Math.toDegrees(index / 16) * 0.01));
                groupKichBall.setY(y);

                // When the shoes have arrived, the ball moves to the current tile, the same move
                // auto spin makes directly.
                if(time > SHOOT_DURATION) {
                    moveBall(worldcupWorld.getCurTile());
                    finished = true;
                }
                return finished;
            }

            private void init() {
                index = 0;
                amplitude = 200;
            }

            @Override
            public void restart() {
                time = 0;
                super.restart();
            }
        };
    }

    private SequenceAction createShootAction() {
        SequenceAction action = null;
        // Pool slots line up with shoe positions; an existing sequence is restarted, otherwise a
        // copy of the template is built and appended.
        if(shootActionPool.size > this.poolIndex) {
            action = shootActionPool.get(this.poolIndex);
            action.restart();
        }

        if(action == null) {
            MoveToAction move = new MoveToAction();
            move.setPosition(shoesMoveToAction.getX(), shoesMoveToAction.getY());
            move.setDuration(shoesMoveToAction.getDuration());
            ScaleByAction scale = new ScaleByAction();
            scale.setAmount(shoesScaleByAction.getAmountX());
            scale.setDuration(shoesScaleByAction.getDuration());
            action = new SequenceAction(move, scale);
            shootActionPool.add(action);
        }
        return action;
    }

    private JsonActor createShoe(Vector2 pos) {
        JsonActor shoesActor = null;
        // Reuses the pooled shoe for this position index, or creates and pools a new one centered
        // for scaling.
        if(this.shoesPool.size > this.poolIndex && this.shoesPool.get(this.poolIndex) != null) {
            shoesActor = this.shoesPool.get(this.poolIndex);
        }

        if(shoesActor == null) {
            shoesActor = new JsonActor(this.shoes);
            shoesActor.setOrigin(Align.center);
            this.shoesPool.add(shoesActor);
        }

        shoesActor.setPosition(pos.x, pos.y);
        shoesActor.setScale(1f);
        // Removes the previous shoot action so the shoe runs only the one added next.
        shoesActor.clear();
        return shoesActor;
    }

    private void activeShoesAnimation() {

        List<Vector2> shoesPositions = findSymbolPositions(ATTACK_SYMBOL);

        int size;
        if((size = shoesPositions.size()) > 0) {
            JsonActor actor;
            SequenceAction shootAction;
            for(int i = 0; i < size; i++) {
                // Both createShoe and createShootAction read this index, so it must be set before
                // either call.
                this.poolIndex = i;
                Vector2 pos = shoesPositions.get(i);
                actor = createShoe(pos);
                shootAction = createShootAction();
                actor.addAction(shootAction);
                this.groupKichBall.addActor(actor);
            }

            this.groupKichBall.setVisible(true);
            this.groupKichBall.addAction(shoesAction);
            // Restarting zeroes the shared action's timer so its first act call re-initializes the
            // sway.
            shoesAction.restart();
        }
    }

    @Override
    public void start() {
        super.start();
        this.groupKichBall.setVisible(false);
        this.groupKichBall.setY(0);
        // Removes any leftover shoes, so the group holds nothing until the next launch.
        this.groupKichBall.clear();
    }
}
