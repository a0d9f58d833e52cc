/*
 * Mermaid slot world: fixed line count, lines from the 3x6 line file, and a matrix setup passing
 * only 9 to the base.
 */
package mobi.telredor.gog.slots.map1.mermaid;

import mobi.telredor.gog.slots.SlotGameWorld;

public class MermaidSlotGameWorld extends SlotGameWorld {

	public MermaidSlotGameWorld(String name) {
		super(name);
		isFixedNumLine = true;
	}

	@Override
	protected void initSymbolMatrix(int... exceptSymbols) {
		super.initSymbolMatrix(9);
	}

	@Override
	public String getLineComparePath() {
		return "slots/slot_data/line_3x6.json";
	}

}
