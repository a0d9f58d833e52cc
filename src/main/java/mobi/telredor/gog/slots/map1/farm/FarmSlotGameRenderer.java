package mobi.telredor.gog.slots.map1.farm;

import mobi.telredor.gog.slots.SlotGameRenderer;

/**
 * Uses the base slot renderer; the target counter label refreshes with the other labels.
 */
public class FarmSlotGameRenderer extends SlotGameRenderer {

	public FarmSlotGameRenderer(String pSlotName) {
		super(pSlotName);
	}

}
