/*
 * Adds lock entries to the shared JSON layout container. The copy constructor copies locks into a
 * new array over the same objects and appends them to all, so other entries can anchor to them.
 * init builds and places locks after the inherited groups.
 */
package mobi.telredor.gog.assets.containers;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

import mobi.telredor.gog.assets.JsonSprite;

public class SlotMapContainer extends JsonContainer {

    private Array<JsonSprite> locks;

    public SlotMapContainer() {
    }

    public SlotMapContainer(SlotMapContainer j) {
        super(j);
        if (j.getLocks() != null) {
            locks = new Array<>(j.getLocks());
            all.addAll(locks);
        }
    }

    public SlotMapContainer clone() {
        return new SlotMapContainer(this);
    }

    public void init(TextureAtlas atlas) {
        super.init(atlas);
        init(atlas, this.locks);
    }

    /**
     * Returns the first lock named after the slot, or null; locks must be non-null.
     */
    public JsonSprite findLock(String slotName) {
        for (JsonSprite lock : locks) {
            if (lock.getName().equals(slotName)) return lock;
        }
        return null;
    }

    public Array<JsonSprite> getLocks() {
        return locks;
    }

    public void setLocks(Array<JsonSprite> locks) {
        this.locks = locks;
    }
}
