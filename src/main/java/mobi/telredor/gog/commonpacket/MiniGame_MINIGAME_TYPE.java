/*
 * Decodes only the mini-game id from offset 2 of a packet, while encoding returns null.
 */
package mobi.telredor.gog.commonpacket;

import java.util.Arrays;

public class MiniGame_MINIGAME_TYPE extends _PacketBase {

	static _Logger Log_Error = _Logger.getLogger("Error_Log");
	@SuppressWarnings("unused")
	private static final int dataLeng = 4 + 2 +1;

	private byte miniGameId;
	

	public MiniGame_MINIGAME_TYPE(byte id, byte type) {
		super(id, type);
	}

	@Override
	protected byte[] parseToBytes() {
		return null;
	}

	@Override
	protected void parseToObject(byte[] data) {
		try{
			// An array shorter than three bytes throws; the exception is logged and miniGameId
			// keeps its previous value.
			miniGameId = data[2]; //3
		}catch (Exception e) {
            Log_Error.error("LoginCP, parseToObject " + Arrays.deepToString(e.getStackTrace()));
        }
	}

	public byte getMiniGameId() {
		return miniGameId;
	}

	public void setMiniGameId(byte miniGameId) {
		this.miniGameId = miniGameId;
	}

}
