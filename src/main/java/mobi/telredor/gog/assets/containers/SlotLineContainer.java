package mobi.telredor.gog.assets.containers;

import com.badlogic.gdx.utils.Array;

import mobi.telredor.gog.data.LineData;
import mobi.telredor.gog.data.SlotLineData;

/**
 * A payline file: the lines of one reel grid, of which a slot uses the first totalNumLines.
 */
public class SlotLineContainer {
    private Array<LineData> lines;
    private Array<SlotLineData> slotLines;

    /**
     * Rebuilds slotLines from the first totalNumLines lines each call. A count above lines.size
     * throws IndexOutOfBoundsException.
     */
    public void init(int totalNumLines) {
        slotLines = new Array<SlotLineData>();
        for (int i = 0; i < totalNumLines; i++) {
            slotLines.add(new SlotLineData(lines.get(i)));
        }
    }

    public Array<SlotLineData> getSlotLines() {
        return slotLines;
    }
}
