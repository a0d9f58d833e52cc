/*
 * Checked exception that wraps an underlying cause with a short message.
 */
package mobi.telredor.gog.security.base64;

public class EncoderException extends Exception {
	public EncoderException(String message, Throwable cause) {
		super(message, cause);
	}
}
