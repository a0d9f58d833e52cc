/*
 * Game world with a fixed line count that always excludes symbol 9 from the symbol matrix,
 * whatever the caller passes, and compares lines against a 3x6 line table.
 */
package mobi.telredor.gog.slots.map1.journeytothewest;

import mobi.telredor.gog.slots.SlotGameWorld;

public class JourneyWestSlotGameWorld extends SlotGameWorld {

	public JourneyWestSlotGameWorld(String name) {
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
