/*
 * Account summary packet. parseToBytes writes id, type, level, levelPoint, coin, gold and
 * accountId into one byte array, and parseToObject reads the same layout back starting at offset
 * 2. Both directions catch any exception and log its stack trace; on a write failure parseToBytes
 * returns null.
 */
package mobi.telredor.gog.commonpacket;

import java.util.Arrays;

public class AccountInfoSP extends _PacketBase {
    //size bytes default(ko tinh bien)
    private static final int dataLeng = 23;
    private byte level = 0;
    /** Exp account*/
    private int levelPoint = 0;
    private long coin = 0;
    private long gold = 0;
    private String accountId = "";

    static _Logger Log_Error = _Logger.getLogger("Error_Log");

    public AccountInfoSP(byte id, byte type) {
        super(id, type);
    }
    @Override
    protected byte[] parseToBytes() {
        byte[] bs = null;
        try{
            // Size is 23 fixed bytes (1 id, 1 type, 1 level, 4 levelPoint, 8 coin, 8 gold) plus 2
            // bytes and the UTF-8 length of accountId, so accountId abc gives 23 + 2 + 3 = 28
            // bytes.
            int leng = dataLeng + 2 + _ByteUtil.lengOfStringUTF8(accountId);
            bs = new byte[leng];
            bs[0] = this.id;
            bs[1] = this.type;
            bs[2] = level;
            int index = 3;
            // Each write helper returns the next free offset, so the fields land back to back:
            // levelPoint at 3, coin at 7, gold at 15 and accountId at 23.
            index = _ByteUtil.intToBytes(levelPoint, bs, index);
            index = _ByteUtil.longToBytes(coin, bs, index);
            index = _ByteUtil.longToBytes(gold, bs, index);
            _ByteUtil.stringToBytesUTF8(accountId, bs, index);
        }catch (Exception e){
            Log_Error.error("AccountInfoSP, parseToBytes " + Arrays.deepToString(e.getStackTrace()));
            bs = null;
        }
        return bs;
    }

    @Override
    protected void parseToObject(byte[] data) {
        try{
            this.level = data[2];
            int index = 3;
            // Reads follow the write order with fixed steps of 4 and 8. An exception partway
            // through leaves the fields already read updated and the rest unchanged.
            this.levelPoint = _ByteUtil.bytesToInt(data, index);
            index += 4;
            this.coin = _ByteUtil.bytesToLong(data, index);
            index += 8;
            this.gold = _ByteUtil.bytesToLong(data, index);
            index += 8;
            accountId = _ByteUtil.bytesToStringUTF8(data, index);
        }catch (Exception e){
            Log_Error.error("AccountInfoSP, parseToObject " + Arrays.deepToString(e.getStackTrace()));
        }
    }

    public byte getLevel() {
        return level;
    }

    public void setLevel(byte level) {
        this.level = level;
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
}
