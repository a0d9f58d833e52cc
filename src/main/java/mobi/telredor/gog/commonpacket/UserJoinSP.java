/*
 * Encodes and decodes a packet describing an account: account type and level as single bytes, four
 * 8-byte counts (level points, next-level points, gold, coin), and three length-prefixed strings
 * for account id, user name and avatar. parseToBytes lays these out in that order after id and
 * type. parseToObject reads them back in the same order, starting at byte 2. The fixed part is 36
 * bytes; both the size sum and the decoder's offset for userName depend on that number.
 */
package mobi.telredor.gog.commonpacket;

import java.util.Arrays;

public class UserJoinSP extends _PacketBase {
   private static final int dataLeng = 36;
   static _Logger Log_Error = _Logger.getLogger("Error_Log");
   private byte accountType = 0;
   private byte level = 0;
   private long levelPoint = 0L;
   private long levelNextPoint = 0L;
   private long gold = 0L;
   private long coin = 0L;
   private String accountId = "";
   private String userName = "";
   private String avatar = "";

   public UserJoinSP(byte id, byte type) {
      super(id, type);
   }

   protected byte[] parseToBytes() {
      byte[] bs;
      try {
         // 36 fixed bytes, then each string carries a 2-byte length prefix
         int leng = 38 + _ByteUtil.lengOfStringUTF8(this.accountId) + 2 + _ByteUtil.lengOfStringUTF8(this.userName) + 2
                 + _ByteUtil.lengOfStringUTF8(this.avatar);
         // For example, with accountId of 4 bytes, userName of 5 and avatar of 6, leng = 38 + 4 +
         // 2 + 5 + 2 + 6 = 57. That is 36 fixed bytes plus (2+4) + (2+5) + (2+6).
         bs = new byte[leng];
         bs[0] = this.id;
         bs[1] = this.type;
         bs[2] = this.accountType;
         bs[3] = this.level;
         int index = 4;
         // Each long takes 8 bytes, as the decoder's index += 8 steps show, so the four counts
         // fill bytes 4 to 35 and accountId starts at 36.
         index = _ByteUtil.longToBytes(this.levelPoint, bs, index);
         index = _ByteUtil.longToBytes(this.levelNextPoint, bs, index);
         index = _ByteUtil.longToBytes(this.gold, bs, index);
         index = _ByteUtil.longToBytes(this.coin, bs, index);
         index = _ByteUtil.stringToBytesUTF8(this.accountId, bs, index);
         index = _ByteUtil.stringToBytesUTF8(this.userName, bs, index);
         _ByteUtil.stringToBytesUTF8(this.avatar, bs, index);
      } catch (Exception e) {
         Log_Error.error("UserJoinSP, parseToBytes " + Arrays.deepToString(e.getStackTrace()));
         bs = null;
      }

      return bs;
   }

   /**
    * Mirrors parseToBytes field for field; bytes 0 and 1 are left unread.
    */
   protected void parseToObject(byte[] data) {
      try {
         this.accountType = data[2];
         this.level = data[3];
         int index = 4;
         this.levelPoint = _ByteUtil.bytesToLong(data, index);
         index += 8;
         this.levelNextPoint = _ByteUtil.bytesToLong(data, index);
         index += 8;
         this.gold = _ByteUtil.bytesToLong(data, index);
         index += 8;
         this.coin = _ByteUtil.bytesToLong(data, index);
         index += 8;
         this.accountId = _ByteUtil.bytesToStringUTF8(data, index);
         // index is 36 here, so this is the same as index += len + 2. With a 4-byte accountId,
         // userName starts at 42.
         index = 36 + _ByteUtil.lengOfStringUTF8(this.accountId) + 2;
         this.userName = _ByteUtil.bytesToStringUTF8(data, index);
         index += _ByteUtil.lengOfStringUTF8(this.userName) + 2;
         this.avatar = _ByteUtil.bytesToStringUTF8(data, index);
      } catch (Exception e) {
         // Fields read before the failure keep their new values and the rest keep their earlier
         // ones. The caller gets no signal that decoding stopped early.
         Log_Error.error("UserJoinSP, parseToObject " + Arrays.deepToString(e.getStackTrace()));
      }

   }

   public byte getAccountType() {
      return this.accountType;
   }

   public void setAccountType(byte accountType) {
      this.accountType = accountType;
   }

   public byte getLevel() {
      return this.level;
   }

   public void setLevel(byte level) {
      this.level = level;
   }

   public long getLevelPoint() {
      return this.levelPoint;
   }

   public void setLevelPoint(long levelPoint) {
      this.levelPoint = levelPoint;
   }

   public long getLevelNextPoint() {
      return this.levelNextPoint;
   }

   public void setLevelNextPoint(long levelNextPoint) {
      this.levelNextPoint = levelNextPoint;
   }

   public long getGold() {
      return this.gold;
   }

   public void setGold(long gold) {
      this.gold = gold;
   }

   public long getCoin() {
      return this.coin;
   }

   public void setCoin(long coin) {
      this.coin = coin;
   }

   public String getAccountId() {
      return this.accountId;
   }

   public void setAccountId(String accountId) {
      this.accountId = accountId;
   }

   public String getUserName() {
      return this.userName;
   }

   public void setUserName(String userName) {
      this.userName = userName;
   }

   public String getAvatar() {
      return this.avatar;
   }

   public void setAvatar(String avatar) {
      this.avatar = avatar;
   }

    /**
     * Never assigned in this class, so it stays null unless set elsewhere.
     */
    public Byte gameId;
}
