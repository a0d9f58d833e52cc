/*
 * Encodes coin, gold and time as three 8-byte longs after the id and type bytes, making a fixed
 * 26-byte array. parseToBytes writes them in that order and returns null if anything throws.
 * parseToObject reads them back from the same offsets and leaves id and type untouched.
 */
package mobi.telredor.gog.commonpacket;

import java.util.Arrays;

public class TimeRewardSP extends _PacketBase {

    static _Logger Log_Error = _Logger.getLogger("Error_Log");
    private static final int dataLeng = 26; // total packet size: id, type and three longs

    private long coin;
    private long gold;
    private long time;

    public TimeRewardSP(byte id, byte type) {
        super(id, type);

        coin = 0;
        gold = 0;
        time = 0;
    }

    @Override
    protected byte[] parseToBytes() {
        byte[] data = null;
        try {
            data = new byte[dataLeng];
            // Writing starts past id and type. coin fills bytes 2 to 9, gold 10 to 17 and time 18
            // to 25, and each longToBytes call returns the next free offset.
            int index = 2;
            data[0] = id;
            data[1] = type;
            index = _ByteUtil.longToBytes(coin, data, index);
            index = _ByteUtil.longToBytes(gold, data, index);
            index = _ByteUtil.longToBytes(time, data, index);
            Log_Error.error("time: " + time);
        } catch (Exception ex) {
            Log_Error.error("TimeRewardSP, parseToBytes " + Arrays.deepToString(ex.getStackTrace()));
            data = null;
        }
        return data;
    }

    @Override
    protected void parseToObject(byte[] data) {
        // Each read advances 8 bytes to match the writer. An array shorter than 26 bytes throws
        // partway through, leaving the fields not yet reached at their earlier values.
        int index = 2;
        try {
            coin = _ByteUtil.bytesToLong(data, index);
            index += 8;
            gold = _ByteUtil.bytesToLong(data, index);
            index += 8;
            time = _ByteUtil.bytesToLong(data, index);
        } catch (Exception ex) {
            Log_Error.error("TimeRewardSP, parseToObject " + Arrays.deepToString(ex.getStackTrace()));
        }
    }

    public long getCoin() {
        return coin;
    }

    public void setCoin(long coin) {
        this.coin = coin;
    }

    public long getGold() {
        return gold;
    }

    public void setGold(long gold) {
        this.gold = gold;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
