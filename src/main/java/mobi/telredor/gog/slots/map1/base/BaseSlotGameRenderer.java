/*
 * Renderer for the base slot: it keeps the parent's drawing and does nothing on pause or resume.
 */
package mobi.telredor.gog.slots.map1.base;

import mobi.telredor.gog.slots.SlotGameRenderer;

public class BaseSlotGameRenderer extends SlotGameRenderer {

    public BaseSlotGameRenderer(String pSlotName) {
        super(pSlotName);
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }
}
