/*
 * Builds a two-byte packet carrying only the packet id and type, with no payload; parseToObject
 * ignores incoming data.
 */
package mobi.telredor.gog.commonpacket;

import java.util.Arrays;

public class VipSystemCP extends _PacketBase {
   private static final int dataLeng = 2;
   static _Logger Log_Error = _Logger.getLogger("Error_Log");

   public VipSystemCP(byte id, byte type) {
      super(id, type);
   }

   protected byte[] parseToBytes() {
      byte[] bs;
      try {
         // dataLeng of 2 fixes the size, because nothing follows the id and type bytes.
         bs = new byte[dataLeng];
         bs[0] = this.id;
         bs[1] = this.type;
      } catch (Exception e) {
         Log_Error.error("LoginCP, parseToBytes " + Arrays.deepToString(e.getStackTrace()));
         bs = null;
      }

      return bs;
   }

   protected void parseToObject(byte[] data) {
   }
}
