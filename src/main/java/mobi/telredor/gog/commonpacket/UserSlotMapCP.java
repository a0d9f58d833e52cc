/*
 * Encodes and decodes a short packet holding a level byte followed by one length-prefixed account
 * id. parseToBytes writes id, type and level as bytes 0 to 2 and the account id from byte 3.
 * parseToObject reads level from byte 2 and the string from byte 3.
 */
package mobi.telredor.gog.commonpacket;

import java.util.Arrays;

public class UserSlotMapCP extends _PacketBase {
   private static final int dataLeng = 3;
   static _Logger Log_Error = _Logger.getLogger("Error_Log");
   private byte level = 0;
   private String accountId = "";

   public UserSlotMapCP(byte id, byte type) {
      super(id, type);
   }

   protected byte[] parseToBytes() {
      byte[] bs;
      try {
         // The size is 3 header bytes plus the 2-byte prefix plus the id payload, so a 5-byte
         // account id gives a 10-byte packet.
         int leng = 3 + _ByteUtil.lengOfStringUTF8(this.accountId) + 2;
         bs = new byte[leng];
         bs[0] = this.id;
         bs[1] = this.type;
         bs[2] = this.level;
         int index = 3;
         _ByteUtil.stringToBytesUTF8(this.accountId, bs, index);
      } catch (Exception e) {
         Log_Error.error("UserSlotMapCP, parseToBytes " + Arrays.deepToString(e.getStackTrace()));
         bs = null;
      }

      return bs;
   }

   protected void parseToObject(byte[] data) {
      try {
         this.level = data[2];
         int index = 3;
         this.accountId = _ByteUtil.bytesToStringUTF8(data, index);
      } catch (Exception e) {
         // level may already be updated when the string read fails; accountId then keeps its
         // earlier value.
         Log_Error.error("UserSlotMapCP, parseToObject " + Arrays.deepToString(e.getStackTrace()));
      }

   }

   public byte getLevel() {
      return this.level;
   }

   public void setLevel(byte level) {
      this.level = level;
   }

   public String getAccountId() {
      return this.accountId;
   }

   public void setAccountId(String accountId) {
      this.accountId = accountId;
   }
}
