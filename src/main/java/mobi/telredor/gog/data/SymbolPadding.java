/*
 * Describes a padding setting aimed at one row or column by index. Its int value stays 0 when the
 * two-argument constructor is used.
 */
package mobi.telredor.gog.data;

public class SymbolPadding {

    public enum SymbolPaddingType {

        ROW("row"),
        COLUMN("column");
        public final String name;

        private SymbolPaddingType(String name) {
            this.name = name;
        }

        /**
         * The match is exact and case-sensitive, so "Row" returns null. Any other text also
         * returns null, and a null name throws NullPointerException.
         */
        public static SymbolPaddingType create(String name) {
            return name.equals("row") ? ROW :
                    name.equals("column") ? COLUMN : null;
        }
    }

    private SymbolPaddingType type;
    private int index, value;

    public SymbolPadding(SymbolPaddingType type, int index) {
        this.type = type;
        this.index = index;
    }

    public SymbolPadding(SymbolPaddingType type, int index, int value) {
        this.type = type;
        this.index = index;
        this.value = value;
    }

    public SymbolPaddingType getType() {
        return type;
    }

    public void setType(SymbolPaddingType type) {
        this.type = type;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
