/*
 * Decoder narrowed to byte arrays: decode maps source bytes to decoded bytes.
 */
package mobi.telredor.gog.security.base64;

public abstract interface BinaryDecoder extends Decoder {
	public abstract byte[] decode(byte[] source)
			throws DecoderException;
}
