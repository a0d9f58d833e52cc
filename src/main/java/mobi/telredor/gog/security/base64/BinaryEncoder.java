/*
 * Encoder narrowed to byte arrays: encode maps source bytes to encoded bytes.
 */
package mobi.telredor.gog.security.base64;

public abstract interface BinaryEncoder extends Encoder {
	public abstract byte[] encode(byte[] source)
			throws EncoderException;
}
