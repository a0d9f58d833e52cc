/*
 * Decodes a response listing payment entries. It restores the packet id and type from the first
 * two bytes, reads a status byte and an entry count, then reads pairs of length-prefixed name and
 * path strings. Encoding returns null.
 */
package mobi.telredor.gog.commonpacket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PaymentSP extends _PacketBase {

    static _Logger Log_Error = _Logger.getLogger("Error_Log");
    @SuppressWarnings("unused")
    private static final int dataLeng = 2;

    private int status = 0;
    private byte size = 0;
    private List<PMItem> arrData = new ArrayList<PMItem>();

    public PaymentSP(byte id, byte type) {
        super(id, type);
    }

    @Override
    protected byte[] parseToBytes() {
        return null;
    }

    @Override
    protected void parseToObject(byte[] data) {

        try {

            this.setId(data[0]);
            this.setType(data[1]);

            // Status and count are signed bytes, so a count above 127 reads as negative and yields
            // no entries.
            status = data[2];
            size = data[3];
            int index = 4;
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    PMItem item = new PMItem();

                    item.name = _ByteUtil.bytesToStringUTF8(data, index);
                    // Each string moves the cursor by its UTF-8 length plus 2. An entry with name
                    // "a" and path "bc" starting at offset 4 spans 7 bytes, so the next entry
                    // starts at 11.
                    index += _ByteUtil.lengOfStringUTF8(item.name) + 2;

                    item.path = _ByteUtil.bytesToStringUTF8(data, index);
                    index += _ByteUtil.lengOfStringUTF8(item.path) + 2;

                    arrData.add(item);
                }
            }

        } catch (Exception e) {
            Log_Error.error("TokenSP, parseToBytes " + Arrays.deepToString(e.getStackTrace()));
        }
    }

    public List<PMItem> getArrData() {
        return arrData;
    }

    public int getStatus(){
        return status;
    }
    public class PMItem {
        public String name = "";
        public String path = "";
    }

}
