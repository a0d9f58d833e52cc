/*
 * Converts primitives, strings and serialized objects to and from byte arrays, using big-endian
 * order except in shortToBytes_2. The writer overloads that take (receiverData, position) copy
 * bytes into a caller's buffer and return the next free position, so calls can be chained. The
 * buffer must already be large enough. The reader overloads that take startPos copy a fixed number
 * of bytes from that offset and do not report how far they read, so the caller advances its own
 * offset. Strings use a two-byte length prefix followed by UTF-8 bytes, and
 * bytesToStringUTF8(byte[], int) reads that same layout.
 */
package mobi.telredor.gog.commonpacket;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;

public class _ByteUtil {

	/**
	 * Uses Java serialization, and toObject reverses it. The flush before toByteArray makes sure
	 * any bytes still held in the object stream's buffer reach bos.
	 */
	public static byte[] objectToByte(Object obj) throws Exception {
		byte[] bytes = null;
		ByteArrayOutputStream bos = null;
		ObjectOutput out = null;
		try {
			bos = new ByteArrayOutputStream();
			out = new ObjectOutputStream(bos);
			out.writeObject(obj);
			out.flush();
			bytes = bos.toByteArray();
		} finally {
			if (out != null) {
				out.close();
			}
			if (bos != null) {
				bos.close();
			}
		}
		return bytes;
	}
	
	public static byte booleanToByte(boolean bool) throws Exception{
		return (byte) (bool?1:0);
	}

	/**
	 * Builds the same eight big-endian bytes as longToBytes by shifting, so 0x0102030405060708L
	 * gives 01 02 03 04 05 06 07 08.
	 */
	public static byte[] longToBytes_2(long x) throws Exception {
		return new byte[] { (byte) (x >> 56), (byte) (x >> 48), (byte) (x >> 40), (byte) (x >> 32), (byte) (x >> 24),
				(byte) (x >> 16), (byte) (x >> 8), (byte) (x) };
	}

	/**
	 * Writes eight bytes at position and returns position + 8.
	 */
	public static int longToBytes(long x, byte[] receiverData, int position) throws Exception {
		byte[] byt = longToBytes(x);
		return setToDataBytes(receiverData, byt, position);
	}
	
	public static byte[] longToBytes(long longs) throws Exception{
	    return ByteBuffer.allocate(8).putLong(longs).array();
	}

	/**
	 * Returns 0 for null and counts UTF-8 bytes rather than characters, so "é" gives 2.
	 */
	public static int lengOfStringUTF8(String string) throws Exception {
		return (string==null) ? 0 : string.getBytes("utf-8").length;
	}

	public static byte[] stringToBytesUTF8(String string) throws Exception {
		return string.getBytes("utf-8");
	}

	/**
	 * Writes the byte length as a short and then the bytes. A null string writes only the zero
	 * length. For example, "ab" at position 0 writes 00 02 61 62 and returns 4. The length must
	 * fit in a short to be read back intact.
	 */
	public static int stringToBytesUTF8(String string, byte[] receiverData, int position) throws Exception {
		short lengProperty = (short) lengOfStringUTF8(string);
		byte[] byt = shortToBytes(lengProperty);
		position = setToDataBytes(receiverData, byt, position);
		if (string != null) {
			byt = stringToBytesUTF8(string);
			position = setToDataBytes(receiverData, byt, position);
		}
		return position;
	}

	public static byte[] intToBytes_2(int x) throws Exception {
		return new byte[] { (byte) (x >> 24), (byte) (x >> 16), (byte) (x >> 8), (byte) (x) };
	}

	public static int intToBytes(int x, byte[] receiverData, int position) throws Exception {
		byte[] byt = intToBytes(x);
		return setToDataBytes(receiverData, byt, position);
	}
	
	public static byte[] intToBytes(int ints) throws Exception{
	    return ByteBuffer.allocate(Integer.BYTES).putInt(ints).array();
	}
	
	public static int shortToBytes(short shorts, byte[] receiverData, int position) throws Exception {
		byte[] byt = shortToBytes(shorts);
		return setToDataBytes(receiverData, byt, position);
	}
	
	public static byte[] shortToBytes(short shorts) throws Exception{
		return ByteBuffer.allocate(Short.BYTES).putShort(shorts).array();
	}

	/**
	 * Puts the low byte first, unlike shortToBytes, so 0x0102 gives 02 01.
	 */
	public static byte[] shortToBytes_2(short value) throws Exception {
		return new byte[] { (byte) (value & 0xFF), (byte) ((value >>> 8) & 0xFF) };
	}

	/**
	 * The bytes must hold a stream written by objectToByte or another ObjectOutputStream,
	 * otherwise readObject throws.
	 */
	public static Object toObject(byte[] bytes) throws Exception {
		Object obj = null;
		ByteArrayInputStream bis = null;
		ObjectInputStream ois = null;
		try {
			bis = new ByteArrayInputStream(bytes);
			ois = new ObjectInputStream(bis);
			obj = ois.readObject();
		} finally {
			if (bis != null) {
				bis.close();
			}
			if (ois != null) {
				ois.close();
			}
		}
		return obj;
	}
	
	/**
	 * Only the value 1 gives true. Every other value, including 2, gives false.
	 */
	public static boolean byteToBoolean(byte b) throws Exception{
		return b==(byte) 1;
	}

