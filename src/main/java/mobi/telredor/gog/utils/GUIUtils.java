/*
 * Places scene2d actors by centring or offsetting them against a box, another actor or the game
 * area, and queues scale or move actions that animate TransitionGroup screens in and out. Each
 * show method queues its actions and then calls show(). The vertical and horizontal hide methods
 * call hide() right after queueing their moves. The scale-out hide defers hide() until the shrink
 * ends, using a trailing custom action. The short overloads supply GOGGame's midpoint as origin
 * and the POPUP durations. Queued actions advance only as the actor is acted on each frame.
 */
package mobi.telredor.gog.utils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.actors.TransitionGroup;

public final class GUIUtils {

    public static void center(Actor child, float x, float y, float width, float height) {
        // Offset of the child inside the box: box width 100 and child width 40 give childX 30, so
        // the child spans 30 to 70. A child larger than the box gets a negative offset and
        // overhangs equally on both sides.
        float childX = (width - child.getWidth()) / 2;
        float childY = (height - child.getHeight()) / 2;

        child.setPosition(x + childX, y + childY);
    }

    /**
     * The box is the actor's position in its own parent's coordinates, so the result fits a child
     * placed in that same coordinate space.
     */
    public static void center(Actor child, Actor actor) {
        center(child, actor.getX(), actor.getY(), actor.getWidth(), actor.getHeight());
    }

    /**
     * Uses GOGGame's start offset as the box corner, whereas centerScreen below uses 0,0 with the
     * same size.
     */
    public static void centerWorld(Actor child) {
        center(child, GOGGame.startX, GOGGame.startY, GOGGame.gameWidth, GOGGame.gameHeight);
    }

    public static void centerScreen(Actor child) {
        center(child, 0, 0, GOGGame.gameWidth, GOGGame.gameHeight);
    }

    // child is centered horizontally and some padding from top of parent.
    public static void centerTop(Actor child, float x, float y, float width, float top) {
        // The vertical position is y plus top, counted from the box's y; the child's height is not
        // considered.
        float childX = (width - child.getWidth()) / 2;
        child.setPosition(x + childX, y + top);
    }

    public static void centerTop(Actor child, Actor parent, float top) {
        centerTop(child, parent.getX(), parent.getY(), parent.getWidth(), top);
    }

    /**
     * Offsets are from relate's position only; neither actor's size is used.
     */
    public static void relateTo(Actor self, Actor relate, float x, float y) {
        // place self at an offset of x y from the relate actor's position
        float left = relate.getX() + x;
        float top = relate.getY() + y;
        self.setPosition(left, top);
    }

    public static void moveToFront(Actor actor) {
        // Made visible before toFront, which moves it to the end of its parent's children so it is
        // drawn last and appears above its siblings.
        actor.setVisible(true);
        actor.toFront();
    }

    /**
     * Popup timings in seconds for growing, settling back and shrinking out.
     */
    public static final float POPUP_DURATION_GROW = 0.15f;
    public static final float POPUP_DURATION_BRAKE = 0.2f;
    public static final float POPUP_DURATION_OUT = 0.2f;



    public static void addShowScreenAnimation(TransitionGroup screen, final GOGGame game, float originX, float originY, float durationGrow, float durationBrake) {
        // Already visible: show() is called with no scale animation.
        if (screen.isVisible()) {
            screen.show();
        } else {
            // A ScaleToAction with no duration finishes on its first act, snapping the scale to 1.
            if (durationGrow == 0 && durationBrake == 0) {
                ScaleToAction scaleAction3 = new ScaleToAction();
                scaleAction3.setScale(1.00f);
                screen.addAction(scaleAction3);
                screen.show();
            } else {
                // Starts at 30% scale about the origin, grows to 1.03 over durationGrow, then
                // settles to 1 over durationBrake; with the defaults the overshoot takes 0.35
                // seconds.
                screen.setScale(0.30f);
                screen.setOrigin(originX, originY);

                ScaleToAction scaleAction1 = new ScaleToAction();
                scaleAction1.setScale(1.03f);
                scaleAction1.setDuration(durationGrow);

                ScaleToAction scaleAction2 = new ScaleToAction();
                scaleAction2.setScale(1.00f);
                scaleAction2.setDuration(durationBrake);

                SequenceAction sequenceAction = new SequenceAction();
                sequenceAction.addAction(scaleAction1);
                sequenceAction.addAction(scaleAction2);

                screen.addAction(sequenceAction);
                screen.show();
            }
        }
    }

