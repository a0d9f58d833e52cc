/*
 * Packet carrying only an account id after the two header bytes. parseToBytes and parseToObject
 * write and read the id at offset 2.
 */
package mobi.telredor.gog.commonpacket;

import java.util.Arrays;

public class BackAtLobbyCP extends _PacketBase {
    //size bytes default(ko tinh bien)
    private static final int dataLeng = 2;
    private String accountId = "";

    static _Logger Log_Error = _Logger.getLogger("Error_Log");

    public BackAtLobbyCP(byte id, byte type) {
        super(id, type);
    }
    @Override
    protected byte[] parseToBytes() {
        byte[] bs = null;
        try{
            // 2 header bytes plus 2 bytes and the UTF-8 length of accountId, so abc gives 7 bytes.
            // An exception is logged and the method returns null.
            int leng = dataLeng + 2 + _ByteUtil.lengOfStringUTF8(accountId);
            bs = new byte[leng];
            bs[0] = this.id;
            bs[1] = this.type;
            int index = 2;
            _ByteUtil.stringToBytesUTF8(accountId, bs, index);
        }catch (Exception e){
            Log_Error.error("BackAtLobbyCP, parseToBytes " + Arrays.deepToString(e.getStackTrace()));
            bs = null;
        }
        return bs;
    }

    @Override
    protected void parseToObject(byte[] data) {
        int index = 2;
        try{
            // If reading fails, accountId keeps its previous value, which starts as the empty
            // string.
            accountId = _ByteUtil.bytesToStringUTF8(data, index);
        }catch (Exception e){
            Log_Error.error("BackAtLobbyCP, parseToObject " + Arrays.deepToString(e.getStackTrace()));
        }
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}
