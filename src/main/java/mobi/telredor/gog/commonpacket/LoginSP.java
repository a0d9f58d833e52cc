/*
 * Server login response holding account flags, four 8-byte counters and several strings.
 * parseToBytes writes seven header bytes, including isLog and currentPlace, then levelPoint,
 * levelNextPoint, coin and gold, then seven length-prefixed strings ending with username.
 * parseToObject reads a different shape: three bytes from offset 2 into level, accountType and
 * keepAcept, the four longs from offset 5, then accountId, linkAccountId, avatar, username and
 * token. The shop value behind getPM and setPM is neither encoded nor decoded.
 */
package mobi.telredor.gog.commonpacket;

import java.util.Arrays;

public class LoginSP extends _PacketBase {
    /**
     * Fixed bytes before the first string when encoding: 7 header bytes plus four 8-byte longs, 7
     * + 32 = 39.
     */
    private final static int dataLeng = 39;
    static _Logger Log_Error = _Logger.getLogger("Error_Log");
    private String deviceId = "", wifiMacAddress = "";
    private String accountId = "", linkAccountId = "", username = "";
    private String avatar = "";
    private String ipAddress = "";
    private String shop;
    private byte level = 1, accountType = 0;
    private byte currentPlace = 0, isLog = 0, keepAcept = 0;
    private long levelPoint = 0, levelNextPoint = 0, coin = 0,gold = 0;
    private String token = "";

    public LoginSP(byte id, byte type) {
        super(id, type);
    }

    @Override
    protected byte[] parseToBytes() {
        byte[] result = null;
        try {
            // The length is the 39 fixed bytes plus, for each of the seven strings, a 2-byte
            // prefix and its UTF-8 length. With each string 4 bytes long, the frame is 39 + 7 × 6
            // = 81 bytes.
            int length = dataLeng + 2 + _ByteUtil.lengOfStringUTF8(accountId) + 2 +
                    _ByteUtil.lengOfStringUTF8(linkAccountId) + 2
                    + _ByteUtil.lengOfStringUTF8(avatar) + 2
                    + _ByteUtil.lengOfStringUTF8(ipAddress) + 2
                    + _ByteUtil.lengOfStringUTF8(deviceId) + 2
                    + _ByteUtil.lengOfStringUTF8(wifiMacAddress) + 2
                    + _ByteUtil.lengOfStringUTF8(username);
            result = new byte[length];
            result[0] = id;
            result[1] = type;
            result[2] = isLog;
            result[3] = level;
            result[4] = accountType;
            result[5] = currentPlace;
            result[6] = keepAcept;

            // Longs and strings are written back to back from offset 7. Each helper returns the
            // next index, so the fields appear in exactly the order of these calls.
            int index = 7;

            index = _ByteUtil.longToBytes(levelPoint, result, index);
            index = _ByteUtil.longToBytes(levelNextPoint, result, index);
            index = _ByteUtil.longToBytes(coin, result, index);
            index = _ByteUtil.longToBytes(gold, result, index);

            index = _ByteUtil.stringToBytesUTF8(accountId, result, index);
            index = _ByteUtil.stringToBytesUTF8(linkAccountId, result, index);
            index = _ByteUtil.stringToBytesUTF8(avatar, result, index);
            index = _ByteUtil.stringToBytesUTF8(ipAddress, result, index);
            index = _ByteUtil.stringToBytesUTF8(deviceId, result, index);
            index = _ByteUtil.stringToBytesUTF8(wifiMacAddress, result, index);
            // username is written last, so its returned index is not needed; the array was sized
            // to end exactly here.
            _ByteUtil.stringToBytesUTF8(username, result, index);

        } catch (Exception ex) {
            Log_Error.error("LoginSP, parseToBytes " + Arrays.deepToString(ex.getStackTrace()));
            result = null;
        }
        return result;
    }

    @Override
    protected void parseToObject(byte[] data) {
        try {
            // Decoding takes its three flag bytes from offsets 2 to 4, so isLog and currentPlace
            // are not read here.
            level = data[2];
            accountType = data[3];
            keepAcept = data[4];

            // The four longs occupy offsets 5 to 36, leaving index at 37, where accountId's prefix
            // begins.
            int index = 5;
            levelPoint = _ByteUtil.bytesToLong(data, index);
            index += 8;
            levelNextPoint = _ByteUtil.bytesToLong(data, index);
            index += 8;
            coin = _ByteUtil.bytesToLong(data, index);
            index += 8;
            gold = _ByteUtil.bytesToLong(data, index);
            index += 8;

            accountId = _ByteUtil.bytesToStringUTF8(data, index);

            // Jumps past accountId's 2-byte prefix and bytes: 37 + 2 + length equals dataLeng +
            // length. An accountId of 6 bytes therefore puts linkAccountId at 45.
            index = dataLeng + _ByteUtil.lengOfStringUTF8(accountId);

            linkAccountId = _ByteUtil.bytesToStringUTF8(data, index);
            index += _ByteUtil.lengOfStringUTF8(linkAccountId) + 2;
            avatar = _ByteUtil.bytesToStringUTF8(data, index);
            index += _ByteUtil.lengOfStringUTF8(avatar) + 2;
            // username is read directly after avatar and is followed by token, which parseToBytes
            // never writes.
            username = _ByteUtil.bytesToStringUTF8(data, index);
            index += _ByteUtil.lengOfStringUTF8(username) + 2;
            token = _ByteUtil.bytesToStringUTF8(data, index);
        } catch (Exception ex) {
            // A short or malformed frame is only logged, so fields read before the failure keep
            // their new values and the rest keep their old ones.
            Log_Error.error("LoginSP, parseToObject " + Arrays.deepToString(ex.getStackTrace()));
        }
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

    public void setWifiMacAddress(String wifiMacAddress) {
        this.wifiMacAddress = wifiMacAddress;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getLinkAccountId() {
        return linkAccountId;
    }

    public void setLinkAccountId(String linkAccountId) {
        this.linkAccountId = linkAccountId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public byte getLevel() {
        return level;
    }

    public void setLevel(byte level) {
        this.level = level;
    }

    public byte getAccountType() {
        return accountType;
    }

    public void setAccountType(byte accountType) {
        this.accountType = accountType;
    }

    public byte getCurrentPlace() {
        return currentPlace;
    }

    public void setCurrentPlace(byte currentPlace) {
        this.currentPlace = currentPlace;
    }

    public byte getIsLog() {
        return isLog;
    }

    public void setIsLog(byte isLog) {
        this.isLog = isLog;
    }

    public byte getKeepAcept() {
        return keepAcept;
    }

    public void setKeepAcept(byte keepAcept) {
        this.keepAcept = keepAcept;
    }

    public long getLevelPoint() {
        return levelPoint;
    }

    public void setLevelPoint(long levelPoint) {
        this.levelPoint = levelPoint;
    }

    public long getLevelNextPoint() {
        return levelNextPoint;
    }

    public void setLevelNextPoint(long levelNextPoint) {
        this.levelNextPoint = levelNextPoint;
    }

    public long getCoin() {
        return coin;
    }

    public void setCoin(long coin) {
        this.coin = coin;
    }

    public long getGold() {
        return gold;
    }

    public void setGold(long gold) {
        this.gold = gold;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    /**
     * Returns the shop field, which neither parse method touches, so it holds only what setPM
     * stored, or null by default.
     */
    public String getPM() {
        return shop;
    }

    public void setPM(String shop) {
        this.shop = shop;
    }
}
