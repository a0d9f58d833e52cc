/*
 * Slot world whose only change from the base is pointing line comparison at line_3x5.json.
 */
package mobi.telredor.gog.slots.map2.slot_pharaoh;

import mobi.telredor.gog.slots.SlotGameWorld;

public class PharaohSlotGameWorld extends SlotGameWorld {
    public PharaohSlotGameWorld(String pSlotName) {
        super(pSlotName);
    }

    @Override
    public String getLineComparePath() {
        return "slots/slot_data/line_3x5.json";
    }
}
