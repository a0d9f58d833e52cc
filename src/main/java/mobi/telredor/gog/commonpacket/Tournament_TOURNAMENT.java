/*
 * Holds a tournament status message whose outgoing form is only the id and type header, while
 * parseToObject decodes the incoming form into play time, countdown, player count, prize and three
 * lists. Decoding walks one running offset from byte 2, first through fixed-width numbers and then
 * through three sections that each start with a one-byte count followed by that many entries.
 * Strings are stepped over as their UTF-8 length plus 2 bytes. Callers read the results through
 * the getters after parseToObject has run.
 */
package mobi.telredor.gog.commonpacket;

import java.util.ArrayList;
import java.util.Arrays;

public class Tournament_TOURNAMENT extends _PacketBase {

    /**
     * Only the id and type bytes are written, so parseToBytes returns a 2-byte array on success.
     */
    private static final int dataLeng = 2;
    static _Logger Log_Error = _Logger.getLogger("Error_Log");

    private int TimePlay = 0;
    private int Countdown = 0;
    private short Players = 0;
    private long Prize = 0;

    /**
     * Counts as read from the data; they are signed bytes, so a count byte above 127 reads as
     * negative and the matching loop does not run.
     */
    private byte Size_ListMyRank = 0;
    private byte Size_ListTopRank = 0;
    private byte Size_ListAllPrize = 0;

    /**
     * Filled by parseToObject, which appends to these lists without clearing them first.
     */
    private ArrayList<ListRank_Item> ListMyRank = new ArrayList<>();
    private ArrayList<ListRank_Item> ListTopRank = new ArrayList<>();
    private ArrayList<ListAllPrize_Item> ListAllPrize = new ArrayList<>();

    public Tournament_TOURNAMENT(byte id, byte type) {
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
            // Bytes 0 and 1 are the header. The four fixed numbers take 4 + 4 + 2 + 8 bytes, so
            // the first count byte sits at offset 20.
            int i = 2;
            TimePlay = _ByteUtil.bytesToInt(_data, i);
            i += 4;
            Countdown = _ByteUtil.bytesToInt(_data, i);
            i += 4;
            Players = _ByteUtil.bytesToShort(_data, i);
            i += 2;
            Prize = _ByteUtil.bytesToLong(_data, i);
            i += 8;
            Size_ListMyRank = _data[i];
            i++;
            if (Size_ListMyRank > 0) {
                for (int j = 0; j <  Size_ListMyRank; j++) {
                    // Each rank entry is 10 fixed bytes (place 2, points 4, prize 4) followed by
                    // two strings; a 3-byte avatar and a 5-byte user name make the entry 10 + 5 +
                    // 7 = 22 bytes.
                    ListRank_Item item = new ListRank_Item();
                    item.Place = _ByteUtil.bytesToShort(_data, i);
                    i += 2;
                    item.PTS = _ByteUtil.bytesToInt(_data, i);
                    i += 4;
                    item.Prize = _ByteUtil.bytesToInt(_data, i);
                    i += 4;

                    item.Avatar = _ByteUtil.bytesToStringUTF8(_data, i);
                    i += _ByteUtil.lengOfStringUTF8(item.Avatar) + 2;

                    item.UserName = _ByteUtil.bytesToStringUTF8(_data, i);
                    i += _ByteUtil.lengOfStringUTF8(item.UserName) + 2;

                    ListMyRank.add(item);
                }
            }
            Size_ListTopRank = _data[i];
            i++;
            if (Size_ListTopRank > 0) {
                for (int j = 0; j < Size_ListTopRank; j++) {
                    // Top-rank entries use the same layout as the entries in the player's own rank
                    // list above.
                    ListRank_Item item = new ListRank_Item();
                    item.Place = _ByteUtil.bytesToShort(_data, i);
                    i += 2;
                    item.PTS = _ByteUtil.bytesToInt(_data, i);
                    i += 4;
                    item.Prize = _ByteUtil.bytesToInt(_data, i);
                    i += 4;
                    
                    item.Avatar = _ByteUtil.bytesToStringUTF8(_data, i);
                    i += _ByteUtil.lengOfStringUTF8(item.Avatar) + 2;
                    
                    item.UserName = _ByteUtil.bytesToStringUTF8(_data, i);
                    i += _ByteUtil.lengOfStringUTF8(item.UserName) + 2;
                    
                    ListTopRank.add(item);
                }
            }
            Size_ListAllPrize = _data[i];
            i++;
            if(Size_ListAllPrize > 0){
                for (int j = 0; j < Size_ListAllPrize; j++) {
                    // Prize entries put the place first as a string, so the 4-byte prize offset
                    // depends on that string's length.
                    ListAllPrize_Item item = new ListAllPrize_Item();
                    item.Place = _ByteUtil.bytesToStringUTF8(_data, i);
                    i += _ByteUtil.lengOfStringUTF8(item.Place) + 2;
                    item.Prize = _ByteUtil.bytesToInt(_data, i);
                    i += 4;
                    
                    ListAllPrize.add(item);
                }
            }
        } catch (Exception ex) {
            // Short or malformed data ends decoding here; fields and list items read before the
            // failure stay set, and the rest keep their earlier values.
            ex.printStackTrace();
        }
    }

    
    public int getTimePlay() {
        return TimePlay;
    }

    public int getCountdown() {
        return Countdown;
    }

    public short getPlayers() {
        return Players;
    }
   
    public long getPrize() {
        return Prize;
    }

    public ArrayList<ListAllPrize_Item> getListAllPrize() {
        return ListAllPrize;
    }
    /**
     * Returns the list held by this packet rather than a copy, so caller changes show up here.
     */
    public ArrayList<ListRank_Item> getListMyRank() {
        return ListMyRank;
    }

    public ArrayList<ListRank_Item> getListTopRank() {
        return ListTopRank;
    }

    public void setCountdown(int Countdown) {
        this.Countdown = Countdown;
    }

    public void setPlayers(short Players) {
        this.Players = Players;
    }

    public void setPrize(long Prize) {
        this.Prize = Prize;
    }

    public void setTimePlay(int TimePlay) {
        this.TimePlay = TimePlay;
    }
    
    
    public class ListAllPrize_Item{
        public String Place = "";
        public int Prize = 0;
    }
    
    /**
     * Non-static inner class, so creating one needs an enclosing packet instance, as parseToObject
     * has.
     */
    public class ListRank_Item {
        public short Place = 0;
        public int PTS = 0;
        public int Prize = 0;
        public String Avatar = "";
        public String UserName = "";
    }
    

}
