/*
 * Extends the shared JSON layout container with slot items, screens, paddings and hidden symbol
 * locations. The copy constructor copies these into new arrays over the same objects. It adds
 * items and screens to all, so other entries can anchor to them. init then builds and places items
 * and screens after the inherited groups.
 */
package mobi.telredor.gog.assets.containers;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

import mobi.telredor.gog.assets.JsonSprite;
import mobi.telredor.gog.assets.SlotGameJson;
import mobi.telredor.gog.slots.data.InvisibleSymbolLocation;
import mobi.telredor.gog.slots.data.SlotPadding;

public class SlotJsonContainer extends JsonContainer {

    private Array<SlotGameJson> items;
    private Array<SlotGameJson> screens;
    private Array<SlotPadding> paddings;
    private Array<InvisibleSymbolLocation> hidePositions;

    public SlotJsonContainer() {
    }

    public SlotJsonContainer(SlotJsonContainer j) {
        super(j);
        if (j.getItems() != null) {
            this.items = new Array<>(j.getItems());
            all.addAll(items);
        }
        if (j.getScreens() != null) {
            this.screens = new Array<>(j.getScreens());
            all.addAll(screens);
        }
        // Paddings and hidden positions are not sprites, so they stay out of all and are not
        // touched by init.
        if (j.getPaddings() != null) {
            this.paddings = new Array<>(j.getPaddings());
        }
        if (j.getHidePositions() != null) {
            this.hidePositions = new Array<>(j.getHidePositions());
        }
    }

    public SlotJsonContainer clone() {
        return new SlotJsonContainer(this);
    }

    public void init(TextureAtlas atlas) {
        super.init(atlas);
        init(atlas, this.items);
        init(atlas, this.screens);
    }

    /**
     * Returns the first item with this name, or null when none matches; items must be set.
     */
    public JsonSprite findItem(String name) {
        return findJsonSprite(this.items, name);
    }

    public Array<SlotGameJson> getItems() {
        return items;
    }

    public void setItems(Array<SlotGameJson> items) {
        this.items = items;
    }

    public Array<SlotPadding> getPaddings() {
        return paddings;
    }

    public void setPaddings(Array<SlotPadding> paddings) {
        this.paddings = paddings;
    }

    public Array<InvisibleSymbolLocation> getHidePositions() {
        return hidePositions;
    }

    public void setHidePositions(Array<InvisibleSymbolLocation> hidePositions) {
        this.hidePositions = hidePositions;
    }

    public Array<SlotGameJson> getScreens() {
        return screens;
    }

    public void setScreens(Array<SlotGameJson> screens) {
        this.screens = screens;
    }

}
