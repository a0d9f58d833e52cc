/*
 * Builds and reads a request made of the id and type bytes, a one-byte getReward flag at offset 2,
 * then accountId as a length-prefixed UTF-8 string from offset 3. parseToBytes returns null if
 * anything throws. parseToObject leaves id and type alone and reads getReward before accountId,
 * the same order parseToBytes writes them.
 */
package mobi.telredor.gog.commonpacket;

import java.util.Arrays;

public class TimeRewardCP extends _PacketBase {

    static _Logger Log_Error = _Logger.getLogger("Error_Log");
    private static final int dataLeng = 3; // bytes trc them byte loai goi noi dung

    private String accountId;
    private byte getReward;

    public TimeRewardCP(byte id, byte type) {
        super(id, type);

        accountId = "";
        getReward = 0;
    }

    @Override
    protected byte[] parseToBytes() {
        byte[] data = null;
        try {
            // Three fixed bytes plus the 2-byte string overhead and the UTF-8 length of accountId.
            // An accountId of "abc" gives 3 + 2 + 3 = 8 bytes.
            int leng = dataLeng
                    + 2 + _ByteUtil.lengOfStringUTF8(accountId);
            data = new byte[leng];
            int index = 0;
            data[index++] = id;
            data[index++] = type;
            // getReward must be written before the string because the reader expects it at offset
            // 2.
            data[index++] = getReward;
            index = _ByteUtil.stringToBytesUTF8(accountId, data, index);
        } catch (Exception ex) {
            Log_Error.error("TimeRewardCP, parseToBytes " + Arrays.deepToString(ex.getStackTrace()));
            data = null;
        }
        return data;
    }

    @Override
    protected void parseToObject(byte[] data) {
        try {
            int index = 2;
            // The string begins right after the flag, at offset 3.
            getReward = data[index++];
            accountId = _ByteUtil.bytesToStringUTF8(data, index);
        } catch (Exception ex) {
            Log_Error.error("TimeRewardCP, parseToObject " + Arrays.deepToString(ex.getStackTrace()));
        }
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public byte getGetReward() {
        return getReward;
    }

    public void setGetReward(byte getReward) {
        this.getReward = getReward;
    }
}
