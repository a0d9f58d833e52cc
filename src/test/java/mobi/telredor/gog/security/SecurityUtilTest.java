/*
 * Tests SecurityUtil's encrypt and decrypt for strings and for byte arrays. Bad string input
 * yields null, while bad byte input throws CryptoException.
 */
package mobi.telredor.gog.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import mobi.telredor.gog.security.base64.CryptoException;

public class SecurityUtilTest {

	@Test
	public void stringRoundTripIsUrlSafeText() {
		String plain = "userid=42&name=Người chơi";
		String cipher = SecurityUtil.encrypt(plain);

		// The output uses only letters, digits, _ and -, and two encryptions of the same text
		// differ, yet the first still decrypts.
		assertTrue(cipher.matches("[A-Za-z0-9_-]+"));
		assertNotEquals(cipher, SecurityUtil.encrypt(plain));
		assertEquals(plain, SecurityUtil.decrypt(cipher));
	}

	@Test
	public void bytesRoundTrip() throws Exception {
		// The bytes include 0 and 0xff, so the round trip covers input that is not text.
		byte[] png = { (byte) 0x89, 'P', 'N', 'G', 0, 1, 2, 3, (byte) 0xff };

		assertArrayEquals(png, SecurityUtil.decrypt(SecurityUtil.encrypt(png)));
	}

	@Test
	public void undecryptableStringGivesNull() {
		assertNull(SecurityUtil.decrypt("not a cipher text!"));
		assertNull(SecurityUtil.decrypt(""));
		assertNull(SecurityUtil.decrypt("QUJDREVGR0hJSktMTU5PUFFSU1RVVldYWVo0NTY3ODk="));
		String cipher = SecurityUtil.encrypt("tampered");
		// Cutting two characters off a real ciphertext must give null rather than throw.
		assertNull(SecurityUtil.decrypt(cipher.substring(0, cipher.length() - 2)));
	}

	@Test(expected = CryptoException.class)
	public void undecryptableBytesThrowCryptoException() throws Exception {
		// The byte overload reports failure by throwing instead of returning null.
		SecurityUtil.decrypt(new byte[40]);
	}
}
