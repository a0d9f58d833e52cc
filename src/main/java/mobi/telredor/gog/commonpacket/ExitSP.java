/*
 * Server reply to an exit: a value byte, 1 by default, followed by the account id string.
 * parseToBytes writes the header, the value and the length-prefixed account id. parseToObject
 * reads all three header bytes back through the setters, then reads the string at offset 3.
 */
package mobi.telredor.gog.commonpacket;

import java.util.Arrays;

public class ExitSP extends _PacketBase {
    private final static int dataLeng = 3;

    static _Logger Log_Error = _Logger.getLogger("Error_Log");

    private byte value = 1;
    private String accountId = "";

    public ExitSP(byte id, byte type) {
        super(id, type);
    }

    @Override
    protected byte[] parseToBytes() {
        byte[] result = null;
        try {
            // For accountId "u1" the frame is 3 + 2 + 2 = 7 bytes.
            int length = dataLeng + 2 + _ByteUtil.lengOfStringUTF8(accountId);

            result = new byte[length];
            result[0] = id;
            result[1] = type;
            result[2] = value;

            int index = 3;
            _ByteUtil.stringToBytesUTF8(accountId, result, index);
        } catch (Exception ex) {
            Log_Error.error("ExitSP, parseToBytes " + Arrays.deepToString(ex.getStackTrace()));
            result = null;
        }
        return result;
    }

    @Override
    protected void parseToObject(byte[] data) {
        try {
            // Parsing overwrites id and type with the values the frame carries, replacing those
            // the constructor set.
            setId(data[0]);
            setType(data[1]);
            setValue(data[2]);

            int index = dataLeng;
            // If this fails, the error is logged and accountId keeps its earlier value, while the
            // header fields set above stay changed.
            accountId = _ByteUtil.bytesToStringUTF8(data, index);
        } catch (Exception ex) {
            Log_Error.error("RegisterSP, parseToBytes " + Arrays.deepToString(ex.getStackTrace()));
        }
    }

    public byte getValue() {
        return value;
    }

    public void setValue(byte value) {
        this.value = value;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}
