/*
 * Actor that draws nothing of its own but delegates drawing to a wrapped JsonActor and a wrapped
 * JsonLabel; either may be null and is then skipped.
 */
package mobi.telredor.gog.slots.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.actors.JsonActor;
import mobi.telredor.gog.actors.JsonLabel;

public class InfoActor extends Actor {
    protected JsonLabel label;
    private JsonActor actor;

    public InfoActor() {
        super();
        // Only this constructor moves the actor, to the game's start X; the wrapping constructors
        // leave the position at zero.
        this.setX(GOGGame.startX);
    }
    
    public InfoActor(JsonActor actor) {
        this.actor = actor;
    }
    
    public InfoActor(JsonLabel inlabel) {
        this.label = inlabel;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The wrapped actor is drawn before the label, so the label appears on top; this actor's
        // own position and colour are never applied.
        if (this.actor != null) {
            this.actor.draw(batch, parentAlpha);
        }
        if (this.label != null) {
            this.label.draw(batch, parentAlpha);
        }
    }

    public JsonLabel getLabel() {
        return label;
    }

    public void setLabel(JsonLabel label) {
        this.label = label;
    }

    public JsonActor getActor() {
        return actor;
    }

    public void setActor(JsonActor actor) {
        this.actor = actor;
    }

    
}
