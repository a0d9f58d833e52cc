package mobi.telredor.gog.slots.data;

/**
 * Extra left offset of a reel column; index -1 means every column.
 */
public class SlotPadding {
    private int index;
    private int left;

    public int getIndex() {
        return index;
    }

    public int getLeft() {
        return left;
    }
}
