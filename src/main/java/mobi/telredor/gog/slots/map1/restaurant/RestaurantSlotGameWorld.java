/*
 * Restaurant slot world that appends a "special" symbol and, after each spin's data is parsed,
 * counts specials in the middle of the first board and builds a 0-based line-to-count map of
 * special line wins; the renderer reads both for its rotation bonus.
 */
package mobi.telredor.gog.slots.map1.restaurant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import mobi.telredor.gog.data.SlotData;
import mobi.telredor.gog.slots.SlotGameWorld;

public class RestaurantSlotGameWorld extends SlotGameWorld {
	public static final String SPECIAL_SYMBOL = "special";
	public static final int SPECIAL_SYMBOL_CODE = 14;
	private int noSpecialSymbol;
	private TreeMap<Integer, Integer> specialLineWinMap;

	public RestaurantSlotGameWorld(String name) {
		super(name);

		// "special" goes last, so its index equals the original symbolNames length.
		List<String> newSymbols = new ArrayList<String>(Arrays.asList(symbolNames));

		newSymbols.add(SPECIAL_SYMBOL);

		symbolNames = newSymbols.toArray(new String[symbolNames.length + 1]);
	}

	@Override
	protected void parseSpinData() {
		super.parseSpinData();
		noSpecialSymbol = 0;

		System.err.println("matrix: " + packet.getMatrix());

		// count special symbols inside the rotating area of the board
		List<SlotData> board = getSlotBoards().get(0);
		for (int si = 0; si < board.size(); si++) {
			SlotData slot = board.get(si);
			String[] data = slot.getSlotData();
			// Index 0 of each slot's data is skipped; a cell counts when it is in slot 1 or 2, or
			// at index 2 or 3.
			for (int i = 1; i < data.length; i++) {
				if (si == 1 || si == 2 || i == 2 || i == 3) {

					String sym = data[i];
					if (SPECIAL_SYMBOL.equals(sym)) {
						noSpecialSymbol++;
					}
				}
			}
		}

		String[] lineAndSymbols = packet.getSymbolSpecialWin().split("@");
		specialLineWinMap = new TreeMap<Integer, Integer>();

		System.err.println("special line win: " + packet.getSymbolSpecialWin());

		if (lineAndSymbols.length == 2) {
			String[] lines = lineAndSymbols[0].split(",");
			String[] symbols = lineAndSymbols[1].split(",");

			for (int i = 0; i < lines.length; i++) {
				int lineNo = Integer.parseInt(lines[i]) - 1;
				int noSymMatch = Integer.parseInt(symbols[i]);

				specialLineWinMap.put(lineNo, noSymMatch);
			}
		}
	}

	@Override
	public String getLineComparePath() {
		return "slots/slot_data/line_2-4-4-2.json";
	}

	public int getNoSpecialSymbol() {
		return noSpecialSymbol;
	}

	public TreeMap<Integer, Integer> getSpecialLineWinMap() {
		return specialLineWinMap;
	}

}
