/*
 * Carries the same record layout as RegisterCP: id and type, the group, game and app id bytes, a
 * 4-byte port from offset 5 and an ip string from offset 9. Unlike RegisterCP, decoding also
 * restores the id and type from the first two bytes through the base setters, and both directions
 * are public.
 */
package mobi.telredor.gog.commonpacket;

import java.util.Arrays;

public class RegisterSP extends _PacketBase {

	static _Logger Log_Error = _Logger.getLogger("Error_Log");
	@SuppressWarnings("unused")
	private static final int dataLeng = 5 + 4;

	private byte groupId = 0;
	private byte gameId = 0;
	private byte appId = 0;
	private int port = 0;
	private String ip = "";

	public RegisterSP(byte id, byte type) {
		super(id, type);
	}

	@Override
	public byte[] parseToBytes() {

		byte[] bs;
		try {			
			int leng = 2  + 2 + 1 + 1 + 1 + 4 + _ByteUtil.lengOfStringUTF8(ip);
			bs = new byte[leng];
			
			int index = 0;
			bs[index++] = id;
			bs[index++] = type;
			bs[index++] = groupId;
			bs[index++] = gameId;
			bs[index++] = appId;
			index = _ByteUtil.intToBytes(port,bs,index); //6-7-8-9
			_ByteUtil.stringToBytesUTF8(ip,bs,index);
			
		} catch (Exception e) {
			Log_Error.error("RegisterSP, parseToBytes " + Arrays.deepToString(e.getStackTrace()));
			bs = null;
		}
        
		return bs;
	}

	@Override
	public void parseToObject(byte[] data) {
		try{
			setId(data[0]);
			setType(data[1]);
			// Offsets 3 and 4 are read into gameId then appId, the same order written above.
			setGroupId(data[2]); //3	 
			setGameId(data[3]);  //4
			setAppId(data[4]); //5	 
			int index = 5 ;
			this.port = _ByteUtil.bytesToInt(data, index); //6-7-8-9
			index += 4; //10
			this.ip = _ByteUtil.bytesToStringUTF8(data, index);
		}catch (Exception e) {
            // The exception is only logged, so fields decoded before the failure keep their new
            // values and the later ones keep their old values.
            Log_Error.error("RegisterSP, parseToBytes " + Arrays.deepToString(e.getStackTrace()));
        }
	}

	public byte getAppId() {
		return appId;
	}

	public void setAppId(byte appId) {
		this.appId = appId;
	}

	public byte getGameId() {
		return gameId;
	}

	public void setGameId(byte gameId) {
		this.gameId = gameId;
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

	public byte getGroupId() {
		return groupId;
	}

	public void setGroupId(byte groupId) {
		this.groupId = groupId;
	}
}
