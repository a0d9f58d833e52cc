/*
 * Carries one result byte after the id/type header. parseToBytes writes the 3-byte frame and
 * parseToObject reads byte 2 back into resuld, so both directions share one fixed layout.
 */
package mobi.telredor.gog.commonpacket;

import java.util.Arrays;

public class CommonResultSP extends _PacketBase {
    private final static int dataLeng = 3;

    static _Logger Log_Error = _Logger.getLogger("Error_Log");

    private byte resuld;

    public CommonResultSP(byte id, byte type) {
        super(id, type);
    }

    @Override
    protected byte[] parseToBytes() {
        byte[] result = null;
        try {
            result = new byte[dataLeng];
            result[0] = id;
            result[1] = type;
            result[2] = resuld;
        } catch (Exception ex) {
            Log_Error.error("CommonResult, parseToBytes " + Arrays.deepToString(ex.getStackTrace()));
            result = null;
        }
        return result;
    }

    @Override
    protected void parseToObject(byte[] data) {
        try {
            // Only byte 2 is read, so id and type stay as the constructor set them. If the frame
            // has fewer than 3 bytes, the error is logged and resuld keeps its previous value.
            resuld = data[2];
        } catch (Exception ex) {
            Log_Error.error("CommonResult, parseToObject " + Arrays.deepToString(ex.getStackTrace()));
        }
    }

    public byte getResuld() {
        return resuld;
    }

    public void setResuld(byte resuld) {
        this.resuld = resuld;
    }
}
