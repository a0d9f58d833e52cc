/*
 * Encodes and decodes a packet holding a map id, a 4-byte port and three length-prefixed strings:
 * ip, account id and level map. parseToBytes writes id, type and mapId as bytes 0 to 2, the port
 * at bytes 3 to 6, and the strings from byte 7. parseToObject reads the same layout, starting at
 * byte 2. The 7 fixed bytes appear both in the size sum and as the decoder's base offset for the
 * second string.
 */
package mobi.telredor.gog.commonpacket;

import java.util.Arrays;

public class UserSlotMapSP extends _PacketBase {
   private static final int dataLeng = 7;
   static _Logger Log_Error = _Logger.getLogger("Error_Log");
   private byte mapId = 0;
   private int port = 0;
   private String ip = "";
   private String accountId = "";
   private String levelMap = "";

   public UserSlotMapSP(byte id, byte type) {
      super(id, type);
   }

   protected byte[] parseToBytes() {
      byte[] bs;
      try {
         // 7 fixed bytes, then each string carries a 2-byte length prefix
         int leng = 9 + _ByteUtil.lengOfStringUTF8(this.ip) + 2 + _ByteUtil.lengOfStringUTF8(this.accountId) + 2
                 + _ByteUtil.lengOfStringUTF8(this.levelMap);
         // For example, an ip of 9 bytes, an accountId of 4 and a levelMap of 1 give 9 + 9 + 2 + 4
         // + 2 + 1 = 27 bytes. That is 7 fixed bytes plus (2+9) + (2+4) + (2+1).
         bs = new byte[leng];
         bs[0] = this.id;
         bs[1] = this.type;
         bs[2] = this.mapId;
         int index = 3;
         // The port takes 4 bytes, matching the decoder's index += 4, so the ip string begins at
         // 7.
         index = _ByteUtil.intToBytes(this.port, bs, index);
         index = _ByteUtil.stringToBytesUTF8(this.ip, bs, index);
         index = _ByteUtil.stringToBytesUTF8(this.accountId, bs, index);
         _ByteUtil.stringToBytesUTF8(this.levelMap, bs, index);
      } catch (Exception e) {
         Log_Error.error("UserSlotMapCP, parseToBytes " + Arrays.deepToString(e.getStackTrace()));
         bs = null;
      }

      return bs;
   }

   protected void parseToObject(byte[] data) {
      try {
         this.mapId = data[2];
         int index = 3;
         this.port = _ByteUtil.bytesToInt(data, index);
         index += 4;
         this.ip = _ByteUtil.bytesToStringUTF8(data, index);
         // index is 7 here, so this matches index += len + 2. A 9-byte ip puts accountId at 18.
         index = 7 + _ByteUtil.lengOfStringUTF8(this.ip) + 2;
         this.accountId = _ByteUtil.bytesToStringUTF8(data, index);
         index += _ByteUtil.lengOfStringUTF8(this.accountId) + 2;
         this.levelMap = _ByteUtil.bytesToStringUTF8(data, index);
      } catch (Exception e) {
         // Fields not yet reached keep their earlier values.
         Log_Error.error("UserSlotMapCP, parseToObject " + Arrays.deepToString(e.getStackTrace()));
      }

   }

   public byte getMapId() {
      return this.mapId;
   }

   public void setMapId(byte mapId) {
      this.mapId = mapId;
   }

   public int getPort() {
      return this.port;
   }

   public void setPort(int port) {
      this.port = port;
   }

   public String getIp() {
      return this.ip;
   }

   public void setIp(String ip) {
      this.ip = ip;
   }

   public String getAccountId() {
      return this.accountId;
   }

   public void setAccountId(String accountId) {
      this.accountId = accountId;
   }

   public String getLevelMap() {
      return this.levelMap;
   }

   public void setLevelMap(String levelMap) {
      this.levelMap = levelMap;
   }
}
