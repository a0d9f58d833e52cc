/*
 * Receive-only banner list packet: parseToBytes returns null. parseToObject reads the header, a
 * server time, a one-byte count and that many BannerItem records into arrData. Strings are stepped
 * over as 2 bytes plus their UTF-8 length, and longs as 8 bytes.
 */
package mobi.telredor.gog.commonpacket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BannerSP extends _PacketBase {
    static _Logger Log_Error = _Logger.getLogger("Error_Log");

    public byte size = 0;
    private List<BannerItem> arrData = new ArrayList<>();
    private long serverTime;

    public BannerSP(byte id, byte type) {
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
            int index = 2;
            this.serverTime = _ByteUtil.bytesToLong(data, index);
            index += 8;
            // The count is a signed byte, so only values 1 to 127 produce items. A count of 0, or
            // a byte that reads as negative, leaves the list as it was.
            this.size = data[index];
            index++;
            if(size > 0){
                for (int i = 0; i < size; i++){
                    // Record order is title, content, image, then three longs for the create,
                    // start and end dates, then url. One banner titled Hi with the other strings
                    // empty spans 4 + 2 + 2 + 24 + 2 = 34 bytes after the 11-byte prefix, 45 bytes
                    // in all.
                    BannerItem banner = new BannerItem();
                    banner.title = _ByteUtil.bytesToStringUTF8(data, index);
                    index += _ByteUtil.lengOfStringUTF8(banner.title) + 2;
                    banner.content = _ByteUtil.bytesToStringUTF8(data, index);
                    index += _ByteUtil.lengOfStringUTF8(banner.content) + 2;
                    banner.image = _ByteUtil.bytesToStringUTF8(data, index);
                    index += _ByteUtil.lengOfStringUTF8(banner.image) + 2;
                    banner.dateCreate = _ByteUtil.bytesToLong(data, index);
                    index += 8;
                    banner.dateStart = _ByteUtil.bytesToLong(data, index);
                    index += 8;
                    banner.dateEnd = _ByteUtil.bytesToLong(data, index);
                    index += 8;
                    banner.url = _ByteUtil.bytesToStringUTF8(data, index);
                    index += _ByteUtil.lengOfStringUTF8(banner.url) + 2;
                    // Items are appended to the existing list, which is not cleared first. A
                    // failure partway keeps the items added so far.
                    arrData.add(banner);
                }
            }
        }catch (Exception e){
            Log_Error.error("TokenSP, parseToBytes " + Arrays.deepToString(e.getStackTrace()));
        }
    }

    public List<BannerItem> getArrData() {
        return arrData;
    }

    public void setArrData(List<BannerItem> arrData) {
        this.arrData = arrData;
    }
    /**
     * A non-static inner class, so each item is tied to an enclosing BannerSP instance.
     */
    public class BannerItem{
        public String title = "";
        public String content = "";
        public String image = "";
        public String url = "";
        public long dateCreate = 0;
        public long dateStart = 0;
        public long dateEnd = 0;
    }

    public long getServerTime() {
        return serverTime;
    }
}
