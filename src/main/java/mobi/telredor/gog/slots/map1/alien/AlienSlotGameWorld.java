package mobi.telredor.gog.slots.map1.alien;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.telredor.gog.data.SlotData;
import mobi.telredor.gog.slots.SlotGameWorld;

/**
 * Alien slot world that adds two wave symbols and keeps track of which rows and columns freeze on
 * the next spin.
 */
public class AlienSlotGameWorld extends SlotGameWorld {

    public static final int HORIZONTAL_WAVE_CODE = 14;
    public static final String HORIZONTAL_WAVE_NAME = "horizontal_wave";
    public static final int VERTICAL_WAVE_CODE = 15;
    public static final String VERTICAL_WAVE_NAME = "vertical_wave";

    /**
     * Có xuất hiện horizontal_wave hoặc vertical_wave hay không
     */
    private boolean hasFrozenWave;

    /**
     * Cột đóng băng ở lần quay trước
     */
    private List<Vector2> curFreezeCols;

    /**
     * Hàng đóng băng ở lần quay trước
     */
    private List<Vector2> curFreezeRows;

    /**
     * Cột đóng băng ở lần quay tiếp theo
     */
    private List<Vector2> nextFreezeCols;

    /**
     * Hàng đóng băng ở lần quay tiếp theo
     */
    private List<Vector2> nextFreezeRows;

    public AlienSlotGameWorld(String name) {
        super(name);
        isFixedNumLine = true;

        ArrayList<String> newSymbols = new ArrayList<String>(Arrays.asList(symbolNames));
        newSymbols.add(HORIZONTAL_WAVE_NAME);
        newSymbols.add(VERTICAL_WAVE_NAME);
        // The wave names are added at the end of symbolNames; their codes 14 and 15 are assumed to
        // match those indexes.
        newSymbols.toArray(symbolNames = new String[symbolNames.length + 2]);

        curFreezeCols = new ArrayList<Vector2>(1);
        curFreezeRows = new ArrayList<Vector2>(1);
        nextFreezeCols = new ArrayList<Vector2>(1);
        nextFreezeRows = new ArrayList<Vector2>(1);
    }

    @Override
    protected void initSymbolMatrix(int... exceptSymbols) {
        // Always excludes both wave codes, whatever exceptions the caller passes in.
        super.initSymbolMatrix(AlienSlotGameWorld.HORIZONTAL_WAVE_CODE,
                AlienSlotGameWorld.VERTICAL_WAVE_CODE);
    }

    @Override
    protected void parseSpinData() {
        super.parseSpinData();
        curFreezeCols.clear();
        curFreezeRows.clear();
        // The waves found in the previous result become this spin's freezes; this is why the
        // freeze shows one spin late.
        curFreezeCols.addAll(nextFreezeCols);
        curFreezeRows.addAll(nextFreezeRows);
        hasFrozenWave = !curFreezeCols.isEmpty() || !curFreezeRows.isEmpty();
        nextFreezeCols.clear();
        nextFreezeRows.clear();

        List<SlotData> board = getSlotBoards().get(0);
        for (int slotIndex = 0; slotIndex < board.size(); slotIndex++) {
            SlotData slot = board.get(slotIndex);
            String[] data = slot.getSlotData();

            // Index 0 of each reel's data is skipped. A wave at reel 2, index 3 gives pos (2, 3).
            for (int index = 1; index < data.length; index++) {
                Vector2 pos = new Vector2(slotIndex, index);
                switch (data[index]) {
                    case AlienSlotGameWorld.VERTICAL_WAVE_NAME:
                        nextFreezeCols.add(pos);
                        break;
                    case AlienSlotGameWorld.HORIZONTAL_WAVE_NAME:
                        nextFreezeRows.add(pos);
                        break;
                }
            }
        }
    }

    public boolean hasFrozenWave() {
        return hasFrozenWave;
    }

    @Override
    public String getLineComparePath() {
        // This slot uses the 5x5 line layout.
        return "slots/slot_data/line_5x5.json";
    }

    /**
     * Vị trí bắt đầu đóng băng ở lần quay tiếp theo
     */
    public List<Vector2> getFreezeCols() {
        return nextFreezeCols;
    }

    /**
     * Vị trí bắt đầu đóng băng ở lần quay tiếp theo
     */
    public List<Vector2> getFreezeRows() {
        return nextFreezeRows;
    }

    /**
     * Vị trí bắt đầu đóng băng ở lần quay trước
     */
    public List<Vector2> getCurFreezeCols() {
        return curFreezeCols;
    }

    /**
     * Vị trí bắt đầu đóng băng ở lần quay trước
     */
    public List<Vector2> getCurFreezeRows() {
        return curFreezeRows;
    }
}
