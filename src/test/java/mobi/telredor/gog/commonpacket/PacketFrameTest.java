/*
 * Checks the packet framing: a two-byte length, the six-byte sign, then the packet body.
 * loginSPFrame builds a LoginSP frame by hand. The tests round-trip LoginCP and UpLevelSP, and
 * feed frames to _SignManager.identify, which returns the parsed packets and holds back bytes from
 * incomplete frames between calls.
 */
package mobi.telredor.gog.commonpacket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class PacketFrameTest {

	/** A LoginSP frame laid out as LoginSP.parseToObject reads it. */
	private static byte[] loginSPFrame(String sign, long coin, String accountId) throws Exception {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(body);
		// The body's fields are written in the order LoginSP.parseToObject reads them.
		d.write(new byte[] { 0, 0x02, 7, 1, 0 });
		d.writeLong(40);
		d.writeLong(500);
		d.writeLong(coin);
		d.writeLong(3);
		for (String s : new String[] { accountId, "", "", "Guest", "tok" }) {
			// The prefix is the char count, which equals the UTF-8 byte count for the ASCII values
			// used here.
			d.writeShort(s.length());
			d.write(s.getBytes("utf-8"));
		}
		ByteArrayOutputStream frame = new ByteArrayOutputStream();
		// The length counts the six sign bytes and the body, but not its own two bytes.
		new DataOutputStream(frame).writeShort(6 + body.size());
		frame.write(sign.getBytes("utf-8"));
		frame.write(body.toByteArray());
		return frame.toByteArray();
	}

	@Test
	public void loginCPIsFramedWithLengthAndSign() throws Exception {
		LoginCP cp = new LoginCP((byte) 0, (byte) 1);
		cp.setAccountType((byte) 1);
		cp.setDeviceId("device-1");
		cp.setWifiMacAddress("00:11");
		cp.setLinkAccount("link");
		byte[] frame = _PacketUtil.getInstance().packetToBytes(cp);

		// The length field equals everything after itself.
		assertEquals(frame.length - 2, _ByteUtil.bytesToShort(Arrays.copyOfRange(frame, 0, 2)));
		assertEquals("GOG-01", new String(frame, 2, 6, "utf-8"));
		assertArrayEquals(cp.toByte(), frame);
		LoginCP back = new LoginCP((byte) 0, (byte) 1);
		// The body starts at offset 8: two length bytes and six sign bytes.
		back.parseToObject(Arrays.copyOfRange(frame, 8, frame.length));
		assertEquals(1, back.getAccountType());
		assertEquals("device-1", back.getDeviceId());
		assertEquals("00:11", back.getWifiMacAddress());
		assertEquals("link", back.getLinkAccount());
	}

	@Test
	public void upLevelSPIsReadAsItIsWritten() {
		UpLevelSP up = new UpLevelSP((byte) 0, (byte) 9);
		up.setTableId((short) 258);
		up.setLevel("12");
		up.setLevelCoinReward("5000");
		up.setAccountIdUpLevel("u42");
		UpLevelSP back = new UpLevelSP((byte) 0, (byte) 9);
		// parseToBytes output fed straight back must give the same fields, including the short
		// table id 258.
		back.parseToObject(up.parseToBytes());
		assertEquals(258, back.getTableId());
		assertEquals("12", back.getLevel());
		assertEquals("5000", back.getLevelCoinReward());
		assertEquals("u42", back.getAccountIdUpLevel());
	}

	@Test
	public void loginSPIsParsedFromItsFrame() throws Exception {
		List<_Data> packets = _SignManager.identify(loginSPFrame("GOG-01", 123456789L, "u42"));

		assertEquals(1, packets.size());
		LoginSP sp = (LoginSP) packets.get(0);
		assertEquals(7, sp.getLevel());
		assertEquals(500, sp.getLevelNextPoint());
		assertEquals(123456789L, sp.getCoin());
		assertEquals("u42", sp.getAccountId());
		assertEquals("Guest", sp.getUsername());
		assertEquals("tok", sp.getToken());
	}

	@Test
	public void frameSplitAcrossReadsIsJoined() throws Exception {
		// Two copies of one frame are fed in three reads to check that partial input is kept until
		// it completes.
		byte[] frame = loginSPFrame("GOG-01", 5, "split");
		byte[] twoFrames = new byte[frame.length * 2];
		System.arraycopy(frame, 0, twoFrames, 0, frame.length);
		System.arraycopy(frame, 0, twoFrames, frame.length, frame.length);

		// Bytes 0 to 5 end before the 8-byte header is complete.
		assertTrue(_SignManager.identify(Arrays.copyOfRange(twoFrames, 0, 5)).isEmpty()); // the first read ends inside the sign
		// Up to byte 20 is still short of a whole frame.
		assertTrue(_SignManager.identify(Arrays.copyOfRange(twoFrames, 5, 20)).isEmpty());
		// The rest completes both frames, so both come out of this one call.
		List<_Data> packets = _SignManager.identify(Arrays.copyOfRange(twoFrames, 20, twoFrames.length));

		assertEquals(2, packets.size());
		assertEquals("split", ((LoginSP) packets.get(1)).getAccountId());
	}

	@Test
	public void badSignIsDroppedAndNextFrameStillParses() throws Exception {
		// A frame with a different sign yields no packet.
		assertTrue(_SignManager.identify(loginSPFrame("GOG-02", 5, "bad")).isEmpty());

		// The rejected frame leaves nothing behind that would spoil the next one.
		List<_Data> packets = _SignManager.identify(loginSPFrame("GOG-01", 6, "good"));
		assertEquals(1, packets.size());
		assertEquals("good", ((LoginSP) packets.get(0)).getAccountId());
	}
}
