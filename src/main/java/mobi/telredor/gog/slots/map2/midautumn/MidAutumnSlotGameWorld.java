/*
 * Slot world that points line comparison at line_4x4.json and passes through the packet's
 * special-symbol win list.
 */
package mobi.telredor.gog.slots.map2.midautumn;

import mobi.telredor.gog.slots.SlotGameWorld;

public class MidAutumnSlotGameWorld extends SlotGameWorld {
    public MidAutumnSlotGameWorld(String pSlotName) {
        super(pSlotName);
    }

    @Override
    public String getLineComparePath() {
        return "slots/slot_data/line_4x4.json";
    }

    public String getSymbolSpecialWin() {
        return  packet.getSymbolSpecialWin() ;
    }


}
