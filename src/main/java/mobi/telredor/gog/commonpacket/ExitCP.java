/*
 * Encodes and decodes an exit request made of a game id byte and two strings, account id then
 * device id. parseToBytes sizes the array from the string lengths, then writes the header, the
 * game id and each length-prefixed string in that order. parseToObject walks the same layout, so
 * the two methods must change together.
 */
package mobi.telredor.gog.commonpacket;

import java.util.Arrays;

public class ExitCP extends _PacketBase {
    private final static int dataLeng = 3;

    static _Logger Log_Error = _Logger.getLogger("Error_Log");

    private String accountId = "";
    private String deviceId = "";
    private byte gameId;

    public ExitCP(byte id, byte type) {
        super(id, type);
    }

    @Override
    protected byte[] parseToBytes() {
        byte[] result = null;
        try {
            // The length is 3 fixed bytes plus, for each string, a 2-byte prefix and its UTF-8
            // bytes. With accountId "abc" and deviceId "d" that is 3 + 2 + 3 + 2 + 1 = 11.
            int length = dataLeng + 2 + _ByteUtil.lengOfStringUTF8(accountId) + 2
                    + _ByteUtil.lengOfStringUTF8(deviceId);

            result = new byte[length];
            result[0] = id;
            result[1] = type;
            result[2] = gameId;

            int index = 3;
            // stringToBytesUTF8 returns the index just past what it wrote, so the device id
            // follows the account id with no gap.
            index = _ByteUtil.stringToBytesUTF8(accountId, result, index);
            _ByteUtil.stringToBytesUTF8(deviceId, result, index);

        } catch (Exception ex) {
            Log_Error.error("LoginCP, parseToBytes " + Arrays.deepToString(ex.getStackTrace()));
            result = null;
        }
        return result;
    }

    @Override
    protected void parseToObject(byte[] data) {
        try {
            gameId = data[2];
            int index = dataLeng;

            accountId = _ByteUtil.bytesToStringUTF8(data, index);
            // Skips the account id's prefix and bytes to reach the device id. An exception leaves
            // every field not yet read at its previous value.
            index += _ByteUtil.lengOfStringUTF8(accountId) + 2;
            deviceId = _ByteUtil.bytesToStringUTF8(data, index);

        } catch (Exception ex) {
            Log_Error.error("LoginCP, parseToObject " + Arrays.deepToString(ex.getStackTrace()));
        }
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public byte getGameId() {
        return gameId;
    }

    public void setGameId(byte gameId) {
        this.gameId = gameId;
    }
}
