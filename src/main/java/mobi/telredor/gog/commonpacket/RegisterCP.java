/*
 * Encodes and decodes a registration record: after the id and type bytes come the group, game and
 * app id bytes, a 4-byte port at offsets 5 to 8, and the ip string from offset 9. Both directions
 * use this layout, but decoding does not touch the id and type fields.
 */
package mobi.telredor.gog.commonpacket;

import java.util.Arrays;

public class RegisterCP extends _PacketBase {

	static _Logger Log_Error = _Logger.getLogger("Error_Log");
	@SuppressWarnings("unused")
	private static final int dataLeng = 5 + 4;

	private byte groupId = 0;
	private byte gameId = 0;
	private byte appId = 0;
	private int port = 0;
	private String ip = "";

	public RegisterCP(byte id, byte type) {
		super(id, type);
	}

	@Override
	protected byte[] parseToBytes() {

		byte[] bs;
		try {			
			// The buffer is 11 bytes plus the ip's UTF-8 length: two header bytes, the string
			// prefix, three id bytes and the port. An 8-byte ip gives 19.
			int leng = 2  + 2 + 1 + 1 + 1 + 4 + _ByteUtil.lengOfStringUTF8(ip);
			bs = new byte[leng];
			
			int index = 0;
			bs[index++] = id;
			bs[index++] = type;
			bs[index++] = this .groupId;
			bs[index++] = this .gameId;
			bs[index++] = this .appId;
			index = _ByteUtil.intToBytes(this .port,bs,index); //6-7-8-9
			_ByteUtil.stringToBytesUTF8(this .ip,bs,index);
			
		} catch (Exception e) {
			Log_Error.error("ServerListCP, parseToBytes " + Arrays.deepToString(e.getStackTrace()));
			bs = null;
		}
        
		return bs;
	}

	@Override
	protected void parseToObject(byte[] data) {
		try{
			groupId = data[2]; //3	 
			gameId = data[3];  //4
			appId = data[4]; //5	 
			int index = 5 ;
			port = _ByteUtil.bytesToInt(data, index); //6-7-8-9
			index += 4; //10
			ip = _ByteUtil.bytesToStringUTF8(data, index);
		}catch (Exception e) {
            // On a short array, fields read before the failure keep their new values and the rest
            // keep their old ones.
            Log_Error.error("ServerListCP, parseToObject " + Arrays.deepToString(e.getStackTrace()));
        }
	}

	public byte getGroupId() {
		return groupId;
	}

	public void setGroupId(byte groupId) {
		this.groupId = groupId;
	}

	public byte getGameId() {
		return gameId;
	}

	public void setGameId(byte gameId) {
		this.gameId = gameId;
	}

	public byte getAppId() {
		return appId;
	}

	public void setAppId(byte appId) {
		this.appId = appId;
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

	
	
}
