/*
 * Encodes and decodes a packet carrying one account's results after a table update: win, lose and
 * draw counts, coin and gold, level progress, trophy data and level rewards, all held as strings.
 * parseToBytes sizes a buffer and writes four single bytes and a two-byte table id. It then writes
 * fifteen length-prefixed strings in a fixed order. parseToObject reads them back in that same
 * order, starting at byte 2. The level string comes before accountId on the wire, even though the
 * size sum lists accountId first.
 */
package mobi.telredor.gog.commonpacket;

import java.util.Arrays;

public class UpdateUserMoneyCP extends _PacketBase {
   private static final int dataLeng = 6;
   /**
    * Shared by all instances; both parse methods send any caught exception here as a single
    * stack-trace string.
    */
   static _Logger Log_Error = _Logger.getLogger("Error_Log");
   private byte gameId = 0;
   private byte moneyType = 0;
   private short tableId = 0;
   private String accountId = "";
   /**
    * The string defaults are non-null, so a packet built without calling every setter still
    * encodes each field as a length-prefixed string.
    */
   private String win = "0";
   private String lose = "0";
   private String draw = "0";
   private String coin = "0";
   private String gold = "0";
   private String level = "0";
   private String levelPoint = "0";
   private String levelNextPoint = "0";
   private String userIdUpLevel = "";
   private String trophieType = "";
   private String trophieUser = "";
   private String levelCoinReward = "0";
   private String levelGoldReward = "0";
   private String userReceiveOutOfMoney = "0";

   public UpdateUserMoneyCP(byte id, byte type) {
      super(id, type);
   }

   /**
    * Each stringToBytesUTF8 call returns the index just past what it wrote, so the calls chain,
    * and their order fixes the wire layout. Any exception is logged and null is returned rather
    * than a partly filled array.
    */
   protected byte[] parseToBytes() {
      byte[] bs;
      try {
         // 6 header bytes, then each string carries a 2-byte length prefix
         int leng = 8 + _ByteUtil.lengOfStringUTF8(this.accountId) + 2 + _ByteUtil.lengOfStringUTF8(this.win) + 2 + _ByteUtil.lengOfStringUTF8(this.lose) + 2
                 + _ByteUtil.lengOfStringUTF8(this.draw) + 2 + _ByteUtil.lengOfStringUTF8(this.coin) + 2 + _ByteUtil.lengOfStringUTF8(this.gold) + 2
                 + _ByteUtil.lengOfStringUTF8(this.level) + 2 + _ByteUtil.lengOfStringUTF8(this.levelPoint) + 2 + _ByteUtil.lengOfStringUTF8(this.levelNextPoint) + 2+ _ByteUtil.lengOfStringUTF8(this.userIdUpLevel) + 2 
                  + _ByteUtil.lengOfStringUTF8(this.trophieType) + 2 + _ByteUtil.lengOfStringUTF8(this.trophieUser) + 2
                  + _ByteUtil.lengOfStringUTF8(this.levelCoinReward) + 2 + _ByteUtil.lengOfStringUTF8(this.levelGoldReward) + 2+ _ByteUtil.lengOfStringUTF8(this.userReceiveOutOfMoney);
         // The fixed part is 6 bytes, and each of the 15 strings adds 2 plus lengOfStringUTF8 of
         // it. If every string were 1 byte long, leng = 8 + 14*2 + 15 = 51, which is 6 + 15*3.
         bs = new byte[leng];
         bs[0] = this.id;
         bs[1] = this.type;
         bs[2] = this.gameId;
         bs[3] = this.moneyType;
         // tableId fills bytes 4 and 5, and shortToBytes hands back 6, where the first string
         // starts.
         int index = 4;
         index = _ByteUtil.shortToBytes(this.tableId, bs, index);
         // level is the first string on the wire. parseToObject relies on this exact order, so any
         // reordering here needs the same change there.
         index = _ByteUtil.stringToBytesUTF8(this.level, bs, index);
         index = _ByteUtil.stringToBytesUTF8(this.accountId, bs, index);
         index = _ByteUtil.stringToBytesUTF8(this.win, bs, index);
         index = _ByteUtil.stringToBytesUTF8(this.lose, bs, index);
         index = _ByteUtil.stringToBytesUTF8(this.draw, bs, index);
         index = _ByteUtil.stringToBytesUTF8(this.coin, bs, index);
         index = _ByteUtil.stringToBytesUTF8(this.gold, bs, index);
         index = _ByteUtil.stringToBytesUTF8(this.levelPoint, bs, index);
         index = _ByteUtil.stringToBytesUTF8(this.levelNextPoint, bs, index);
         index = _ByteUtil.stringToBytesUTF8(this.userIdUpLevel, bs, index);
         index = _ByteUtil.stringToBytesUTF8(this.trophieType, bs, index);
         index = _ByteUtil.stringToBytesUTF8(this.trophieUser, bs, index);
         index = _ByteUtil.stringToBytesUTF8(this.levelCoinReward, bs, index);
         index = _ByteUtil.stringToBytesUTF8(this.levelGoldReward, bs, index);
         _ByteUtil.stringToBytesUTF8(this.userReceiveOutOfMoney, bs, index);
      } catch (Exception e) {
         // After logging, the method returns null, so callers must handle a null array instead of
         // packet bytes.
         Log_Error.error("UpdateUserMoneyCP, parseToBytes " + Arrays.deepToString(e.getStackTrace()));
         bs = null;
      }

      return bs;
   }

