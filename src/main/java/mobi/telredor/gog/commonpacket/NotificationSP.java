/*
 * Decodes a list of notification entries: a count byte at offset 2, then the entries packed back
 * to back. Each entry is an id byte, the name, title and content strings, an image byte, an 8-byte
 * time and a repeat byte. Encoding returns null.
 */
package mobi.telredor.gog.commonpacket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NotificationSP extends _PacketBase {
    static _Logger Log_Error = _Logger.getLogger("Error_Log");

    private byte size = 0;
    private List<NotiItem> arrData = new ArrayList<NotiItem>();

    public NotificationSP(byte id, byte type) {
        super(id, type);
    }

    @Override
    protected byte[] parseToBytes() {
        return null;
    }

    @Override
    protected void parseToObject(byte[] data) {

        try {

            // The count is a signed byte, so a value above 127 reads as negative and no entries
            // are parsed.
            size = data[2];
            int index = 2 + 1;
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    NotiItem item = new NotiItem();
                    item.id = data[index];
                    index++;
                    item.name = _ByteUtil.bytesToStringUTF8(data, index);
                    // Each string advances the cursor by its UTF-8 length plus its 2-byte prefix.
                    // An entry with one-byte name, title and content spans 1 + 3 × 3 + 1 + 8 + 1 =
                    // 20 bytes.
                    index += _ByteUtil.lengOfStringUTF8(item.name) + 2;

                    item.title = _ByteUtil.bytesToStringUTF8(data, index);
                    index += _ByteUtil.lengOfStringUTF8(item.title) + 2;

                    item.content = _ByteUtil.bytesToStringUTF8(data, index);
                    index += _ByteUtil.lengOfStringUTF8(item.content) + 2;

                    item.image = data[index];
                    index++;

                    item.time = _ByteUtil.bytesToLong(data, index);
                    index += 8;

                    item.repeat = data[index];
                    index++;
                    arrData.add(item);
                }
            }

        } catch (Exception e) {
            // On failure the entries parsed so far stay in arrData, and the list is appended to
            // across calls, never cleared.
            Log_Error.error("TokenSP, parseToBytes " + Arrays.deepToString(e.getStackTrace()));
        }
    }

    public List<NotiItem> getArrData() {
        return arrData;
    }

    public class NotiItem {
        public int id = 0;
        public String name = "";
        public String title = "";
        public String content = "";
        public int image = 0;
        public long time = 0;
        public int repeat = 0;
    }

}