	/**
	 * Masks each lower byte with 0xffL so that sign extension of a negative byte cannot fill the
	 * higher bits.
	 */
	public static long bytesToLong_2(final byte[] readByteArray) throws Exception {
		return (((long) readByteArray[0] << 56) | ((readByteArray[1] & 0xffL) << 48)
				| ((readByteArray[2] & 0xffL) << 40) | ((readByteArray[3] & 0xffL) << 32)
				| ((readByteArray[4] & 0xffL) << 24) | ((readByteArray[5] & 0xffL) << 16)
				| ((readByteArray[6] & 0xffL) << 8) | ((readByteArray[7] & 0xffL) << 0));
	}
	
	public static long bytesToLong(byte[] bytes) throws Exception{
	    return ByteBuffer.wrap(bytes).getLong();
	}
	
	/**
	 * Reads the eight bytes starting at startPos and throws ArrayIndexOutOfBoundsException if
	 * fewer remain. Callers then add 8 to their own offset.
	 */
	public static long bytesToLong(byte[] readByteArray, int startPos) throws Exception{
	    byte[] byt = new byte[8];
	    for (int i = 0; i < 8; i++) {
	      byt[i] = readByteArray[startPos];
	      startPos++;
	    }
	    return ByteBuffer.wrap(byt).getLong();
	}

	public static String bytesToStringUTF8(byte[] readByteArray) throws Exception {
		return new String(readByteArray, "utf-8");
	}
	
	/**
	 * A zero length returns "", so a null written by stringToBytesUTF8 reads back as an empty
	 * string. The caller must advance its offset by 2 plus the byte length.
	 */
	public static String bytesToStringUTF8(byte[] readByteArray, int startPos) throws Exception{
		// two-byte length prefix followed by the UTF-8 bytes
		int lengProperty = getPropertyLeng(readByteArray,startPos);
		if (lengProperty != 0) {
			startPos+=2;
			byte[] ByteArrayOut = new byte[lengProperty];
			for (int i = 0; i < ByteArrayOut.length; i++) {
				ByteArrayOut[i] = readByteArray[startPos];
				startPos++;
			}
			return new String(ByteArrayOut, "utf-8");
		} else {
			return "";
		}
	}
	
	/**
	 * Leaves the top byte unmasked so its sign gives the sign of the result. This is the same
	 * value that bytesToInt returns.
	 */
	public static int bytesToInt_2(byte[] sizeBytes) throws Exception {
		return ((sizeBytes[0] << 24) | ((sizeBytes[1] & 0xff) << 16) | ((sizeBytes[2] & 0xff) << 8)
				| (sizeBytes[3] & 0xff));
	}
	
	public static int bytesToInt(byte[] readByteArray, int startPos) throws Exception{
	    byte[] byt = new byte[4];
	    for (int i = 0; i < 4; i++) {
	      byt[i] = readByteArray[startPos];
	      startPos++;
	    }
	    return ByteBuffer.wrap(byt).getInt();
	}
	
	public static int bytesToInt(byte[] readByteArray) throws Exception{
	    return ByteBuffer.wrap(readByteArray).getInt();
	}
	
	public static short bytesToShort(byte[] bytes) throws Exception{
		return ByteBuffer.wrap(bytes).getShort();
	}
	
	public static short bytesToShort(byte[] readByteArray, int startPos) throws Exception{
	    byte[] byt = new byte[2];
	    for (int i = 0; i < 2; i++) {
	      byt[i] = readByteArray[startPos];
	      startPos++;
	    }
	    return ByteBuffer.wrap(byt).getShort();
	}

	/**
	 * Copies property_byte into receiverData starting at position and returns the index just past
	 * the last byte. If receiverData is too short, the method throws after some bytes may already
	 * have been written.
	 */
	public static int setToDataBytes(byte[] receiverData, byte[] property_byte, int position) throws Exception {
		for (int i = 0; i < property_byte.length; i++) {
			receiverData[position] = property_byte[i];
			position++;
		}
		return position;
	}

	private static int getPropertyLeng(byte[] readByteArray, int startPos) throws Exception {
		byte[] byt = new byte[2];
		for (int i = 0; i < 2; i++) {
			byt[i] = readByteArray[startPos];
			startPos++;
		}
		return bytesToShort(byt);
	}
	
	/**
	 * Uses string.length(), which counts UTF-16 chars. For "é" this gives 00 01, while
	 * stringToBytesUTF8 writes 00 02.
	 */
	public static byte[] lengOfPropertyToBytes(String string) throws Exception {
		Short lengProperty = (short) string.length();
		if(lengProperty>Short.MAX_VALUE) return null;
		else return _ByteUtil.shortToBytes(lengProperty);
	}
	
	/**
	 * Returns a new array with firstArray's bytes followed by secondArray's bytes.
	 */
	public static byte[] mergeArray(byte[] firstArray,byte[] secondArray) {
		byte[] data = new byte[firstArray.length + secondArray.length];
		System.arraycopy(firstArray, 0, data, 0, firstArray.length);
		System.arraycopy(secondArray, 0, data, firstArray.length, secondArray.length);
	
		return data;
	}

	/**
	 * Merges left to right in pairs, so {1}, {2,3}, {4} gives {1,2,3,4}. A null argument or fewer
	 * than two arrays returns null.
	 */
	public static byte[] mergeArray(byte[]... arrays) {
		byte[] data = null;

		if (arrays == null || arrays.length <= 1)
			return data;

		data = arrays[0];
		for (int index = 1; index < arrays.length; index++) {
			data = mergeArray(data, arrays[index]);
		}

		return data;
	}
}
