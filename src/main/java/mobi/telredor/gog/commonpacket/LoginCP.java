/*
 * Builds the client login request and parses part of it back. The frame is five fixed bytes (id,
 * type, logType, keepAcept, accountType) followed by seven length-prefixed UTF-8 strings in a
 * fixed order. parseToBytes sizes the array from the string lengths and writes all seven.
 * parseToObject reads the three flag bytes and only the first three strings, deviceId,
 * wifiMacAddress and linkAccount, leaving platform, version, fbName and fbProfileUrl as they were.
 * The setters must run before parseToBytes, which reads the fields at call time.
 */
package mobi.telredor.gog.commonpacket;

import java.util.Arrays;

public class LoginCP extends _PacketBase {
    /**
     * The number of fixed bytes before the first string: the id/type pair plus the three flag
     * bytes.
     */
    private final static int dataLeng = 5;
    static _Logger Log_Error = _Logger.getLogger("Error_Log");
    private byte logType = 0;
    private byte keepAcept = 0;
    private byte accountType = 0;
    private String deviceId = "";
    private String wifiMacAddress = "";
    private String linkAccount = "";
    private String platform = "";
    private String version = "";
    private String fbName = "";
    private String fbProfileUrl = "";

    public LoginCP(byte id, byte type) {
        super(id, type);
    }

    @Override
    public byte[] parseToBytes() {
        byte[] result = null;
        try {
            // Each of the seven strings adds a 2-byte prefix and its UTF-8 length. With every
            // string 3 bytes long, the frame is 5 + 7 × 5 = 40 bytes.
            int length = dataLeng + 2 + _ByteUtil.lengOfStringUTF8(deviceId) + 2
                    + _ByteUtil.lengOfStringUTF8(wifiMacAddress) + 2
                    + _ByteUtil.lengOfStringUTF8(linkAccount) + 2
                    + _ByteUtil.lengOfStringUTF8(platform) + 2
                    + _ByteUtil.lengOfStringUTF8(version) + 2
                    + _ByteUtil.lengOfStringUTF8(fbName) + 2
                    + _ByteUtil.lengOfStringUTF8(fbProfileUrl);

            result = new byte[length];
            result[0] = id;
            result[1] = type;
            result[2] = logType;
            result[3] = keepAcept;
            result[4] = accountType;

            // Strings start right after the five fixed bytes, and each write returns the next free
            // index. The order of these calls therefore sets the wire order, and parseToObject
            // must read in the same order.
            int index = 5;
            index = _ByteUtil.stringToBytesUTF8(deviceId, result, index);
            index = _ByteUtil.stringToBytesUTF8(wifiMacAddress, result, index);
            index = _ByteUtil.stringToBytesUTF8(linkAccount, result, index);
            index = _ByteUtil.stringToBytesUTF8(platform, result, index);
            index = _ByteUtil.stringToBytesUTF8(version, result, index);
            index = _ByteUtil.stringToBytesUTF8(fbName, result, index);
            _ByteUtil.stringToBytesUTF8(fbProfileUrl, result, index);
        } catch (Exception ex) {
            Log_Error.error("LoginCP, parseToBytes " + Arrays.deepToString(ex.getStackTrace()));
            result = null;
        }
        return result;
    }

    @Override
    public void parseToObject(byte[] data) {
        int index;

        try {
            // The flag bytes are read at fixed offsets 2 to 4, so index only tracks the string
            // section, which starts at 5.
            index = dataLeng;
            logType = data[2];
            keepAcept = data[3];
            accountType = data[4];
            deviceId = _ByteUtil.bytesToStringUTF8(data, index);
            // Moves past deviceId's prefix and bytes. A deviceId of 10 UTF-8 bytes at offset 5
            // puts wifiMacAddress at 17.
            index += _ByteUtil.lengOfStringUTF8(deviceId) + 2;
            wifiMacAddress = _ByteUtil.bytesToStringUTF8(data, index);
            index += _ByteUtil.lengOfStringUTF8(wifiMacAddress) + 2;
            linkAccount = _ByteUtil.bytesToStringUTF8(data, index);
        } catch (Exception ex) {
            // If the frame ends early, fields read before the failure keep their new values and
            // the rest keep their old ones.
            Log_Error.error("LoginCP, parseToObject " + Arrays.deepToString(ex.getStackTrace()));
        }
    }

    public byte getAccountType() {
        return accountType;
    }

    public void setAccountType(byte accountType) {
        this.accountType = accountType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getWifiMacAddress() {
        return wifiMacAddress;
    }

    public String getLinkAccount() {
        return linkAccount;
    }

    public void setLinkAccount(String linkAccount) {
        this.linkAccount = linkAccount;
    }

    public void setWifiMacAddress(String wifiMacAddress) {
        this.wifiMacAddress = wifiMacAddress;
    }

    public byte getLogType() {
        return logType;
    }

    public void setLogType(byte logType) {
        this.logType = logType;
    }

    public byte getKeepAcept() {
        return keepAcept;
    }

    public void setKeepAcept(byte keepAcept) {
        this.keepAcept = keepAcept;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setFbName(String fbName) {
        this.fbName = fbName;
    }

    public void setFbProfileUrl(String fbProfileUrl) {
        this.fbProfileUrl = fbProfileUrl;
    }
}
