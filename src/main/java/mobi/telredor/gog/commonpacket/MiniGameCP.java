/*
 * Client message that sends one string, data, after the id/type header. It has no decoding:
 * parseToObject is empty, so a received frame leaves every field unchanged.
 */
package mobi.telredor.gog.commonpacket;

import java.util.Arrays;

public class MiniGameCP extends _PacketBase {
    private final static int dataLeng = 2;
    static _Logger Log_Error = _Logger.getLogger("Error_Log");
    /**
     * The payload string, which is the only body content this packet sends.
     */
    private String data = "";

    public MiniGameCP(byte id, byte type) {
        super(id, type);
    }

    @Override
    protected byte[] parseToBytes() {
        byte[] result = null;
        try {
            // The frame is 2 header bytes, a 2-byte prefix and the UTF-8 bytes of data. For "xyz"
            // it is 7 bytes.
            int length = dataLeng + 2 + _ByteUtil.lengOfStringUTF8(data);

            result = new byte[length];
            result[0] = id;
            result[1] = type;

            int index = 2;
            _ByteUtil.stringToBytesUTF8(data, result, index);
        } catch (Exception ex) {
            Log_Error.error("LoginCP, parseToBytes " + Arrays.deepToString(ex.getStackTrace()));
            result = null;
        }
        return result;
    }

    @Override
    protected void parseToObject(byte[] data) {
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
