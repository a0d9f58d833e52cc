/*
 * Pairs a slot index with an array of SlotGameJson items. The constructor stores the given array
 * reference as is, and the setters can later replace either value.
 */
package mobi.telredor.gog.slots.data;

import com.badlogic.gdx.utils.Array;

import mobi.telredor.gog.assets.SlotGameJson;

public class SlotCustomSymbols {
    private int slotIndex;
    private Array<SlotGameJson> slotItems;
    public SlotCustomSymbols(int slotIndex, Array<SlotGameJson> slotItems){
        this.slotIndex = slotIndex;
        this.slotItems = slotItems;
    }
    public int getSlotIndex() {
        return slotIndex;
    }

    public void setSlotIndex(int slotIndex) {
        this.slotIndex = slotIndex;
    }

    /**
     * Returns the stored array itself, so changes made through it show up in this object.
     */
    public Array<SlotGameJson> getSlotItems() {
        return slotItems;
    }

    public void setSlotItems(Array<SlotGameJson> slotItems) {
        this.slotItems = slotItems;
    }
}
