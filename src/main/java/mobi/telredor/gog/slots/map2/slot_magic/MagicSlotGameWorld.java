/*
 * Slot world whose only change from the base is pointing line comparison at line_3x6.json.
 */
package mobi.telredor.gog.slots.map2.slot_magic;

import mobi.telredor.gog.slots.SlotGameWorld;

public class MagicSlotGameWorld extends SlotGameWorld {
    public MagicSlotGameWorld(String pSlotName) {
        super(pSlotName);
    }

    @Override
    public String getLineComparePath() {
        return "slots/slot_data/line_3x6.json";
    }
}
