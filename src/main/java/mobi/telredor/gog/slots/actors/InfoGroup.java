/*
 * Group that keeps its own list of InfoActor items and draws them in insertion order instead of
 * using scene2d's child list. The addItem overloads wrap a JsonActor or JsonLabel in an InfoActor,
 * or take one directly, and append it to that list.
 */
package mobi.telredor.gog.slots.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;

import mobi.telredor.gog.actors.JsonActor;
import mobi.telredor.gog.actors.JsonLabel;

public class InfoGroup extends Group{

    /**
     * Separate from the Group's real children: entries here are drawn by draw() but get no act()
     * calls or input through the scene graph.
     */
    Array<InfoActor> children;
    
    public InfoGroup() {
        super();
        children = new Array<InfoActor>();
    }
    
    public InfoGroup(InfoActor actor) {
        super();
        children = new Array<InfoActor>();
        children.add(actor);
    }

    @Override
    public void draw (Batch batch, float parentAlpha) {
        // super.draw is not called, so actors added with addActor are not drawn and the group's
        // transform is not applied to the items.
        for (InfoActor actor : children) {
            actor.draw(batch, parentAlpha);
        }
    }

    public Array<InfoActor> getItems() {
        return children;
    }

    /**
     * Replaces the list by reference, so later addItem calls append to the caller's array.
     */
    public void setChildren(Array<InfoActor> children) {
        this.children = children;
    }

    public void addItem(JsonActor sprite) {
        InfoActor actor = new InfoActor(sprite);
        children.add(actor);
    }
    
    public void addItem(JsonLabel label) {
        InfoActor actor = new InfoActor(label);
        children.add(actor);
    }
    
    public void addItem(InfoActor actor) {
        children.add(actor);
    }
    
}
