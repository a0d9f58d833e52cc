/*
 * Builds an outgoing join packet holding a map id, a game id, an account id and a token.
 * parseToBytes writes id, type, mapId and gameId as bytes 0 to 3, then accountId and token as
 * length-prefixed strings. parseToObject reads nothing, so received bytes leave every field
 * unchanged.
 */
package mobi.telredor.gog.commonpacket;

import java.util.Arrays;

public class UserJoinCP extends _PacketBase {
   private static final int dataLeng = 4;
   static _Logger Log_Error = _Logger.getLogger("Error_Log");
   private byte mapId = 0;
   private byte gameId = 0;
   private String accountId = "";
   private String token = "";

   public UserJoinCP(byte id, byte type) {
      super(id, type);
   }

   protected byte[] parseToBytes() {
      byte[] bs;
      try {
         // 4 header bytes, then each string carries a 2-byte length prefix
         int leng = 6 + _ByteUtil.lengOfStringUTF8(this.accountId) + 2 + _ByteUtil.lengOfStringUTF8(this.token);
         // For example, an accountId of 3 bytes and a token of 2 bytes give 6 + 3 + 2 + 2 = 13
         // bytes: 4 header bytes, then 2+3, then 2+2.
         bs = new byte[leng];
         bs[0] = this.id;
         bs[1] = this.type;
         bs[2] = this.mapId;
         bs[3] = this.gameId;
         int index = 4;
         index = _ByteUtil.stringToBytesUTF8(this.accountId, bs, index);
         _ByteUtil.stringToBytesUTF8(this.token, bs, index);
      } catch (Exception e) {
         Log_Error.error("UserJoinCP, parseToBytes " + Arrays.deepToString(e.getStackTrace()));
         // The caller gets null instead of a partial packet.
         bs = null;
      }

      return bs;
   }

   protected void parseToObject(byte[] data) {
   }

   public String getAccountId() {
      return this.accountId;
   }

   public void setAccountId(String accountId) {
      this.accountId = accountId;
   }

   public byte getMapId() {
      return this.mapId;
   }

   public void setMapId(byte mapId) {
      this.mapId = mapId;
   }

   public byte getGameId() {
      return this.gameId;
   }

   public void setGameId(byte gameId) {
      this.gameId = gameId;
   }

   public void setToken(String token) {
      this.token = token;
   }

   public String getToken() {
      return this.token;
   }
}
