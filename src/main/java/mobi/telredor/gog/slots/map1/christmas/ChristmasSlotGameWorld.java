/*
 * Game world for the Christmas slot, a 4x4 layout in which the server reports landed wild
 * positions. After each spin it splits that report into "col,row" pairs joined by "@". For each
 * pair where the board holds the wild symbol, it fills the rows above that wild with random
 * non-wild symbols. It also records the column positions that the renderer later animates. Both
 * lists are emptied at the start of every spin parse.
 */
package mobi.telredor.gog.slots.map1.christmas;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

import mobi.telredor.gog.data.SlotData;
import mobi.telredor.gog.slots.SlotGameWorld;

public class ChristmasSlotGameWorld extends SlotGameWorld {
    /**
     * Last "col,row" pair parsed, or null when the report had no positions.
     */
    public String[] xySpecialSymbol;
    public List<Vector2> positionsWildSymbols;
    /**
     * One list per column that gained a wild, running from row+1 down to 1.
     */
    public List<List<Vector2>> wildSymbolsChanges;

    public ChristmasSlotGameWorld(String pslotName) {
        super(pslotName);
        positionsWildSymbols = new ArrayList<Vector2>(2);
        wildSymbolsChanges = new ArrayList<List<Vector2>>(2);
    }

    @Override
    protected void parseSpinData() {
        super.parseSpinData();
        positionsWildSymbols.clear();
        wildSymbolsChanges.clear();
        xySpecialSymbol = null;
        List<SlotData> board = getSlotBoards().get(0);
        // Example: "2,1@0,3" gives the pairs "2,1" and "0,3".
        String[] SymbolSpecials = packet.getSymbolSpecialWin().split("@");
        System.err.println("#Mira String Special: " + packet.getSymbolSpecialWin());
        // A first piece of one character or less is taken as an empty report, and the spin gets no
        // wild changes.
        if (SymbolSpecials[0].length() > 1) {
            for (int i = 0; i < SymbolSpecials.length; i++) {
                xySpecialSymbol = SymbolSpecials[i].split(",");
                positionsWildSymbols.add(new Vector2(Float.parseFloat(xySpecialSymbol[0]), Float.parseFloat(xySpecialSymbol[1])));
                int indexColWilds = Integer.parseInt(xySpecialSymbol[0]);
                int indexRowsWilds = Integer.parseInt(xySpecialSymbol[1]);
                // Only positions that really hold the wild symbol (symbolNames[9]) produce a
                // column change.
                if (checkHaveNewWild(indexColWilds, indexRowsWilds)) {
                    indexRowsWilds += 1;
                    initRandomSymbol(indexColWilds, indexRowsWilds);
                    List<Vector2> colSymbol = new ArrayList<Vector2>(2);
                    // Collects (col,row) from the raised row down to 1. For a wild at row 1 this
                    // collects (col,2) and (col,1).
                    while (indexRowsWilds>0){
                        SlotData slot = board.get(indexColWilds);
                        String[] symbol = slot.getSlotData();
                        System.err.println("#Mira Symbol: [" + indexColWilds + "][" + indexRowsWilds + "]" + symbol[indexRowsWilds]);
                        colSymbol.add(new Vector2(indexColWilds, indexRowsWilds));
                        --indexRowsWilds;
                    }
                    wildSymbolsChanges.add(colSymbol);
                    System.err.println("#Mira WildSymbolschange: size:" + wildSymbolsChanges.size());
                }
            }

        }
    }

    /**
     * Overwrites slot data indices rowSpecial-1 down to 1 in the column with random symbols. It
     * draws from indices 1 to length-1, re-rolls the wild, and never touches index 0.
     */
    public void initRandomSymbol(int colSpecial, int rowSpecial){
        List<SlotData> board = getSlotBoards().get(0);
        SlotData slot = board.get(colSpecial);
        for (int i = rowSpecial-1 ; i > 0; i--) {
            String StrName = symbolNames[MathUtils.random(1, symbolNames.length-1)];
            while (StrName.equals(symbolNames[9])){
                StrName = symbolNames[MathUtils.random(1, symbolNames.length-1)];
            }
            slot.getSlotData()[i] = StrName;
        }
    }

    /**
     * Reads the given cell from getSlotBoard() and reports whether it is the wild symbol.
     */
    private boolean checkHaveNewWild(int col, int row) {
        List<SlotData> board = getSlotBoard();
        String newsymbol = board.get(col).getSlotData()[row];
        return (newsymbol.equals(symbolNames[9])) ? true : false;
    }

    @Override
    public String getLineComparePath() {
        return "slots/slot_data/line_4x4.json";
    }


    public List<Vector2> getPositions() {
        return positionsWildSymbols;
    }

    public List<Vector2> getPositionsWildSymbols() {
        return positionsWildSymbols;
    }

    public List<List<Vector2>> getWildSymbolsChanges() {
        return wildSymbolsChanges;
    }
}
