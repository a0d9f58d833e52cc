/*
 * Packs a thread number and four strings (game id, app id, account at lobby and account number)
 * after the id and type bytes, and parses them back in the same order. Each string takes a 2-byte
 * prefix plus its UTF-8 bytes. Decoding finds each next string by re-measuring the UTF-8 length of
 * the value it just decoded.
 */
package mobi.telredor.gog.commonpacket;

import java.util.Arrays;

public class MonitorLobbySP extends _PacketBase {

	static _Logger Log_Error = _Logger.getLogger("Error_Log");
	@SuppressWarnings("unused")
	private static final int dataLeng = 6;
	

	private int threadNumber = 0;
	private String gameId = "";
	private String appId = "";
	private String accountAtLobby = "";
	private String accountNumber = "";

	public MonitorLobbySP(byte id, byte type) {
		super(id, type);
	}

	@Override
	protected byte[] parseToBytes() {

		byte[] bs;
		try {			
			// The size is six bytes for the header and int, plus two bytes and the UTF-8 length
			// for each string, so four empty strings give 2 + 4 + 4 × 2 = 14 bytes.
			int leng = 2  + 4 + 2 + _ByteUtil.lengOfStringUTF8(gameId) + 2 + _ByteUtil.lengOfStringUTF8(appId) + 2 
					+ _ByteUtil.lengOfStringUTF8(accountAtLobby) + 2 + _ByteUtil.lengOfStringUTF8(accountNumber) ;
			bs = new byte[leng];
			
			int index = 0;
			bs[index++] = id;
			bs[index++] = type;
			index = _ByteUtil.intToBytes(this .threadNumber,bs,index); //3-4-5-6
			index = _ByteUtil.stringToBytesUTF8(this .gameId,bs,index);
			index = _ByteUtil.stringToBytesUTF8(this .appId,bs,index);
			index = _ByteUtil.stringToBytesUTF8(this .accountAtLobby,bs,index);
			_ByteUtil.stringToBytesUTF8(this .accountNumber,bs,index);
			
		} catch (Exception e) {
			Log_Error.error("MonitorLobbySP, parseToBytes " + Arrays.deepToString(e.getStackTrace()));
			bs = null;
		}
        
		return bs;
	}

	@Override
	protected void parseToObject(byte[] data) {
		int index = 2 ;
		try{
			threadNumber = _ByteUtil.bytesToInt(data, index); //3-4-5-6
			index += 4; //7
			gameId = _ByteUtil.bytesToStringUTF8(data, index);
			// The offset is rebuilt from the start rather than added to. With a 2-byte gameId such
			// as "g1", appId's prefix begins at 2 + 4 + 2 + 2 = 10.
			index = 2 + 4 + 2 + _ByteUtil.lengOfStringUTF8(gameId); //8 + lengOfGameId
			appId = _ByteUtil.bytesToStringUTF8(data, index);
			// Each later step adds the decoded string's byte length and its 2-byte prefix to reach
			// the next prefix.
			index += _ByteUtil.lengOfStringUTF8(appId) + 2; 
			accountAtLobby = _ByteUtil.bytesToStringUTF8(data, index);
			index += _ByteUtil.lengOfStringUTF8(accountAtLobby) + 2;
			accountNumber = _ByteUtil.bytesToStringUTF8(data, index);
		}catch (Exception e) {
            Log_Error.error("MonitorLobbySP, parseToObject " + Arrays.deepToString(e.getStackTrace()));
        }
	}

	public int getThreadNumber() {
		return threadNumber;
	}

	public void setThreadNumber(int threadNumber) {
		this.threadNumber = threadNumber;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAccountAtLobby() {
		return accountAtLobby;
	}

	public void setAccountAtLobby(String accountAtLobby) {
		this.accountAtLobby = accountAtLobby;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}
	
	
}
