/*
 * Contract for objects that turn themselves into a byte array, possibly throwing.
 */
package mobi.telredor.gog.commonpacket;

public interface _Data {
	byte[] toByte() throws Exception;
}
