package mobi.telredor.gog.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;

/**
 * ByteBuffer-based helpers write big-endian. The write helpers return the next free index so calls
 * can be chained over one buffer.
 */
public class ByteUtil {

	public final static int LENG_SHORT = 2;
	public final static int LENG_INT = 4;
	public final static int LENG_LONG = 8;
	/**
	 * Size of the short length prefix that comes before each encoded string.
	 */
	public final static int LENG_STRING = 2;

	/**
	 * From object to byte
	 * 
	 * @param obj
	 * @return
	 * @throws Exception
	 */
	public static byte[] objectToByte(Object obj) throws Exception {
		// Java serialization; obj and everything it references must be Serializable.
		ByteArrayOutputStream bos = null;
		ObjectOutput oos = null;
		try {
			bos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(bos);
			oos.writeObject(obj);
			oos.flush();
			return bos.toByteArray();
		} finally {
			if (oos != null) {
				oos.close();
			}
			if (bos != null) {
				bos.close();
			}
		}
	}

	public static byte booleanToByte(boolean bl) throws Exception {
		return bl ? (byte) 1 : (byte) 0;
	}

	/**
	 * Change a long primitive type to a byte array type
	 * 
	 * @param longs
	 * @return
	 */
	public static byte[] longToBytes_2(long longs) throws Exception {
		return new byte[] { (byte) (longs >> 56), (byte) (longs >> 48),
				(byte) (longs >> 40), (byte) (longs >> 32), (byte) (longs >> 24),
				(byte) (longs >> 16), (byte) (longs >> 8), (byte) longs };
	}

	/**
	 * Writes 8 bytes at index and returns index + 8. The data array must have room for them.
	 */
	public static int longToBytes(long longs, byte[] data, int index)
			throws Exception {
		byte[] bytes = longToBytes(longs);
		index = setToDataBytes(data, bytes, index);
		return index;
	}

	public static byte[] longToBytes(long longs) throws Exception {
		return ByteBuffer.allocate(LENG_LONG).putLong(longs).array();
	}

	/**
	 * The length (number of bytes) of the string when converted to an
	 * array of bytes type utf-8
	 * 
	 * @param str
	 * @return
	 */
	public static int lengOfStringUTF8(String str) throws Exception {
		return str.getBytes("utf-8").length;

	}

	/**
	 * String to byte using utf-8 standard
	 * 
	 * @param str
	 * @return
	 * @throws Exception
	 */
	public static byte[] stringToBytesUTF8(String str) throws Exception {
		return str.getBytes("utf-8");
	}

	/**
	 * String to byte using utf-8 standard and put in data with start index,
	 * preceded by its length as a short
	 * 
	 * @param str
	 * @param data
	 * @param index
	 * @return
	 * @throws Exception
	 */
	public static int stringToBytesUTF8(String str, byte[] data, int index)
			throws Exception {
		byte[] bytes = stringToBytesUTF8(str);
		// The prefix counts UTF-8 bytes, not chars, and must fit in a short (at most 32767). For
		// example "é" is written as 00 02 C3 A9.
		short leng = (short) lengOfStringUTF8(str);
		byte[] bytes_leng = shortToBytes(leng);
		index = setToDataBytes(data, bytes_leng, index);
		index = setToDataBytes(data, bytes, index);
		return index;
	}

	/**
	 * Change an int primitive type to a byte array type
	 * 
	 * @param ints
	 * @return
	 */
	public static byte[] intToBytes_2(int ints) throws Exception {
		return new byte[] { (byte) (ints >> 24), (byte) (ints >> 16),
				(byte) (ints >> 8), (byte) ints };
	}

	public static int intToBytes(int ints, byte[] data, int index)
			throws Exception {
		byte[] bytes = intToBytes(ints);
		index = setToDataBytes(data, bytes, index);
		return index;
	}

	public static byte[] intToBytes(int ints) throws Exception {
		return ByteBuffer.allocate(LENG_INT).putInt(ints).array();
	}

	public static int shortToBytes(short shorts, byte[] data, int index)
			throws Exception {
		byte[] bytes = shortToBytes(shorts);
		index = setToDataBytes(data, bytes, index);
		return index;
	}

	public static byte[] shortToBytes(short shorts) throws Exception {
		return ByteBuffer.allocate(LENG_SHORT).putShort(shorts).array();
	}

	/**
	 * Low byte first, the reverse of shortToBytes. For example 0x0102 becomes 02 01.
	 */
	public static byte[] shortToBytes_2(short value) throws Exception {
		return new byte[] { (byte) (value & 0xFF),
				(byte) ((value >>> 8) & 0xFF) };
	}

	/**
	 * From byte to object
	 * 
	 * @param bytes
	 * @return
	 * @throws Exception
	 */
	public static Object toObject(byte[] bytes) throws Exception {
		ByteArrayInputStream bis = null;
		ObjectInputStream ois = null;
		// Input must be a Java serialization stream whose classes are on the classpath.
		try {
			bis = new ByteArrayInputStream(bytes);
			ois = new ObjectInputStream(bis);
			return ois.readObject();
		} finally {
			if (bis != null) {
				bis.close();
			}
			if (ois != null) {
				ois.close();
			}
		}
	}

