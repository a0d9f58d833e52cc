/*
 * Encodes and decodes a mini-game state packet with one shared layout: packet id and type in the
 * first two bytes, the mini-game id byte at offset 2, the total coin count as an 8-byte long at
 * offsets 3 to 10, and the matrix string from offset 11. Encoding sizes the array from the
 * matrix's UTF-8 length. In both directions a caught exception is logged rather than thrown.
 */
package mobi.telredor.gog.commonpacket;

import java.util.Arrays;

public class MiniGameSP extends _PacketBase {

	static _Logger Log_Error = _Logger.getLogger("Error_Log");
	@SuppressWarnings("unused")
	private static final int dataLeng = 8 + 2 +1;

	private byte miniGameId;
	private long totalCoin;
	private String matrix;

	public MiniGameSP(byte id, byte type) {
		super(id, type);
	}

	@Override
	protected byte[] parseToBytes() {
		// On any exception while sizing or writing, the stack trace is logged and null is returned
		// instead of a partly filled array.
		byte[] bs;
		try {			
			// Two header bytes plus dataLeng of 11 leaves room for the id byte, the 8-byte long and
			// the 2-byte string length prefix; for a 5-byte matrix that is 2 + 11 + 5 = 18.
			int leng = 2 + dataLeng + _ByteUtil.lengOfStringUTF8(matrix);
			bs = new byte[leng];
			
			int index = 0;
			bs[index++] = id;// 1
			bs[index++] = type;// 2
	        bs[index++] = miniGameId; //3
	        index = _ByteUtil.longToBytes(totalCoin, bs, index);  //4-11
	        _ByteUtil.stringToBytesUTF8(matrix, bs, index);
		} catch (Exception e) {
			Log_Error.error("LoginCP, parseToBytes " + Arrays.deepToString(e.getStackTrace()));
			bs = null;
		}
        
		return bs;
	}

	@Override
	protected void parseToObject(byte[] data) {
		try{
			int index = 2;
			miniGameId = data[index++]; //3
			totalCoin = _ByteUtil.bytesToLong(data, index); //4-11
			index += 8; // 12
			matrix = _ByteUtil.bytesToStringUTF8(data, index);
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

	public long getTotalCoin() {
		return totalCoin;
	}

	public void setTotalCoin(long totalCoin) {
		this.totalCoin = totalCoin;
	}

	public String getMatrix() {
		return matrix;
	}

	public void setMatrix(String matrix) {
		this.matrix = matrix;
	}

}
