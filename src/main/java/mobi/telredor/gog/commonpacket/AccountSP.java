/*
 * Full account packet holding level, account type, current place, map id, levelPoint, coin, gold,
 * account id and username. parseToBytes lays these out after the two header bytes, with the two
 * strings at the end. parseToObject reads them back in the same order. Exceptions in either
 * direction are caught and logged, and a failed write returns null.
 */
package mobi.telredor.gog.commonpacket;

import java.util.Arrays;

public class AccountSP extends _PacketBase {
    //size bytes default(ko tinh bien)
    private static final int dataLeng = 29;

    private byte level = 0;
    private byte accountType = 0;
    private byte currentPlace = 0;
    private int mapId = 0;
    /** Exp account*/
    private int levelPoint = 0;
    private long coin = 0;
    private long gold = 0;
    private String accountId = "";
    private String username = "";

    static _Logger Log_Error = _Logger.getLogger("Error_Log");

    public AccountSP(byte id, byte type) {
        super(id, type);
    }
    @Override
    protected byte[] parseToBytes() {
        byte[] bs = null;
        try{
            // The fixed part is 29 bytes: 5 single bytes (id, type, level, accountType,
            // currentPlace), 4 + 4 for mapId and levelPoint, and 8 + 8 for coin and gold. Each
            // string adds 2 bytes plus its UTF-8 length, so accountId abc and username bob give 29
            // + 5 + 5 = 39 bytes.
            int leng = dataLeng + 2 + _ByteUtil.lengOfStringUTF8(accountId) + 2 + _ByteUtil.lengOfStringUTF8(username);
            bs = new byte[leng];
            bs[0] = this.id;
            bs[1] = this.type;
            bs[2] = level;
            bs[3] = accountType;
            bs[4] = currentPlace;
            int index = 5;
            index = _ByteUtil.intToBytes(mapId, bs, index);
            index = _ByteUtil.intToBytes(levelPoint, bs, index);
            index = _ByteUtil.longToBytes(coin, bs, index);
            index = _ByteUtil.longToBytes(gold, bs, index);
            // The offset returned after accountId is kept because username is written right there.
            index = _ByteUtil.stringToBytesUTF8(accountId, bs, index);
            _ByteUtil.stringToBytesUTF8(username, bs, index);
        }catch (Exception e){
            Log_Error.error("LoginSP, parseToBytes " + Arrays.deepToString(e.getStackTrace()));
            bs = null;
        }
        return bs;
    }

    @Override
    protected void parseToObject(byte[] data) {
        try{
            this.level = data[2];
            this.accountType = data[3];
            this.currentPlace = data[4];
            int index = 5;
            this.mapId =  _ByteUtil.bytesToInt(data, index);
            index += 4;
            this.levelPoint = _ByteUtil.bytesToInt(data, index);
            index += 4;
            this.coin = _ByteUtil.bytesToLong(data, index);
            index += 8;
            this.gold = _ByteUtil.bytesToLong(data, index);
            index += 8;
            accountId = _ByteUtil.bytesToStringUTF8(data, index);
            // The username offset is recomputed from the fixed size rather than by adding up
            // steps: 29 + 2 + the UTF-8 length of accountId, which is 34 for abc.
            index = _ByteUtil.lengOfStringUTF8(accountId) + 2 + dataLeng;
            this.username =  _ByteUtil.bytesToStringUTF8(data, index);
        }catch (Exception e){
            Log_Error.error("LoginSP, parseToObject " + Arrays.deepToString(e.getStackTrace()));
        }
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

    public int getMapId() {
        return mapId;
    }

    public void setMapId(int mapId) {
        this.mapId = mapId;
    }

    public int getLevelPoint() {
        return levelPoint;
    }

    public void setLevelPoint(int levelPoint) {
        this.levelPoint = levelPoint;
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

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
