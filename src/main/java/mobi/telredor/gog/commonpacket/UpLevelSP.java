/*
 * Carries a level-up notice made of a game id, a table id and six string fields. Encoding sizes
 * the array from each string's UTF-8 length and then writes the fields one after another, with
 * each write returning the offset for the next. Decoding reads them back in the same order,
 * stepping over each string by its length plus 2 bytes. Both methods must keep the same field
 * order.
 */
package mobi.telredor.gog.commonpacket;

import java.util.Arrays;

public class UpLevelSP extends _PacketBase {

    /**
     * Header 2 + gameId 1 + tableId 2. parseToObject uses this as the offset where level starts.
     */
    private static final int dataLeng = 5;
    static _Logger Log_Error = _Logger.getLogger("Error_Log");
    private byte gameId = 0;
    private short tableId = 0;
    private String level = "";
    private String levelCoinReward = "";
    private String levelGoldReward = "";
    private String levelPoint = "";
    private String levelNextPoint = "";
    private String accountIdUpLevel = "";

    public UpLevelSP(byte id, byte type) {
        super(id, type);
    }

    @Override
    protected byte[] parseToBytes() {
        byte[] _data = null;
        try {
            // The 7 covers id, type, gameId, the two tableId bytes and level's 2-byte prefix, and
            // each later 2 is the next string's prefix; strings of 1 UTF-8 byte each give 1 + 7 +
            // 3 + 3 + 3 + 3 + 1 = 21 bytes.
            int iSize = _ByteUtil.lengOfStringUTF8(level) + 7 + 2+ _ByteUtil.lengOfStringUTF8(levelCoinReward) + 2 + _ByteUtil.lengOfStringUTF8(levelGoldReward) + 2 + _ByteUtil.lengOfStringUTF8(levelPoint) + 2
                    + _ByteUtil.lengOfStringUTF8(levelNextPoint) + 2+  _ByteUtil.lengOfStringUTF8(accountIdUpLevel);
            int i = 0;
            _data = new byte[iSize];
            // The header bytes advance i by hand, and each _ByteUtil write returns the offset just
            // past what it wrote, which the next write continues from.
            _data[i++] = this.id;
            _data[i++] = this.type;
            _data[i++] = this.gameId;
            i = _ByteUtil.shortToBytes(tableId, _data, i);
            
            // The strings go in the order that parseToObject reads them, so reordering one side
            // means reordering the other.
            i = _ByteUtil.stringToBytesUTF8(level, _data, i);
            
            i = _ByteUtil.stringToBytesUTF8(levelCoinReward, _data, i);
           
            i = _ByteUtil.stringToBytesUTF8(levelGoldReward, _data, i);
           
            i = _ByteUtil.stringToBytesUTF8(levelPoint, _data, i);
           
            i = _ByteUtil.stringToBytesUTF8(levelNextPoint, _data, i);
           
            _ByteUtil.stringToBytesUTF8(accountIdUpLevel, _data, i);
          

        } catch (Exception ex) {
            Log_Error.error("UpLevelSP, parseToBytes " + Arrays.deepToString(ex.getStackTrace()));
            // A failed encode yields null rather than a partly filled array.
            _data = null;
        }
        return _data;

    }

    @Override
    protected void parseToObject(byte[] _data) {
        try {
            // The layout from offset 2 is gameId, then tableId at offset 3, as parseToBytes writes it.
            this.gameId = _data[2];
            int i = 3;
            this.tableId = _ByteUtil.bytesToShort(_data, i);
            i = i+2;
            this.level = _ByteUtil.bytesToStringUTF8(_data, i);
            // This is an absolute offset: level's prefix and bytes plus the 5 header bytes before
            // it.
            i = _ByteUtil.lengOfStringUTF8(level)+2+dataLeng;
            this.levelCoinReward = _ByteUtil.bytesToStringUTF8(_data, i);
            // Each later string starts after the previous one's bytes plus its 2-byte prefix.
            i = i + _ByteUtil.lengOfStringUTF8(levelCoinReward) +2;
            
            this.levelGoldReward = _ByteUtil.bytesToStringUTF8(_data, i);
            i = i + _ByteUtil.lengOfStringUTF8(levelGoldReward) +2;
            this.levelPoint = _ByteUtil.bytesToStringUTF8(_data, i);
            i = i + _ByteUtil.lengOfStringUTF8(levelPoint) +2;
            this.levelNextPoint = _ByteUtil.bytesToStringUTF8(_data, i);
            i = i + _ByteUtil.lengOfStringUTF8(levelNextPoint) +2;
            this.accountIdUpLevel = _ByteUtil.bytesToStringUTF8(_data, i);
            i = i + _ByteUtil.lengOfStringUTF8(accountIdUpLevel) +2;
        } catch (Exception ex) {
            // On failure, fields decoded so far keep their new values and the rest keep their old
            // ones.
            Log_Error.error("UpLevelSP, parseToObject " + Arrays.deepToString(ex.getStackTrace()));
        }
    }

    public byte getGameId() {
        return gameId;
    }

    public void setGameId(byte gameId) {
        this.gameId = gameId;
    }

    public short getTableId() {
        return tableId;
    }

    public void setTableId(short tableId) {
        this.tableId = tableId;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevelCoinReward() {
        return levelCoinReward;
    }

    public void setLevelCoinReward(String levelCoinReward) {
        this.levelCoinReward = levelCoinReward;
    }

    public String getLevelGoldReward() {
        return levelGoldReward;
    }

    public void setLevelGoldReward(String levelGoldReward) {
        this.levelGoldReward = levelGoldReward;
    }

    public String getLevelPoint() {
        return levelPoint;
    }

    public void setLevelPoint(String levelPoint) {
        this.levelPoint = levelPoint;
    }

    public String getLevelNextPoint() {
        return levelNextPoint;
    }

    public void setLevelNextPoint(String levelNextPoint) {
        this.levelNextPoint = levelNextPoint;
    }

    public String getAccountIdUpLevel() {
        return accountIdUpLevel;
    }

    public void setAccountIdUpLevel(String accountIdUpLevel) {
        this.accountIdUpLevel = accountIdUpLevel;
    }

}
