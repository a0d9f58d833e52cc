/*
 * Decodes a server message carrying a money total and a list of exchange entries, but encodes only
 * the two-byte id/type header when sent. parseToObject fills Money, size and arrData in one pass,
 * and getMoney and getArrData return what it left there.
 */
package mobi.telredor.gog.commonpacket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CatMoney_CATMONEY_TYPE extends _PacketBase {
    static _Logger Log_Error = _Logger.getLogger("Error_Log");

    private final static int dataLeng = 2;

    private long Money = 0;
    public byte size;

    /**
     * One exchange entry as it sits in the frame: a type byte followed by two length-prefixed
     * UTF-8 strings, ExchangeCode then Detail.
     */
    public class catItem {
        public String ExchangeCode = "";
        public String Detail = "";

        public byte ExchangeType = 0;
    }

    private List<catItem> arrData = new ArrayList<>();
    public CatMoney_CATMONEY_TYPE(byte id, byte type) {
        super(id, type);
    }

    @Override
    protected byte[] parseToBytes() {
        byte[] result = null;
        try {
            result = new byte[dataLeng];
            result[0] = id;
            result[1] = type;
        } catch (Exception ex) {
            Log_Error.error("LoginCP, parseToBytes " + Arrays.deepToString(ex.getStackTrace()));
            result = null;
        }
        return result;
    }

    @Override
    protected void parseToObject(byte[] data) {
        int index;

        try {
            // Bytes 0 and 1 hold id and type, so the body starts at 2. Money takes 8 bytes, which
            // puts the count byte at offset 10.
            index = 2;
            Money = _ByteUtil.bytesToLong(data, index);
            index += 8;
            size = data[index++];
            // size is a signed byte, so a count byte of 128 or more reads as negative and no
            // entries are parsed.
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    catItem catItem = new catItem();
                    catItem.ExchangeType = data[index++];
                    catItem.ExchangeCode = _ByteUtil.bytesToStringUTF8(data, index);
                    // Each string takes a 2-byte prefix plus its UTF-8 bytes, so a code "AB" moves
                    // the index by 4.
                    index += _ByteUtil.lengOfStringUTF8(catItem.ExchangeCode) + 2;
                    catItem.Detail = _ByteUtil.bytesToStringUTF8(data, index);
                    index += _ByteUtil.lengOfStringUTF8(catItem.Detail) + 2;
                    // Entries are appended, so parsing the same instance twice doubles the list.
                    // On an exception, the entries read so far stay in the list.
                    arrData.add(catItem);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public long getMoney() {
        return Money;
    }

    public List<catItem> getArrData() {
        return arrData;
    }


}
