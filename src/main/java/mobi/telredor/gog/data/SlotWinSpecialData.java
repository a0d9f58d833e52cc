/*
 * Holds a special symbol type, a symbol count and a two-dimensional table of win strings, with
 * plain accessors. The constructor keeps the table as given and prints it to standard error.
 */
package mobi.telredor.gog.data;

import java.util.Arrays;

public class SlotWinSpecialData {
    private String symbolType;
    private int noSymbols;
    private String[][] winData;

    public SlotWinSpecialData(String symbolType, int noSymbols, String[][] winData) {
        this.symbolType = symbolType;
        this.noSymbols = noSymbols;
        this.winData = winData;
        // deepToString prints the nested rows, for example [[a, b], [c]].
        System.err.println("SlotWinSpecialData: "+ Arrays.deepToString(winData));
    }

    public String getSymbolType() {
        return symbolType;
    }

    public void setSymbolType(String symbolType) {
        this.symbolType = symbolType;
    }

    public int getNoSymbols() {
        return noSymbols;
    }

    public void setNoSymbols(int noSymbols) {
        this.noSymbols = noSymbols;
    }

    public String[][] getWinData() {
        return winData;
    }

    public void setWinData(String[][] winData) {
        this.winData = winData;
    }
}
