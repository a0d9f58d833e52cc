/*
 * Builds an outgoing packet that carries one token string after the id and type bytes; the token
 * is supplied through a setter.
 */
package mobi.telredor.gog.commonpacket;

import java.util.Arrays;

public class NotificationCP extends _PacketBase {

    static _Logger Log_Error = _Logger.getLogger("Error_Log");
    @SuppressWarnings("unused")
    private static final int dataLeng = 2;

    private String tokenGCM = "";

    public NotificationCP(byte id, byte type) {
        super(id, type);
    }

    @Override
    public byte[] parseToBytes() {

        byte[] bs;
        try {
            // Two header bytes, two bytes reserved before the string, then its UTF-8 bytes; any
            // exception while sizing or writing is logged and yields null.
            int leng = 2 + 2 + _ByteUtil.lengOfStringUTF8(tokenGCM);
            bs = new byte[leng];

            int index = 0;
            bs[index++] = id;
            bs[index++] = type;

            _ByteUtil.stringToBytesUTF8(tokenGCM, bs, index);

        } catch (Exception e) {
            Log_Error.error("LoginCP, parseToBytes " + Arrays.deepToString(e.getStackTrace()));
            bs = null;
        }
        return bs;
    }

    @Override
    public void parseToObject(byte[] data) {

    }

    public void setTokenGCM(String tokenGCM) {
        this.tokenGCM = tokenGCM;
    }

}