	/**
	 * A byte equal to 1 means true
	 * 
	 * @param bytes
	 * @return
	 * @throws Exception
	 */
	public static boolean byteToBoolean(byte bytes) throws Exception {
		// Only the value 1 means true; 2 or any other value is false.
		return (bytes == (byte) 0x0001);
	}

	/**
	 * Change the first 8 bytes of an array to a long primitive
	 * 
	 * @param bytes
	 * @return
	 * @throws Exception
	 */
	public static long bytesToLong_2(byte[] bytes) throws Exception {
		// bytes[0] keeps its sign and fills the top byte. The other bytes are masked with 0xff so
		// their sign bits do not spread into the higher bytes.
		return (((long) bytes[0]) << 56)
				| (((long) bytes[1] & 0xff) << 48)
				| (((long) bytes[2] & 0xff) << 40)
				| (((long) bytes[3] & 0xff) << 32)
				| (((long) bytes[4] & 0xff) << 24)
				| (((long) bytes[5] & 0xff) << 16)
				| (((long) bytes[6] & 0xff) << 8) | (((long) bytes[7] & 0xff) << 0);
	}

	public static long bytesToLong(byte[] bytes) throws Exception {
		// Reads the first 8 bytes; a shorter array throws BufferUnderflowException.
		return ByteBuffer.wrap(bytes).getLong();
	}

	/**
	 * The index is not returned; the caller moves on by LENG_LONG itself.
	 */
	public static long bytesToLong(byte[] bytes, int index) throws Exception {
		byte[] byt = new byte[LENG_LONG];

		for (int i = 0; i < LENG_LONG; i++) {
			byt[i] = bytes[index];
			index++;
		}
		return ByteBuffer.wrap(byt).getLong();
	}

	/**
	 * Convert byte array type UTF-8 to a string
	 * 
	 * @param bytes
	 * @return
	 * @throws Exception
	 */
	public static String bytesToStringUTF8(byte[] bytes) throws Exception {
		return new String(bytes, "utf-8");
	}

	/**
	 * String in byte from start index having length = short
	 * 
	 * @param data
	 * @param index
	 * @return
	 * @throws Exception
	 */
	public static String bytesToStringUTF8(byte[] data, int index)
			throws Exception {
		// Reads the 2-byte prefix written by stringToBytesUTF8(str, data, index). The caller must
		// then move on by 2 + that length.
		int stringLeng = getPropertyLeng(data, index);

		index += 2;
		byte[] bytes = new byte[stringLeng];
		for (int i = 0; i < stringLeng; i++) {
			bytes[i] = data[index];
			index++;
		}

		return new String(bytes, "utf-8");
	}

	/**
	 * 
	 * Change a byte array type to an int primitive.
	 * 
	 * @param bytes
	 * @return
	 */
	public static int bytesToInt_2(byte[] bytes) throws Exception {
		// Same byte order and result as bytesToInt.
		return bytes[0] << 24 | (bytes[1] & 0xff) << 16
				| (bytes[2] & 0xff) << 8 | (bytes[3] & 0xff);
	}

	public static int bytesToInt(byte[] bytes, int index) throws Exception {
		byte[] byt = new byte[LENG_INT];

		for (int i = 0; i < LENG_INT; i++) {
			byt[i] = bytes[index];
			index++;
		}
		index--;
		return ByteBuffer.wrap(byt).getInt();
	}

	public static int bytesToInt(byte[] bytes) throws Exception {
		return ByteBuffer.wrap(bytes).getInt();
	}

	public static short bytesToShort(byte[] bytes) throws Exception {
		return ByteBuffer.wrap(bytes).getShort();
	}

	public static short bytesToShort(byte[] bytes, int index) throws Exception {
		byte[] byt = new byte[LENG_SHORT];
		for (int i = 0; i < LENG_SHORT; i++) {
			byt[i] = bytes[index];
			index++;
		}
		index--;
		
		return ByteBuffer.wrap(byt).getShort();
	}

	/**
	 * Copies all of property_byte into data starting at index and returns the first index after
	 * it.
	 */
	public static int setToDataBytes(byte[] data, byte[] property_byte, int index) throws Exception {
		for (int i = 0; i < property_byte.length; i++) {
			data[index] = property_byte[i];
			index++;
		}
		return index;
	}

	private static int getPropertyLeng(byte[] data, int start)
			throws Exception {
		byte[] arr = new byte[LENG_STRING];
		for (int i = 0; i < LENG_STRING; i++) {
			arr[i] = data[start];
			start++;
		}
		return bytesToShort(arr);
	}

	/**
	 * Length of the string as a short in bytes
	 * 
	 * @param str
	 * @return
	 * @throws Exception
	 */
	public static byte[] lengOfPropertyToBytes(String str) throws Exception {
		// Counts chars, not UTF-8 bytes, so for non-ASCII text this differs from the prefix that
		// stringToBytesUTF8 writes.
		short leng = (short) str.length();
		byte[] arr = null;
		if (leng > Short.MAX_VALUE) {
			return null;
		} else {
			arr = shortToBytes(leng);
		}
		return arr;
	}
}
