/*
 * Names the account to be kicked. parseToBytes writes one length-prefixed UTF-8 account id after
 * the 2-byte header, and parseToObject reads it back from the same offset.
 */
package mobi.telredor.gog.commonpacket;

import java.util.Arrays;

public class KickAccountSP extends _PacketBase {
    private final static int dataLeng = 2;

    static _Logger Log_Error = _Logger.getLogger("Error_Log");

    public KickAccountSP(byte id, byte type) {
        super(id, type);
    }

    private String accountId = "";

    @Override
    protected byte[] parseToBytes() {
        byte[] result = null;
        try {
            // The size is 2 header bytes, 2 bytes for the string's length prefix, then its UTF-8
            // byte count. An accountId of "ab" yields a 6-byte frame.
            int length = dataLeng + 2 + _ByteUtil.lengOfStringUTF8(accountId);

            result = new byte[length];
            result[0] = id;
            result[1] = type;

            int index = 2;
            _ByteUtil.stringToBytesUTF8(accountId, result, index);
        } catch (Exception ex) {
            Log_Error.error("KickAccountSP, parseToBytes " + Arrays.deepToString(ex.getStackTrace()));
            result = null;
        }
        return result;
    }

    @Override
    protected void parseToObject(byte[] data) {
        int index = dataLeng;
        try {
            // Decoding ignores bytes 0 and 1. A failure is logged and accountId keeps its previous
            // value.
            accountId = _ByteUtil.bytesToStringUTF8(data, index);
        } catch (Exception ex) {
            Log_Error.error("KickAccountSP, parseToObject " + Arrays.deepToString(ex.getStackTrace()));
        }
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}
