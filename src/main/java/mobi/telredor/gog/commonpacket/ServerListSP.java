/*
 * Encodes a server address reply (port, ip, map id and account id) after the id and type bytes,
 * with each string behind a 2-byte prefix. Decoding reads the port at offset 6 and the ip string
 * at offset 10. It then reads the map id and account id, finding each from the UTF-8 length of the
 * string before it.
 */
package mobi.telredor.gog.commonpacket;

import java.util.Arrays;

public class ServerListSP extends _PacketBase {

    static _Logger Log_Error = _Logger.getLogger("Error_Log");
    @SuppressWarnings("unused")
    private static final int dataLeng = 6;
    private int port = 0; //4
    private String ip = ""; //2 + UTF8
    private String mapId = ""; //2 + UTF8
    private String accountId = "";

    public ServerListSP(byte id, byte type) {
        super(id, type);
    }

    @Override
    protected byte[] parseToBytes() {
        byte[] bs;
        try {
            int leng = 2 + 4 + 2 + _ByteUtil.lengOfStringUTF8(ip) + 2 + _ByteUtil.lengOfStringUTF8(mapId) + 2 + _ByteUtil.lengOfStringUTF8(accountId);
            bs = new byte[leng];

            int index = 0;
            bs[index++] = id; //1
            bs[index++] = type; //2
            index = _ByteUtil.intToBytes(this.port, bs, index); //3-4-5-6
            index = _ByteUtil.stringToBytesUTF8(this.ip, bs, index);
            index = _ByteUtil.stringToBytesUTF8(this.mapId, bs, index);
            _ByteUtil.stringToBytesUTF8(this.accountId, bs, index);

        } catch (Exception e) {
        	// Here the exception is only printed, not logged, and the method returns null.
        	e.printStackTrace();
            bs = null;
        }

        return bs;
    }

    @Override
    protected void parseToObject(byte[] data) {
        int index = 2 + 4;
        try {
        	this.port =  _ByteUtil.bytesToInt(data, index);
        	index += 4;
            this.ip = _ByteUtil.bytesToStringUTF8(data, index);
            // With a 7-byte ip, the map id's prefix starts at 2 + 4 + 4 + 7 + 2 = 19.
            index = 2 + 4 + 4 + _ByteUtil.lengOfStringUTF8(ip) + 2; //12 + lengOfIp
            this.mapId = _ByteUtil.bytesToStringUTF8(data, index);
            index += _ByteUtil.lengOfStringUTF8(mapId) + 2;
            this.accountId = _ByteUtil.bytesToStringUTF8(data, index);
        } catch (Exception e) {
            Log_Error.error("ServerListSP, parseToObject " + Arrays.deepToString(e.getStackTrace()));
            e.printStackTrace();
        }
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMapId() {
        return mapId;
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

}
