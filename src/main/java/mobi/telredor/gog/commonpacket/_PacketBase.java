package mobi.telredor.gog.commonpacket;

/**
 * Base of the framed packets: id and type are the first two body bytes.
 */
public abstract class _PacketBase implements _Data {
	protected byte id;
	protected byte type;

	public _PacketBase(byte id, byte type) {
		this.id = id;
		this.type = type;
	}

	/**
	 * These setters let one instance be sent again with another id or type.
	 */
	public void setId(byte id) {
		this.id = id;
	}

	public void setType(byte type) {
		this.type = type;
	}

	protected abstract byte[] parseToBytes();

	protected abstract void parseToObject(byte[] data);

	/**
	 * Serialisation goes through the shared _PacketUtil.
	 */
	@Override
	public byte[] toByte() throws Exception {
		return _PacketUtil.getInstance().packetToBytes(this);
	}
}