    public static void addShowScreenAnimation(TransitionGroup screen) {
        addShowScreenAnimation(screen, GOGGame.game, GOGGame.getMidPointX(), GOGGame.getMidPointY(), POPUP_DURATION_GROW, POPUP_DURATION_BRAKE);
    }

    public static void addHideScreenAnimation(final TransitionGroup screen, final GOGGame game, Vector2 origin, float duration) {
        // A hidden screen gets no actions queued and markHide is not called.
        if (screen.isVisible()) {                    //if currently is visible

            // markHide runs at once, while hide() runs only after the shrink completes.
            screen.markHide();

            screen.setOrigin(origin.x, origin.y);

            ScaleToAction scaleAction = new ScaleToAction();
            scaleAction.setScale(0.0f);
            scaleAction.setDuration(duration);

            // Returning true ends this action after one act, so hide() is called once, right after
            // the scale reaches 0.
            Action action = new Action() {
                @Override
                public boolean act(float delta) {
                    screen.hide();
                    return true;
                }
            };

            screen.addAction(new SequenceAction(scaleAction, action));
        }
    }

    public static void addHideScreenAnimation(TransitionGroup screen) {
        addHideScreenAnimation(screen, GOGGame.game, new Vector2(GOGGame.getMidPointX(), GOGGame.getMidPointY()), POPUP_DURATION_OUT);
    }

    /**
     * Window transition timings in seconds.
     */
    public static final float WINDOWS_DURATION_GROW = 0.15f;
    public static final float WINDOWS_DURATION_BRAKE = 0.2f;
    public static final float WINDOWS_DURATION_OUT = 0.2f;
    public static void addShowVerticalTransition(TransitionGroup screen, GOGGame _game, float y, float durationGrow, float durationBrake) {
        if (durationGrow == 0 && durationBrake == 0) {
            ScaleToAction scaleAction3 = new ScaleToAction();
            scaleAction3.setScale(1.00f);
            screen.addAction(scaleAction3);
            screen.show();
        } else {
            // Each child jumps to y, moves to 20 units below its original y over durationGrow,
            // then back up over durationBrake; a child at 300 with y -100 goes to -100, then 280,
            // then 300.
            float offset = 20;
            for (int i = 0; i < screen.getChildren().size; i++) {
                float x = screen.getChildren().get(i).getX();
                float screenY = screen.getChildren().get(i).getY();

                // x is reused by both moves so only the vertical position changes.
                screen.getChildren().get(i).setX(x);
                screen.getChildren().get(i).setY(y);



                MoveToAction action1 = new MoveToAction();
                action1.setX(x);
                action1.setY(screenY - offset);
                action1.setDuration(durationGrow);

                MoveToAction action2 = new MoveToAction();
                action2.setX(x);
                action2.setY(screenY);
                action2.setDuration(durationBrake);

                SequenceAction action = new SequenceAction();
                action.addAction(action1);
                action.addAction(action2);

                screen.getChildren().get(i).addAction(action);
            }
            screen.show();
        }
    }

    public static void addHideVerticalTransition(TransitionGroup screen, GOGGame _game, float y, float duration) {
        // Every child slides to y keeping its x, but hide() below is called straight away rather
        // than after the moves end.
        for (int i = 0; i < screen.getChildren().size; i++) {
            float x = screen.getChildren().get(i).getX();

            MoveToAction action1 = new MoveToAction();
            action1.setX(x);
            action1.setY(y);
            action1.setDuration(duration);

            screen.getChildren().get(i).addAction(action1);
        }

        screen.hide();
    }

    public static void addShowHorizontalTransition(TransitionGroup screen, GOGGame _game, Vector2 fromP, Vector2 toP) {
        // Jumps to fromP, overshoots to 100 units right of toP over 0.3 seconds, then settles on
        // toP over 0.1 seconds.
        screen.setPosition(fromP.x, fromP.y);

        MoveToAction action1 = new MoveToAction();
        action1.setPosition(toP.x + 100, toP.y);
        action1.setDuration(.3f);

        MoveToAction action2 = new MoveToAction();
        action2.setPosition(toP.x, toP.y);
        action2.setDuration(.1f);

        SequenceAction action = new SequenceAction();
        action.addAction(action1);
        action.addAction(action2);

        screen.addAction(action);
        screen.show();
    }

    public static void addHideHorizontalTransition(TransitionGroup screen, GOGGame _game, Vector2 toP) {
        MoveToAction action1 = new MoveToAction();
        action1.setPosition(toP.x, toP.y);
        action1.setDuration(.3f);

        SequenceAction action = new SequenceAction();
        action.addAction(action1);

        // hide() is called right after queueing, while the 0.3 second move is still to run.
        screen.addAction(action);
        screen.hide();
    }

}
