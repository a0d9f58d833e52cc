/*
 * Checked exception that pairs a message with its cause; SecurityUtil.decrypt throws it when
 * decryption fails.
 */
package mobi.telredor.gog.security.base64;

public class CryptoException extends Exception {
	public CryptoException(String message, Throwable cause) {
		super(message, cause);
	}
}
