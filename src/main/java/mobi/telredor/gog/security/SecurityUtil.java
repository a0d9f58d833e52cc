/*
 * Encrypts and decrypts bytes and strings with one fixed AES key in CBC mode with PKCS5 padding,
 * hashes text with MD5 as lowercase hex, and returns a fixed signature string. The byte-level
 * encrypt puts a fresh 16-byte IV in front of the cipher text, and the byte-level decrypt reads
 * the IV back from that same place, so output from one is only readable by the other. The string
 * methods wrap these two with UTF-8 and URL-safe Base64, and the string decrypt turns every
 * failure into null instead of an exception.
 */
package mobi.telredor.gog.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;

import mobi.telredor.gog.security.base64.CryptoException;

/**
 * The cipher shared by the client and its servers: AES/CBC with a random IV in front of the
 * cipher text. Strings travel as URL-safe Base64.
 */
public class SecurityUtil {
	private static final byte[] KEY = "telredor-gog-key".getBytes(StandardCharsets.UTF_8);
	private static final String SIGNATURE = "telredor-gog-sign";
	/**
	 * One shared generator supplies every IV, so each encryption draws fresh random bytes.
	 */
	private static final SecureRandom RANDOM = new SecureRandom();

	public static byte[] encrypt(byte[] data) {
		try {
			byte[] iv = new byte[16];
			// A new random IV on each call makes equal plain texts encrypt to different outputs.
			RANDOM.nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
			byte[] body = cipher.doFinal(data);
			// copyOf pads the IV with zeros out to the full length, and the cipher text then
			// overwrites those zeros; a 5-byte input pads to one 16-byte block, so the result is
			// 32 bytes.
			byte[] result = Arrays.copyOf(iv, iv.length + body.length);
			System.arraycopy(body, 0, result, iv.length, body.length);
			return result;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static byte[] decrypt(byte[] data) throws CryptoException {
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			// The first 16 bytes are taken as the IV; input that is shorter or null fails inside
			// the try and is rethrown as a CryptoException.
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(data, 0, 16));
			return cipher.doFinal(data, 16, data.length - 16);
		} catch (Exception e) {
			throw new CryptoException("can't decrypt", e);
		}
	}

	public static String encrypt(String text) {
		return Base64.encodeBase64URLSafeString(encrypt(text.getBytes(StandardCharsets.UTF_8)));
	}

	/** Returns null for anything that this cipher did not make. */
	public static String decrypt(String text) {
		try {
			// decodeBase64 accepts both the URL-safe and the standard alphabet, and trim drops any
			// surrounding whitespace first; null text fails at trim and also yields null.
			return new String(decrypt(Base64.decodeBase64(text.trim())), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	public static String MD5Hash(String text) {
		try {
			return Hex.encodeHexString(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static String getSignature() {
		return SIGNATURE;
	}
}
