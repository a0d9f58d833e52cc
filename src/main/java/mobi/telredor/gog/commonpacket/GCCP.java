/*
 * Sends a single string, GCValue, after the id/type header, but decodes a different body: two
 * 8-byte longs, gold then chip. Only chip has a getter. The encode and decode layouts are
 * independent, so the outgoing string has no effect on what is read.
 */
package mobi.telredor.gog.commonpacket;

import java.util.Arrays;

public class GCCP extends _PacketBase {
    private final static int dataLeng = 2;

    static _Logger Log_Error = _Logger.getLogger("Error_Log");

    public GCCP(byte id, byte type) {
        super(id, type);
    }
    private String GCValue = "";

    @Override
    protected byte[] parseToBytes() {
        byte[] result = null;
        try {
            // The frame is 2 header bytes, a 2-byte length prefix, then the UTF-8 bytes. A GCValue
            // of "abcd" gives an 8-byte frame.
            int length = dataLeng + 2 + _ByteUtil.lengOfStringUTF8(GCValue);

            result = new byte[length];
            result[0] = id;
            result[1] = type;

            int index = 2;
            _ByteUtil.stringToBytesUTF8(GCValue, result, index);

        } catch (Exception ex) {
            Log_Error.error("GCCP, parseToBytes " + Arrays.deepToString(ex.getStackTrace()));
            result = null;
        }
        return result;
    }

    @Override
    protected void parseToObject(byte[] data) {
        int index = dataLeng;
        try {
            // gold sits at bytes 2 to 9 and chip at bytes 10 to 17. If reading gold throws, chip
            // is never read and keeps its last value.
            gold = _ByteUtil.bytesToLong(data,index);
            index += 8;
            chip = _ByteUtil.bytesToLong(data,index);
            index+=8;
        } catch (Exception ex) {
            Log_Error.error("GCCP, parseToObject " + Arrays.deepToString(ex.getStackTrace()));
        }
    }

    public String getGCValue() {
        return GCValue;
    }

    public void setGCValue(String GCValue) {
        this.GCValue = GCValue;
    }
    private long gold, chip;

    public long getChip() {
        return chip;
    }
}
