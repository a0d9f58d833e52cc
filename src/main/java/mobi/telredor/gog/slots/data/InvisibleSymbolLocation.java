/*
 * Holds a slot index plus a row and column position, readable only through getters.
 */
package mobi.telredor.gog.slots.data;

public class InvisibleSymbolLocation {
    private int slot;
    private int row;
    private int col;
    public int getSlot() {
        return slot;
    }

    public int getCol() {
        return col;
    }

    public int getRow() {
        return row;
    }
}
