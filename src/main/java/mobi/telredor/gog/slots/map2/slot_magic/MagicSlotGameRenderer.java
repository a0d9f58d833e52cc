/*
 * Renderer that adds nothing to the base slot renderer.
 */
package mobi.telredor.gog.slots.map2.slot_magic;

import mobi.telredor.gog.slots.SlotGameRenderer;

public class MagicSlotGameRenderer extends SlotGameRenderer {
    public MagicSlotGameRenderer(String pSlotName) {
        super(pSlotName);
    }
}
