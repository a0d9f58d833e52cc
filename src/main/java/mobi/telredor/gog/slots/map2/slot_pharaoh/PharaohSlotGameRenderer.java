/*
 * Renderer that adds nothing to the base slot renderer.
 */
package mobi.telredor.gog.slots.map2.slot_pharaoh;

import mobi.telredor.gog.slots.SlotGameRenderer;

public class PharaohSlotGameRenderer extends SlotGameRenderer {
    public PharaohSlotGameRenderer(String pSlotName) {
        super(pSlotName);
    }
}