   /**
    * Reads the fields in the order parseToBytes writes them; bytes 0 and 1 are not read here.
    * After each string is read, index advances by its payload size plus the 2-byte prefix.
    */
   protected void parseToObject(byte[] data) {
      try {
         this.gameId = data[2];
         this.moneyType = data[3];
         int index = 4;
         this.tableId = _ByteUtil.bytesToShort(data, index);
         index += 2;
         this.level = _ByteUtil.bytesToStringUTF8(data, index);
         // index is 6 at this point, so this equals index += len + 2. For example, a level of "12"
         // puts accountId at 6 + 2 + 2 = 10.
         index = 6 + _ByteUtil.lengOfStringUTF8(this.level) + 2;
         this.accountId = _ByteUtil.bytesToStringUTF8(data, index);
         index += _ByteUtil.lengOfStringUTF8(this.accountId) + 2;
         this.win = _ByteUtil.bytesToStringUTF8(data, index);
         index += _ByteUtil.lengOfStringUTF8(this.win) + 2;
         this.lose = _ByteUtil.bytesToStringUTF8(data, index);
         index += _ByteUtil.lengOfStringUTF8(this.lose) + 2;
         this.draw = _ByteUtil.bytesToStringUTF8(data, index);
         index += _ByteUtil.lengOfStringUTF8(this.draw) + 2;
         this.coin = _ByteUtil.bytesToStringUTF8(data, index);
         index += _ByteUtil.lengOfStringUTF8(this.coin) + 2;
         this.gold = _ByteUtil.bytesToStringUTF8(data, index);
         index += _ByteUtil.lengOfStringUTF8(this.gold) + 2;
         this.levelPoint = _ByteUtil.bytesToStringUTF8(data, index);
         index += _ByteUtil.lengOfStringUTF8(this.levelPoint) + 2;
         this.levelNextPoint = _ByteUtil.bytesToStringUTF8(data, index);
         index += _ByteUtil.lengOfStringUTF8(this.levelNextPoint) + 2;
         this.userIdUpLevel = _ByteUtil.bytesToStringUTF8(data, index);
         index += _ByteUtil.lengOfStringUTF8(this.userIdUpLevel) + 2;
         this.trophieType = _ByteUtil.bytesToStringUTF8(data, index);
         index += _ByteUtil.lengOfStringUTF8(this.trophieType) + 2;
         this.trophieUser = _ByteUtil.bytesToStringUTF8(data, index);
         index += _ByteUtil.lengOfStringUTF8(this.trophieUser) + 2;
         this.levelCoinReward = _ByteUtil.bytesToStringUTF8(data, index);
         index += _ByteUtil.lengOfStringUTF8(this.levelCoinReward) + 2;
         this.levelGoldReward = _ByteUtil.bytesToStringUTF8(data, index);
         index += _ByteUtil.lengOfStringUTF8(this.levelGoldReward) + 2;
         // This is the last field, so index is not advanced.
         this.userReceiveOutOfMoney = _ByteUtil.bytesToStringUTF8(data, index);

      } catch (Exception e) {
         // A short or malformed array stops decoding at the failing field. Fields already read
         // keep their new values, the rest keep what they held before, and the method returns
         // normally.
         Log_Error.error("UpdateUserMoneyCP, parseToObject " + Arrays.deepToString(e.getStackTrace()));
      }

   }

