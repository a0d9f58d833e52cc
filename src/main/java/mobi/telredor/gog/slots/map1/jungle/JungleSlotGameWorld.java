/*
 * Parses each spin packet's matrix, whose '@'-separated parts are the opening board followed by
 * one refill board per eat cascade. The opening part fills the regular columns, and the numbers
 * after the grid pick "other" symbols for the custom last column. The later parts, and the
 * '@'-separated special-win string, become the eat lists that the renderer consumes in order.
 */
package mobi.telredor.gog.slots.map1.jungle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.telredor.gog.data.SlotData;
import mobi.telredor.gog.slots.SlotGameWorld;

public class JungleSlotGameWorld extends SlotGameWorld {

	private int numColumn;
	private int numRow;
	private List<String> eatLineMatrix; 
	private List<String> eatSymbolMatrix; 
	private String[] specialSymbols = new String[]{"", "other-1", "other-2", "other-3", "other-4"};

	public JungleSlotGameWorld(String slotName) {
		super(slotName);
	}
	
	@Override
	protected void parseSpinData() {
		String[] allMatrix = packet.getMatrix().split("@");
		System.out.println("all matrix: " + Arrays.deepToString(allMatrix));
	
		List<SlotData> board = getSlotBoards().get(0);
		// The last board column is the custom one, so it is left out of the grid.
		numColumn = board.size() - 1;
		numRow = board.get(0).getNumRow();
		
		String[] symbols = allMatrix[0].split(",");
		String[][] matrix = parseMatrix(symbols, numColumn, numRow);
		for (int i =0; i < matrix.length; i++){
			board.get(i).setSlotData(matrix[i]);
		}
		
		String[] specialSlotMatrix = new String[numRow + 1];
		specialSlotMatrix[0] = specialSymbols[1];
		// Row 0 is fixed to other-1; with 5 columns by 3 rows, entries from index 15 on fill rows
		// 1 onward, e.g. a 2 gives other-2.
		for (int i=numColumn*numRow,c=1;i<symbols.length;i++,c++){
			specialSlotMatrix[c] = specialSymbols[Integer.parseInt(symbols[i])];
		}
		board.get(board.size()-1).setSlotData(specialSlotMatrix);
		
		eatLineMatrix =  new ArrayList<String>();
		System.out.println("matrix length "+ allMatrix.length);
		if (allMatrix.length > 1){
			winOther =1;
			for (int i=1;i<allMatrix.length;i++){
				eatLineMatrix.add(allMatrix[i]);
			}
		}
		
		eatSymbolMatrix = new ArrayList<String>(5);
		System.out.println("Eat symbol: " + packet.getSymbolSpecialWin());
		String eatSymbols[] = packet.getSymbolSpecialWin().split("@");
		for (String syms: eatSymbols){
			eatSymbolMatrix.add(syms);
		}
		
	}

	@Override
	public String getLineComparePath() {
		return "slots/slot_data/line_3x5.json";
	}


	public List<String> getEatLineMatrix() {
		return eatLineMatrix;
	}


	public List<String> getEatSymbolMatrix() {
		return eatSymbolMatrix;
	}

	public int getNumColumn() {
		return numColumn;
	}

	public int getNumRow() {
		return numRow;
	}

}
