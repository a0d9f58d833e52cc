/*
 * Carries a player's tournament reward as place, prize and points. It encodes and decodes these
 * three numbers in the same fixed order after the 2-byte header.
 */
package mobi.telredor.gog.commonpacket;

import java.util.Arrays;

public class Tournament_TOURNAMENT_REWARD extends _PacketBase {

    /**
     * 2 header bytes + Place 2 + Prize 4 + PTS 2 = 10.
     */
    private static final int dataLeng = 10;
    static _Logger Log_Error = _Logger.getLogger("Error_Log");
    public short Place = 0;
    public short PTS = 0;
    public int Prize = 0;
    public Tournament_TOURNAMENT_REWARD(byte id, byte type) {
        super(id, type);

    }

    @Override
    protected byte[] parseToBytes() {
        byte[] _data = null;
        try {

            _data = new byte[dataLeng];

            _data[0] = this.id;
            _data[1] = this.type;
            // Each write returns the next offset: Place at 2, Prize at 4 and PTS at 8. This order
            // differs from the declaration order, and parseToObject reads in this same order.
            int i = _ByteUtil.shortToBytes(Place, _data, 2);
            i = _ByteUtil.intToBytes(Prize, _data, i);
            _ByteUtil.shortToBytes(PTS, _data, i);

        } catch (Exception ex) {
            Log_Error.error("LoginCP, parseToBytes " + Arrays.deepToString(ex.getStackTrace()));
            _data = null;
        }
        return _data;

    }

    @Override
    protected void parseToObject(byte[] _data) {
        int i = 2;
        try {
            // Reads the same offsets that parseToBytes writes; on short data, fields read before
            // the failure keep their new values.
            Place = _ByteUtil.bytesToShort(_data, i);
            i+=2;
            Prize = _ByteUtil.bytesToInt(_data, i);
            i+=4;
            PTS = _ByteUtil.bytesToShort(_data, i);
            i+=2;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    public short getPlace() {
        return Place;
    }

    public int getPrize() {
        return Prize;
    }

    public short getPTS() {
        return PTS;
    }
    
    
}
