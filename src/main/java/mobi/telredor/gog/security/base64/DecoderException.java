/*
 * Checked exception that carries a message together with the cause behind it.
 */
package mobi.telredor.gog.security.base64;

public class DecoderException extends Exception {
	public DecoderException(String message, Throwable cause) {
		super(message, cause);
	}
}
