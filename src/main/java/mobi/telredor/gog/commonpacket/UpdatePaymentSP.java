/*
 * Carries a one-byte payment result after the id and type header. parseToBytes writes that byte at
 * offset 2, and parseToObject reads it back from there.
 */
package mobi.telredor.gog.commonpacket;

import java.util.Arrays;

public class UpdatePaymentSP extends _PacketBase {

    /**
     * Header 2 + result 1.
     */
    private static final int dataLeng = 3;
    static _Logger Log_Error = _Logger.getLogger("Error_Log");
    /**
     * Holds 0 until it is set or decoded.
     */
    private byte resuld;

    public UpdatePaymentSP(byte id, byte type) {
        super(id, type);
    }

    @Override
    protected byte[] parseToBytes() {
        byte[] _data = null;
        try {
            int i = 0;
            _data = new byte[dataLeng];
            _data[i++] = this.id;
            _data[i++] = this.type;
            _data[i] = this.resuld;
        } catch (Exception ex) {
            Log_Error.error("UpdatePaymentSP, parseToBytes " + Arrays.deepToString(ex.getStackTrace()));
            _data = null;
        }
        return _data;

    }

    @Override
    protected void parseToObject(byte[] _data) {
        try {
            // If the array has fewer than 3 bytes, this read throws, the error is logged and the
            // previous value stays.
            this.resuld = _data[2];
        } catch (Exception ex) {
            Log_Error.error("UpdatePaymentSP, parseToObject " + Arrays.deepToString(ex.getStackTrace()));
        }
    }

    public byte getResuld() {
        return resuld;
    }

    public void setResuld(byte resuld) {
        this.resuld = resuld;
    }
}
