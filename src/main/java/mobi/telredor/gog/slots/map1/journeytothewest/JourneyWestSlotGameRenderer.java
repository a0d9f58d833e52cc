/*
 * Renderer for this slot that keeps the base slot renderer's behaviour unchanged.
 */
package mobi.telredor.gog.slots.map1.journeytothewest;

import mobi.telredor.gog.slots.SlotGameRenderer;

public class JourneyWestSlotGameRenderer extends SlotGameRenderer {

	public JourneyWestSlotGameRenderer(String pSlotName) {
		super(pSlotName);
	}

}
