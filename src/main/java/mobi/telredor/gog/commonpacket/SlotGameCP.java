/*
 * Converts a slot-game request to and from a fixed 7-byte array: id, type, the bet as a 4-byte int
 * and the line count as one byte. parseToBytes builds the array from the current fields and
 * returns null if anything throws. parseToObject fills only bet and lines, leaving id and type as
 * they are.
 */
package mobi.telredor.gog.commonpacket;

import java.util.Arrays;

public class SlotGameCP extends _PacketBase {

    static _Logger Log_Error = _Logger.getLogger("Error_Log");
    /**
     * One byte for id, one for type, four for bet and one for lines, so lines sits at offset 6.
     */
    private static final int dataLength = 7;
    private int bet;
    private byte lines;

    public SlotGameCP(byte id, byte type) {
        super(id, type);
    }

    @Override
    protected byte[] parseToBytes() {
        byte[] data = null;
        try {
            int index = 0;
            data = new byte[dataLength];
            data[index++] = id;
            data[index++] = type;

            index = _ByteUtil.intToBytes(bet, data, index);
            data[index++] = lines;
        } catch (Exception ex) {
            Log_Error.error("SlotGameCP, parseToBytes " + Arrays.deepToString(ex.getStackTrace()));
            data = null;
        }
        return data;
    }

    @Override
    protected void parseToObject(byte[] data) {
        // Reading starts past id and type. A shorter array throws, which is logged, and any field
        // not yet reached keeps its earlier value.
        int index = 2;

        try {
            bet = _ByteUtil.bytesToInt(data, index);
            index += 4;
            lines = data[index++];

        } catch (Exception ex) {
            Log_Error.error("SlotGameCP, parseToObject " + Arrays.deepToString(ex.getStackTrace()));
        }
    }

    public int getBet() {
        return bet;
    }

    public void setBet(int bet) {
        this.bet = bet;
    }

    public byte getLines() {
        return lines;
    }

    public void setLines(byte lines) {
        this.lines = lines;
    }

}
