/*
 * Encodes a request of exactly two bytes, the packet id followed by the packet type, with no
 * length field or body after them.
 */
package mobi.telredor.gog.commonpacket;

import java.util.Arrays;

public class PaymentCP extends _PacketBase {

	static _Logger Log_Error = _Logger.getLogger("Error_Log");
	@SuppressWarnings("unused")
	private static final int dataLeng = 1 + 1 +1;

	private byte maType;
	private String version;
	private String platform;
	private String gameId;

	public PaymentCP(byte id, byte type) {
		super(id, type);
	}

	@Override
	protected byte[] parseToBytes() {
		byte[] bs;
        try {			
        	bs = new byte[] {
                id,
                type,
        	};
		} catch (Exception e) {
			Log_Error.error("LoginCP, parseToBytes " + Arrays.deepToString(e.getStackTrace()));
			bs = null;
		}
        
		return bs;
	}

	@Override
	protected void parseToObject(byte[] data) {
		
	}

	public void setMapType(byte maType) {
		this.maType = maType;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}
}
