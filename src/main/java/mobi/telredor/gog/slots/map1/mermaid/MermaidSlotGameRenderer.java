/*
 * Mermaid slot renderer; it keeps all drawing and animation of the base slot renderer unchanged.
 */
package mobi.telredor.gog.slots.map1.mermaid;

import mobi.telredor.gog.slots.SlotGameRenderer;

public class MermaidSlotGameRenderer extends SlotGameRenderer {

	public MermaidSlotGameRenderer(String pSlotName) {
		super(pSlotName);
	}

}
