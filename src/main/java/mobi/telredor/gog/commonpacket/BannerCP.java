/*
 * Banner request packet made only of the two header bytes, id and type. parseToObject reads
 * nothing because the packet has no payload.
 */
package mobi.telredor.gog.commonpacket;

import java.util.Arrays;

public class BannerCP extends _PacketBase {
    //size bytes default(ko tinh bien)
    private static final int dataLeng = 2;

    static _Logger Log_Error = _Logger.getLogger("Error_Log");

    public BannerCP(byte id, byte type) {
        super(id, type);
    }
    @Override
    protected byte[] parseToBytes() {
        byte[] bs = null;
        try{
            bs = new byte[dataLeng];
            bs[0] = this.id;
            bs[1] = this.type;
        }catch (Exception e){
            Log_Error.error("LoginCP, parseToBytes " + Arrays.deepToString(e.getStackTrace()));
            // Any exception is logged, and null is returned instead of a partial array.
            bs = null;
        }
        return bs;
    }

    @Override
    protected void parseToObject(byte[] data) {

    }
}
