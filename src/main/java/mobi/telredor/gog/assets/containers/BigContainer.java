/*
 * Holds a list of JsonContainer layouts and a default atlas name, and readies them for use. init
 * swaps each entry for a copy made by JsonContainer's copy constructor, gives the copy the default
 * atlas name when it has none, and then loads and positions the copy's elements from the given
 * TextureAtlas. Afterwards find looks entries up by name.
 */
package mobi.telredor.gog.assets.containers;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

import mobi.telredor.gog.utils.TextUtils;

public class BigContainer {
    private String atlas;
    private Array<JsonContainer> container;

    public BigContainer() {
    }

    /**
     * The copy holds the same Array object, so running init on either instance replaces the
     * entries both of them see.
     */
    public BigContainer(final BigContainer ssc) {
        this.atlas = ssc.getAtlas();
        this.container = ssc.getContainer();
    }

    /**
     * container must be set before this call. Each copy is made so that it gets its own "all"
     * list, but the element objects inside the copy are the same ones the old entry held.
     */
    public void init(final TextureAtlas atlas) {
        for (int i = 0; i < container.size; i++) {
            JsonContainer child = container.get(i);
            JsonContainer child1 = new JsonContainer(child);
            container.set(i, child1);
            if (TextUtils.isNullOrEmpty(child1.getAtlas())) {
                child1.setAtlas(this.atlas);
            }
            child1.init(atlas);
        }
    }

    /**
     * Returns the first entry whose name equals name, or null when none matches; name must be
     * non-null.
     */
    public JsonContainer find(final String name) {
        JsonContainer container = null;
        for (int i = 0; i < this.container.size; ++i) {
            if (name.equals(this.container.get(i).getName())) {
                container = this.container.get(i);
                break;
            }
        }
        return container;
    }

    public Array<JsonContainer> getContainer() {
        return container;
    }

    public void setContainer(final Array<JsonContainer> container) {
        this.container = container;
    }

    public String getAtlas() {
        return atlas;
    }

    public void setAtlas(final String atlas) {
        this.atlas = atlas;
    }
}
