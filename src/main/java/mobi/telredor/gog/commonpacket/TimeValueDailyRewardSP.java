/*
 * Carries three text values (time, value and valueType), each written as a 2-byte prefix plus
 * UTF-8 bytes after the id and type bytes. parseToBytes sizes the array from the three strings,
 * writes them in that order and returns null if anything throws. parseToObject reads them back in
 * the same order from offset 2, working out each next offset from the string it just decoded. It
 * does not read id or type.
 */
package mobi.telredor.gog.commonpacket;

import java.util.Arrays;

public class TimeValueDailyRewardSP extends _PacketBase {

    static _Logger Log_Error = _Logger.getLogger("Error_Log");
    private static final int dataLeng = 2; // bytes trc them byte loai goi noi dung

    private String time;
    private String value;
    private String valueType;

    public TimeValueDailyRewardSP(byte id, byte type) {
        super(id, type);
        time = "";
        value = "";
        valueType = "";
    }

    @Override
    protected byte[] parseToBytes() {
        byte[] data = null;
        try {
            // For strings of 2, 3 and 1 UTF-8 bytes, the size is 2 + (2 + 2) + (2 + 3) + (2 + 1) =
            // 14 bytes.
            int leng = dataLeng + 2
                    + _ByteUtil.lengOfStringUTF8(time)
                    + 2 + _ByteUtil.lengOfStringUTF8(value)
                    + 2 + _ByteUtil.lengOfStringUTF8(valueType);
            data = new byte[leng];
            int index = 0;
            data[index++] = id;
            data[index++] = type;
            // Each call returns the offset after its string, so swapping these lines changes the
            // wire order the reader relies on.
            index = _ByteUtil.stringToBytesUTF8(time, data, index);
            index = _ByteUtil.stringToBytesUTF8(value, data, index);
            index = _ByteUtil.stringToBytesUTF8(valueType, data, index);
        } catch (Exception ex) {
            Log_Error.error("TimeValueDailyRewardSP, parseToBytes " + Arrays.deepToString(ex.getStackTrace()));
            data = null;
        }
        return data;
    }

    @Override
    protected void parseToObject(byte[] data) {
        int index = 2;
        try {
            time = _ByteUtil.bytesToStringUTF8(data, index);
            // With a 2-byte time, value starts at 2 + 2 + 2 = 6.
            index = index + 2 + _ByteUtil.lengOfStringUTF8(time);
            value = _ByteUtil.bytesToStringUTF8(data, index);
            index = index + 2 + _ByteUtil.lengOfStringUTF8(value);
            // valueType is last, so the index is not advanced again.
            valueType = _ByteUtil.bytesToStringUTF8(data, index);
        } catch (Exception ex) {
            Log_Error.error("TimeValueDailyRewardSP, parseToObject " + Arrays.deepToString(ex.getStackTrace()));
        }
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValueType() {
        return valueType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

}