   public byte getGameId() {
      return this.gameId;
   }

   public void setGameId(byte gameId) {
      this.gameId = gameId;
   }

   public byte getMoneyType() {
      return this.moneyType;
   }

   public void setMoneyType(byte moneyType) {
      this.moneyType = moneyType;
   }

   public short getTableId() {
      return this.tableId;
   }

   public void setTableId(short tableId) {
      this.tableId = tableId;
   }

   public String getAccountId() {
      return this.accountId;
   }

   public void setAccountId(String userId) {
      this.accountId = userId;
   }

   public String getWin() {
      return this.win;
   }

   public void setWin(String win) {
      this.win = win;
   }

   public String getLose() {
      return this.lose;
   }

   public void setLose(String lose) {
      this.lose = lose;
   }

   public String getDraw() {
      return this.draw;
   }

   public void setDraw(String draw) {
      this.draw = draw;
   }

   public String getCoin() {
      return this.coin;
   }

   public void setCoin(String coin) {
      this.coin = coin;
   }

   public String getGold() {
      return this.gold;
   }

   public void setGold(String gold) {
      this.gold = gold;
   }

   public String getLevel() {
      return this.level;
   }

   public void setLevel(String level) {
      this.level = level;
   }

   public String getLevelPoint() {
      return this.levelPoint;
   }

   public void setLevelPoint(String levelPoint) {
      this.levelPoint = levelPoint;
   }

   public String getLevelNextPoint() {
      return this.levelNextPoint;
   }

   public void setLevelNextPoint(String levelNextPoint) {
      this.levelNextPoint = levelNextPoint;
   }

   public String getUserIdUpLevel() {
      return this.userIdUpLevel;
   }

   public void setUserIdUpLevel(String userIdUpLevel) {
      this.userIdUpLevel = userIdUpLevel;
   }
   
      public String getTrophieType() {
      return this.trophieType;
   }

   public void setTrophieType(String trophieType) {
      this.trophieType = trophieType;
   }
   
   public String getTrophieUser() {
      return this.trophieUser;
   }

   public void setTrophieUser(String trophieUser) {
      this.trophieUser = trophieUser;
   }
   
   public String getLevelCoinReward() {
      return this.levelCoinReward;
   }

   public void setLevelCoinReward(String levelCoinReward) {
      this.levelCoinReward = levelCoinReward;
   }
   
   public String getLevelGoldReward() {
      return this.levelGoldReward;
   }

   public void setLevelGoldReward(String levelGoldReward) {
      this.levelGoldReward = levelGoldReward;
   }

   public String getUserReceiveOutOfMoney() {
      return this.userReceiveOutOfMoney;
   }

   public void setUserReceiveOutOfMoney(String userReceiveOutOfMoney) {
      this.userReceiveOutOfMoney = userReceiveOutOfMoney;
   }
}
