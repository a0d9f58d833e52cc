/*
 * Generic encoding contract: maps one object to another, else throws EncoderException.
 */
package mobi.telredor.gog.security.base64;

public abstract interface Encoder {
	public abstract Object encode(Object source)
			throws EncoderException;
}
