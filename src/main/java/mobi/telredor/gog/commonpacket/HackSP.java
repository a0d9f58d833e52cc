/*
 * Carries one account id string after the id/type header, using the same layout in both
 * directions. Encoding writes the length-prefixed UTF-8 string at offset 2, and decoding reads it
 * from the same offset.
 */
package mobi.telredor.gog.commonpacket;

import java.util.Arrays;

public class HackSP extends _PacketBase {

    private final static int dataLeng = 2;

    static _Logger Log_Error = _Logger.getLogger("Error_Log");

    private String accountId = "";

    public HackSP(byte id, byte type) {
        super(id, type);
    }

    @Override
    protected byte[] parseToBytes() {
        byte[] result = null;
        try {
            // For accountId "abc" the frame is 2 + 2 + 3 = 7 bytes. The array is sized first
            // because stringToBytesUTF8 fills a buffer that must already exist.
            int length = dataLeng + 2 + _ByteUtil.lengOfStringUTF8(accountId);

            result = new byte[length];
            result[0] = id;
            result[1] = type;

            int index = 2;
            _ByteUtil.stringToBytesUTF8(accountId, result, index);

        } catch (Exception ex) {
            Log_Error.error("HackSP, parseToBytes " + Arrays.deepToString(ex.getStackTrace()));
            result = null;
        }
        return result;
    }

    @Override
    protected void parseToObject(byte[] data) {
        int index = dataLeng;
        try {
            // The header bytes are not read back, so id and type stay as they were passed to the
            // constructor.
            accountId = _ByteUtil.bytesToStringUTF8(data, index);

        } catch (Exception ex) {
            Log_Error.error("HackSP, parseToObject " + Arrays.deepToString(ex.getStackTrace()));
        }
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}
