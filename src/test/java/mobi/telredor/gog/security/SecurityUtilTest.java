package mobi.telredor.gog.security;

import static org.junit.Assert.*;

import org.junit.Test;

import mobi.telredor.gog.security.base64.CryptoException;

public class SecurityUtilTest {
	@Test
	public void stringsAndBytesComeBack() throws Exception {
		String text = "userid=42&name=Nguyễn";
		String secret = SecurityUtil.encrypt(text);
		assertNotEquals(text, secret);
		assertEquals(text, SecurityUtil.decrypt(secret));
		byte[] png = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2};
		assertArrayEquals(png, SecurityUtil.decrypt(SecurityUtil.encrypt(png)));
	}

	@Test
	public void whatItCannotDecryptGivesNull() {
		assertNull(SecurityUtil.decrypt("dGhpcyBpcyBub3QgYSBjaXBoZXIgdGV4dCBhdCBhbGwu"));
		assertNull(SecurityUtil.decrypt("not base64 at all !"));
		try {
			SecurityUtil.decrypt(new byte[] {1, 2, 3});
			fail();
		} catch (CryptoException expected) {
		}
	}

}
