package mobi.telredor.gog.commonpacket;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Reflection-based packet base that prefixes a 2-byte type before the fields written by _Packet.
 */
public abstract class PacketBase2 extends _Packet {
	private boolean firstTime = true;

	protected short type;

	public PacketBase2(short type) {
		this.type = type;
	}

	public PacketBase2(byte[] data) {
		super(data);
	}

	@Override
	protected void parseToBytes(DataOutputStream dos, Object obj) throws IllegalArgumentException, IllegalAccessException, IOException {
		// The type short is written only on the first call, so reusing the same instance to encode
		// again omits the type.
		if (firstTime) {
			dos.writeShort(type);
			firstTime = false;
		}
		super.parseToBytes(dos, obj);
	}

	@Override
	protected PacketBase2 parseToObject(DataInputStream dis) throws IOException, InstantiationException, IllegalAccessException {
		// The type is read before the superclass reads the fields, matching the write order above.
		type = dis.readShort();
		super.parseToObject(dis);
		return this;
	}

	@Override
	public byte[] toByte() throws Exception{
		return _PacketUtil2.getInstance().packetToBytes(this);
	}

	public short getType() {
		return type;
	}

	public void setType(short type) {
		this.type = type;
	}
}
