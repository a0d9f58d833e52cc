/*
 * Holds a list of tournaments. The outgoing form is the id and type header only, and the incoming
 * form is decoded into entries that each carry a slot, timing, prize, player count and name.
 * parseToObject reads a one-byte count and then that many fixed-width entries, each ending in a
 * length-prefixed string.
 */
package mobi.telredor.gog.commonpacket;

import java.util.ArrayList;
import java.util.Arrays;

public class Tournament_TOURNAMENT_LIST extends _PacketBase {

    private static final int dataLeng = 2;
    static _Logger Log_Error = _Logger.getLogger("Error_Log");

    /**
     * Signed byte, so a count above 127 reads as negative and no entries are decoded.
     */
    private byte tournamentCount = 0;
    private ArrayList<ListTournaments> tournaments = new ArrayList<ListTournaments>();

    public Tournament_TOURNAMENT_LIST(byte id, byte type) {
        super(id, type);

    }

    @Override
    protected byte[] parseToBytes() {
        byte[] _data = null;
        try {

            _data = new byte[dataLeng];

            _data[0] = this.id;
            _data[1] = this.type;

        } catch (Exception ex) {
            Log_Error.error("LoginCP, parseToBytes " + Arrays.deepToString(ex.getStackTrace()));
            _data = null;
        }
        return _data;

    }

    @Override
    protected void parseToObject(byte[] _data) {

        try {
            // The count byte follows the 2-byte header, so entries start at offset 3.
            int i = 2;
            tournamentCount = _data[i];
            i++;
            if(tournamentCount > 0){
                for (int j = 0; j <  tournamentCount; j++) {
                    // Each entry is 19 fixed bytes (slot 1, time 4, countdown 4, prize 8, players
                    // 2) followed by a name taking its UTF-8 length plus 2 bytes; a 6-byte name
                    // makes the entry 27 bytes.
                    ListTournaments item = new ListTournaments();
                    item.SlotId = _data[i];
                    i++;
                    item.TimePlay = _ByteUtil.bytesToInt(_data, i);
                    i += 4;
                    item.Countdown = _ByteUtil.bytesToInt(_data, i);
                    i += 4;
                    item.Prize = _ByteUtil.bytesToLong(_data, i);
                    i += 8;
                    item.Players = _ByteUtil.bytesToShort(_data, i);
                    i += 2;
                    item.TournamentName = _ByteUtil.bytesToStringUTF8(_data, i);
                    i += _ByteUtil.lengOfStringUTF8(item.TournamentName) + 2;
                    tournaments.add(item);
                }
            }
        } catch (Exception ex) {
            // On short data, entries decoded before the failure stay in the list.
            ex.printStackTrace();
        }
    }

    /**
     * Returns the live list of decoded tournaments, not a copy.
     */
    public ArrayList<ListTournaments> getListSlotJackspot() {
        return tournaments;
    }

    public class ListTournaments{
        public byte SlotId = -1;
        public int TimePlay = 0;
        public int Countdown = 0;
        public long Prize = 0;
        public short Players = 0;
        public String TournamentName= "";
    }
}
