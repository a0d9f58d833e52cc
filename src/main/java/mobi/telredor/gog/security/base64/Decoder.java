/*
 * Generic decoding contract: maps one object to another, else throws DecoderException.
 */
package mobi.telredor.gog.security.base64;

public abstract interface Decoder {
	public abstract Object decode(Object source)
			throws DecoderException;
}
