/*
 * Sends a click packet holding the id, the type and a length-prefixed data string. It decodes a
 * reply with a different layout: a status byte, a 2-byte coin value, a 4-byte total, an item
 * count, then that many 2-byte coin items.
 */
package mobi.telredor.gog.commonpacket;

import java.util.Arrays;

public class MiniGame_MINIGAME_CLICK extends _PacketBase {

	static _Logger Log_Error = _Logger.getLogger("Error_Log");
	@SuppressWarnings("unused")
	private static final int dataLeng = 2;
	private String data = "";

	
	private byte status;
	private short coin;
	private long totalCoin =0;
	private byte itemCount;
	private short[] coinItem;	

	public MiniGame_MINIGAME_CLICK (byte id, byte type) {
		super(id, type);
	}

	@Override
	protected byte[] parseToBytes() {

		byte[] bs;
		try {			
			int leng = 2 + 2 + _ByteUtil.lengOfStringUTF8(data);
			bs = new byte[leng];
			
			int index = 0;
			bs[index++] = id;
			bs[index++] = type;
			
			_ByteUtil.stringToBytesUTF8(data,bs,index);
			
		} catch (Exception e) {
			Log_Error.error("LoginCP, parseToBytes " + Arrays.deepToString(e.getStackTrace()));
			bs = null;
		}
        
		return bs;
	}

	@Override
	protected void parseToObject(byte[] data) {
		try{
			int index = 2 ;
			status = data[index++];		//3	
			coin = _ByteUtil.bytesToShort(data, index);  //45
			index += 2; //6
			// The total arrives as a 4-byte int widened to long, so its value always stays within
			// the int range.
			totalCoin = _ByteUtil.bytesToInt(data, index); //6-7-8-9
			index += 4; //10
			itemCount = data[index++]; //11
			// A count of zero, or a negative one from a byte above 127, leaves coinItem as it was,
			// which is null on a fresh object. Each item adds two bytes, so three items read from
			// offset 11 end at offset 17.
			if(itemCount > 0){
				coinItem = new short[itemCount];
				for(int i = 0; i < itemCount; i++){
					coinItem[i] = _ByteUtil.bytesToShort(data, index);
					index += 2;
				}
			}
		}catch (Exception e) {
            e.printStackTrace();
        }
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public short getCoin() {
		return coin;
	}

	public byte getStatus() {
		return status;
	}

	public byte getItemCount() {
		return itemCount;
	}

	public short[] getCoinItem() {
		return coinItem;
	}
	public long getTotalCoin() {
		return totalCoin;
	}

}
