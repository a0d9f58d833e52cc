/*
 * Decodes an error notice and stores its third byte in the public type field. It has no outgoing
 * form, because parseToBytes returns null.
 */
package mobi.telredor.gog.commonpacket;

import java.util.Arrays;
import java.util.List;

public class ErrorSP extends _PacketBase {

    static _Logger Log_Error = _Logger.getLogger("Error_Log");
    private List<BroadcastSP.BroadcastItem> arrData;

    public ErrorSP(byte id, byte type) {
        super(id, type);
    }

    @Override
    protected byte[] parseToBytes() {
        return null;
    }

    @Override
    protected void parseToObject(byte[] data) {
        try {
            // The id and type bytes go through the base setters. data[2] goes into the type field
            // declared in this class, which hides the inherited name.
            setId(data[0]);
            setType(data[1]);
            type = data[2];
        } catch (Exception ex) {
            Log_Error.error("TokenSP, parseToBytes " + Arrays.deepToString(ex.getStackTrace()));
        }
    }

    public byte type;
}
