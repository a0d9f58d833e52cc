/*
 * Western slot world that passes attackSymbols to the superclass when building the symbol matrix
 * and parsing spins. After init and after each spin it splits the packet's special-win string on
 * '#' into one star-data entry per side for the renderer.
 */
package mobi.telredor.gog.slots.map1.western;

import mobi.telredor.gog.slots.SlotGameWorld;

public class WesternSlotGameWorld extends SlotGameWorld {
	public static final int[] attackSymbols = new int[]{6};
	private String[] starData;

	public WesternSlotGameWorld(String pSlotName) {
		super(pSlotName);
	}

	private void parseStarData() {
		starData = packet.getSymbolSpecialWin().split("#");
	}

	@Override
	protected void initSymbolMatrix(int... pExcepSymbol) {
		// Any symbols passed in are ignored in favour of attackSymbols.
		super.initSymbolMatrix(attackSymbols);
	}

	@Override
	protected void parseInitData() {
		super.parseInitData();
		parseStarData();
	}

	@Override
	protected void parseSpinData() {
		super.parseSpinData(attackSymbols);
		parseStarData();
	}

	@Override
	public String getLineComparePath() {
		return "slots/slot_data/line_3x3.json";
	}

	public String[] getStarData() {
		return starData;
	}
}
