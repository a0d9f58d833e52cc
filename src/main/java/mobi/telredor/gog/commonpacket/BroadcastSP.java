/*
 * Receive-only broadcast packet: parseToBytes returns null. parseToObject reads a broadcast type,
 * a one-byte count and that many name, prize and avatar records into arrData.
 */
package mobi.telredor.gog.commonpacket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BroadcastSP extends _PacketBase {
    static _Logger Log_Error = _Logger.getLogger("Error_Log");

    /**
     * This field hides the inherited type. Inside this class, this.type is the byte at offset 2,
     * while the header's second byte goes to setType.
     */
    public byte type;
    public byte size = 0;
    private List<BroadcastItem> arrData = new ArrayList<>();

    public BroadcastSP(byte id, byte type) {
        super(id, type);
    }
    @Override
    protected byte[] parseToBytes() {

        return null;
    }

    @Override
    protected void parseToObject(byte[] data) {
        try{
            this.setId(data[0]);
            this.setType(data[1]);
            this.type = data[2];
            int index = 3;
            // The count is a signed byte, so only values 1 to 127 yield items.
            this.size = data[index];
            index++;
            if(size > 0){
                for (int i = 0; i < size; i++){
                    // Each record is a name (2 + UTF-8 length), an 8-byte prize and an avatar (2 +
                    // length). Name Al with an empty avatar takes 4 + 8 + 2 = 14 bytes.
                    BroadcastItem bc = new BroadcastItem();
                    bc.name= _ByteUtil.bytesToStringUTF8(data, index);
                    index += _ByteUtil.lengOfStringUTF8(bc.name ) + 2;
                    bc.prize= _ByteUtil.bytesToLong(data, index);
                    index += 8;
                    bc.avatar= _ByteUtil.bytesToStringUTF8(data, index);
                    index += _ByteUtil.lengOfStringUTF8(bc.avatar ) + 2;
                    arrData.add(bc);
                }
            }
        }catch (Exception e){
            Log_Error.error("TokenSP, parseToBytes " + Arrays.deepToString(e.getStackTrace()));
        }
    }

    public List<BroadcastItem> getArrData() {
        return arrData;
    }
    public class BroadcastItem{
        public String name= "";
        public long prize= 0;
        public String avatar= "";
    }

}
