/*
 * World for the base slot: it keeps the parent's logic and reads its paylines from the 3x5 line
 * file.
 */
package mobi.telredor.gog.slots.map1.base;

import mobi.telredor.gog.slots.SlotGameWorld;

public class BaseSlotGameWorld extends SlotGameWorld {

    public BaseSlotGameWorld(String pSlotName) {
        super(pSlotName);
    }

    public String getLineComparePath() {
        return "slots/slot_data/line_3x5.json";
    }
}
