/*
 * Sends a single token string after the id and type bytes. parseToBytes sizes the array as 2 + 2 +
 * the token's UTF-8 length and returns null if anything throws. Unlike the other packets here,
 * parseToObject also copies id and type from the first two bytes before reading the token at
 * offset 2.
 */
package mobi.telredor.gog.commonpacket;

import java.util.Arrays;

public class TokenSP extends _PacketBase {

    static _Logger Log_Error = _Logger.getLogger("Error_Log");

    private static final int dataLeng = 2; // bytes trc them byte loai goi noi dung

    /**
     * Starts empty, so a packet serialized before any token is read still has a string to size and
     * write.
     */
    private String token = "";

    public TokenSP(byte id, byte type) {
        super(id, type);
    }

    @Override
    protected byte[] parseToBytes() {
        byte[] data = null;
        try {
            int leng = dataLeng
                    + 2 + _ByteUtil.lengOfStringUTF8(token);
            data = new byte[leng];
            int index = 0;
            data[index++] = id;
            data[index++] = type;
            index = _ByteUtil.stringToBytesUTF8(token, data, index);
        } catch (Exception ex) {
            Log_Error.error("TokenSP, parseToBytes " + Arrays.deepToString(ex.getStackTrace()));
            data = null;
        }
        return data;
    }

    @Override
    protected void parseToObject(byte[] data) {
        try {
            // A received array overwrites this object's id and type, so they reflect the data
            // rather than the constructor arguments.
            setId(data[0]);
            setType(data[1]);

            int index = 2;
            token = _ByteUtil.bytesToStringUTF8(data, index);
        } catch (Exception ex) {
            Log_Error.error("TokenSP, parseToBytes " + Arrays.deepToString(ex.getStackTrace()));
        }
    }
}
