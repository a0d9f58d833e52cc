/*
 * Decodes a packet with a rank byte, current and total points as 4-byte ints, a count byte, and
 * that many items. Each item is an id byte plus title and detail strings, and the items are
 * collected into arrData. The getters then expose the points and the item list.
 */
package mobi.telredor.gog.commonpacket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VipSystemSP extends _PacketBase{

    static _Logger Log_Error = _Logger.getLogger("Error_Log");
    
    /**
     * These public fields are filled by parseToObject, and callers may read them directly.
     */
    public byte userRank = 0;
    public int curPoint = 0;
    public int totalPoint = 0;
    /**
     * This is a signed byte, so counts 0 to 127 are read as given. A value of 128 or more reads as
     * negative, and the item loop is then skipped.
     */
    public byte size = 0;
    /**
     * parseToObject never clears this list, so decoding twice into the same instance appends a
     * second set of items.
     */
    private List<VipSystemItem> arrData = new ArrayList<VipSystemItem>();
    
    public VipSystemSP(byte id, byte type) {
        super(id, type);
    }

    @Override
    protected byte[] parseToBytes() {        
        return null;
    }

    @Override
    protected void parseToObject(byte[] data) {
        try {
            // Unlike the other packets, this one re-reads id and type from bytes 0 and 1 and
            // stores them through the setters.
            this.setId(data[0]);
            this.setType(data[1]);
            this.userRank = data[2];
            int index = 3;
            this.curPoint = _ByteUtil.bytesToInt(data, index);
            index += 4;
            
            this.totalPoint = _ByteUtil.bytesToInt(data, index);
            index += 4;
            
            this.size = data[index];
            index++;
            
            // Each item takes 1 id byte and then two prefixed strings. For example, a 3-byte title
            // and a 5-byte detail take 1 + (2+3) + (2+5) = 13 bytes.
            if(this.size > 0){
                VipSystemItem rankItem;
                for(int i = 0; i < this.size; i++){
                    rankItem = new VipSystemItem();
                    // The byte widens to int with sign extension, so stored values above 127 give
                    // negative ids.
                    rankItem.id = data[index];
                    index++;
                    
                    rankItem.title = _ByteUtil.bytesToStringUTF8(data, index);
                    index += _ByteUtil.lengOfStringUTF8(rankItem.title) + 2;
                    
                    rankItem.detail = _ByteUtil.bytesToStringUTF8(data, index);
                    index += _ByteUtil.lengOfStringUTF8(rankItem.detail) + 2;
                    
                    arrData.add(rankItem);
                }
            }
            
            
        } catch (Exception e) {
            // Items added before a failure stay in arrData, so a truncated array yields a partial
            // list.
            Log_Error.error("TokenSP, parseToBytes " + Arrays.deepToString(e.getStackTrace()));
        }
    }
    
    public List<VipSystemItem> getArrData(){
        return this.arrData;
    }
    
    public int getCurPoint(){
        return this.curPoint;
    }
    
    public int getTotalPoint(){
        return this.totalPoint;
    }
    
    /**
     * This is an inner class, not a static one, so each item holds a reference to its enclosing
     * packet; items are only created inside parseToObject.
     */
    public class VipSystemItem{
        public int id = 0;
        public String title = "";
        public String detail = "";
    }
    
}
