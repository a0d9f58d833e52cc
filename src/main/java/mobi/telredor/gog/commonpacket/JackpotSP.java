/*
 * Decodes a jackpot amount that the server sends as an 8-byte long right after the id/type header.
 * It is never encoded, because parseToBytes returns null.
 */
package mobi.telredor.gog.commonpacket;

public class JackpotSP extends _PacketBase{

    static _Logger Log_Error = _Logger.getLogger("Error_Log");

    public JackpotSP(byte id, byte type) {
        super(id, type);
    }

    @Override
    protected byte[] parseToBytes() {
        return null;
    }

    @Override
    protected void parseToObject(byte[] data) {
        try {
            // On an exception only the message is logged, and jackpot keeps its earlier value.
            jackpot = _ByteUtil.bytesToLong(data,2);

        } catch (Exception ex) {
            Log_Error.error(ex.getMessage());
        }
    }

    public long getJackpot() {
        return jackpot;
    }

    private long jackpot;
}
