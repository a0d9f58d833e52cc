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
		// The type short is written only by the outermost call of each encoding, so nested calls
		// do not repeat it and encoding the same instance again writes it again.
		boolean outermost = firstTime;
		if (firstTime) {
			dos.writeShort(type);
			firstTime = false;
		}
		try {
			super.parseToBytes(dos, obj);
		} finally {
			if (outermost) {
				firstTime = true;
			}
		}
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
