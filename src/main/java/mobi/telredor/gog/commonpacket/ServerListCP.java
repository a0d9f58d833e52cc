/*
 * Builds a request of the id byte, the type byte and the account id written with
 * DataOutputStream.writeUTF, which puts a 2-byte length before the string's modified UTF-8 bytes.
 * Decoding reads the account id back from offset 2 with the package's own string reader.
 */
package mobi.telredor.gog.commonpacket;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class ServerListCP extends _PacketBase {
    static _Logger Log_Error = _Logger.getLogger("Error_Log");
    @SuppressWarnings("unused")
    private static final int dataLeng = 5;
    private String token = "";
    private String accountId = "";

    public ServerListCP(byte id, byte type) {
        super(id, type);
    }

    @Override
    protected byte[] parseToBytes() {

        try {

            ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
            try {
                DataOutputStream out = new DataOutputStream(byteOutputStream);
                out.writeByte(this.id);
                out.writeByte(this.type);
                // writeUTF throws UTFDataFormatException, an IOException, when the encoded string
                // exceeds 65535 bytes; it is printed and the method falls through to return null.
                // A null accountId raises NullPointerException, which the outer catch logs before
                // the same null return.
                out.writeUTF(this.accountId);
                System.out.println("Data send packet: " + byteOutputStream.toByteArray());
                return byteOutputStream.toByteArray();
            } catch (IOException ex) {
                ex.printStackTrace();
            }

        } catch (Exception e) {
            Log_Error.error("ServerListCP, parseToBytes " + Arrays.deepToString(e.getStackTrace()));
        }
        return null;
    }

    @Override
    protected void parseToObject(byte[] data) {
        int index = 2;
        try {
            this.accountId = _ByteUtil.bytesToStringUTF8(data, index);
        } catch (Exception e) {
            Log_Error.error("ServerListCP, parseToObject " + e.getMessage() + ": " + Arrays.deepToString(e.getStackTrace()));
        }
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }


    public String getToken() {
        return token;
    }


    public void setToken(String token) {
        this.token = token;
    }


}
