/*
 * Turns an object's _Order-tagged fields into bytes and back through reflection, using the
 * big-endian DataOutputStream and DataInputStream encodings. Both directions take the fields
 * declared directly on the runtime class, sort them by _Order id and walk them in that order. The
 * stream carries no field tags or per-field lengths, so writer and reader must agree on ids and
 * types. Primitives, their boxes and strings map to the matching stream call, lists carry a
 * one-byte count before their elements, and any other field is treated as a nested _Packet written
 * inline.
 */
package mobi.telredor.gog.commonpacket;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public abstract class _Packet implements _Data {
	public _Packet() {
	}

	public _Packet(byte[] data) {
		parseToObject(data);
	}

	@Override
	public byte[] toByte() throws Exception {
		return parseToBytes();
	}

	/**
	 * Converts object to byte array data.
	 * 
	 * @return byte array result.
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 */
	public byte[] parseToBytes() throws IllegalArgumentException, IllegalAccessException {
		final ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
		// An IOException from the recursive write is printed and swallowed, so the caller gets
		// whatever bytes were written before the failure.
		try {
			final DataOutputStream out = new DataOutputStream(byteOutputStream);
			parseToBytes(out, this);
		} catch (final IOException e) {
			e.printStackTrace();
		}

		return byteOutputStream.toByteArray();
	}

	/**
	 * Converts object to byte array data.
	 * 
	 * @param dos the stream for converting data.
	 * @param obj the object for converting.
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 * @throws IOException
	 */
	protected void parseToBytes(DataOutputStream dos, Object obj)
			throws IllegalArgumentException, IllegalAccessException, IOException {
		// Anything that is not a _Packet writes nothing here, including a value of a type the
		// field switch could not match.
		if (obj instanceof _Packet) {
			final _Packet p = (_Packet) obj;
			final Field[] fields = p.getEditableFields();

			sortFields(fields);
			for (final Field f : fields) {
				// The switch keys on the lowercased simple name, so an int field gives int and an
				// Integer field gives integer, and both are handled alike.
				final String type = f.getType().getSimpleName().toLowerCase();
				switch (type) {
				case "list":
					final List<?> l = (List<?>) f.get(p);
					// A null list is written as a zero count, so it reads back as an empty list
					// rather than null.
					if (l == null) {
						dos.writeByte(0);
						break;
					}
					final int size = l.size();
					// writeByte keeps only the low eight bits of the count, which the reader takes
					// back with readUnsignedByte, so counts run from 0 to 255.
					dos.writeByte(size);
					for (int i = 0; i < l.size(); i++) {
						final Object value = l.get(i);
						// The element type comes from the runtime class, not the declared generic
						// type; for example, an Integer element gives integer and is written with
						// writeInt.
						final String t = value.getClass().getSimpleName().toLowerCase();
						parseToBytes(dos, t, value);
					}
					break;
				default:
					parseToBytes(dos, type, f.get(p));
					break;
				}
			}
		}
	}

	/**
	 * Converts each field of object to byte array data.
	 * 
	 * @param dos  the stream for converting data.
	 * @param type the type name of data.
	 * @param obj  the object for converting.
	 * @throws IOException
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 */
	protected void parseToBytes(DataOutputStream dos, String type, Object obj)
			throws IOException, IllegalArgumentException, IllegalAccessException {
		// A type with no case here falls through to the nested-packet path.
		switch (type) {
		case "byte":
			// Primitive fields arrive boxed from Field.get, so these casts match; a null boxed
			// value throws NullPointerException on unboxing.
			dos.writeByte((Byte) obj);
			break;
		case "boolean":
			dos.writeBoolean((Boolean) obj);
			break;
		case "char":
		case "character":
			dos.writeChar((Character) obj);
			break;
		case "float":
			dos.writeFloat((Float) obj);
			break;
		case "double":
			dos.writeDouble((Double) obj);
			break;
		case "int":
		case "integer":
			dos.writeInt((Integer) obj);
			break;
		case "long":
			dos.writeLong((Long) obj);
			break;
		case "short":
			dos.writeShort((Short) obj);
			break;
		case "string":
			String str;
			// A null string is written as an empty one and reads back as an empty string; writeUTF
			// puts a two-byte length before the modified UTF-8 bytes.
			if (obj != null) {
				str = String.valueOf(obj);
			} else {
				str = "";
			}
			dos.writeUTF(str);
			break;
		default:
			parseToBytes(dos, obj);
			break;
		}
	}

	/**
	 * Converts byte array to object.
	 * 
	 * @param data
	 */
	protected _Packet parseToObject(byte[] data) {
		// Returns this on success, or null if decoding threw. The constructor ignores the return,
		// so a failed decode leaves a partly filled object.
		_Packet packet = this;
		final ByteArrayInputStream bis = new ByteArrayInputStream(data);
		try {
			final DataInputStream in = new DataInputStream(bis);
			parseToObject(in);
		} catch (IOException | InstantiationException | IllegalAccessException e) {
			e.printStackTrace();
			packet = null;
		}
		return packet;
	}

	/**
	 * Converts byte array to object.
	 * 
	 * @param dis
	 * @throws IOException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 */
	protected _Packet parseToObject(DataInputStream dis)
			throws IOException, InstantiationException, IllegalAccessException {
		Field[] fields = getEditableFields();
		sortFields(fields);
		Object value = null;
		for (final Field f : fields) {
			// Stops as soon as the input runs out, so trailing fields keep their current values;
			// for example, bytes covering only ids 1 to 3 leave the later fields untouched.
			if (dis.available() <= 0) {
				break;
			}
			// The simple name keeps its original case for the List match below; the primitive
			// helper lowercases it itself.
			final String type = f.getType().getSimpleName();
			// Primitives, boxes and strings come back non-null; List and nested-packet types give
			// null and go to the switch.
			final Object value1 = parseToObject(dis, type);
			if (value1 == null) {
				switch (type) {
				case "List":
					// The element class is read from the field's declared generic type, so the
					// field must name a concrete class argument such as List<Integer>.
					final ParameterizedType pType = (ParameterizedType) f.getGenericType();
					final Class<?> gType = (Class<?>) pType.getActualTypeArguments()[0];
					// the list size is the single unsigned byte written before the elements
					int c = dis.readUnsignedByte();
					// every element takes at least one byte of the remaining input
					if (c < 0 || c > dis.available()) {
						throw new IOException("Invalid list size: " + c);
					}
					// Each packet element is built with its no-argument constructor and reads its
					// own fields inline from the same stream.
					if (_Packet.class.isAssignableFrom(gType)) {
						final List<_Packet> l = new ArrayList<>(c);
						for (; c > 0; c--) {
							final _Packet p = (_Packet) gType.newInstance();
							p.parseToObject(dis);
							l.add(p);
						}
						value = l;
					} else {
						final List<Object> l = new ArrayList<>(c);
						for (; c > 0; c--) {
							// Other elements reuse the primitive helper with the generic class
							// name; for example, List<Long> reads eight bytes per element.
							l.add(parseToObject(dis, gType.getSimpleName()));
						}
						value = l;
					}
					break;
				default:
					value = parseToObject(dis, f);
					break;
				}
			} else {
				value = value1;
			}
			// Field.set unboxes wrapper values into primitive fields.
			f.set(this, value);
		}
		return this;
	}

	/**
	 * Converts data to value.
	 * 
	 * @param dis
	 * @param type
	 */
	private Object parseToObject(DataInputStream dis, String type) {
		Object value = null;
		final String s = type.toLowerCase();
		try {
			switch (s) {
			case "byte":
				// read returns the next byte as 0 to 255, and the cast turns it back into a signed
				// byte; for example, 0xFF becomes -1.
				value = Byte.valueOf((byte) dis.read());
				break;
			case "boolean":
				value = Boolean.valueOf(dis.readBoolean());
				break;
			case "char":
			case "character":
				value = Character.valueOf(dis.readChar());
				break;
			case "float":
				value = Float.valueOf(dis.readFloat());
				break;
			case "double":
				value = Double.valueOf(dis.readDouble());
				break;
			case "int":
			case "integer":
				value = Integer.valueOf(dis.readInt());
				break;
			case "long":
				value = Long.valueOf(dis.readLong());
				break;
			case "short":
				value = Short.valueOf(dis.readShort());
				break;
			case "string":
				value = String.valueOf(dis.readUTF());
				break;
			default:
				break;
			}
		} catch (final IOException e) {
			// A read failure is printed and yields null, the same result as an unmatched type.
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Converts data to complex object.
	 * 
	 * @param dis
	 * @param f
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws IOException
	 */
	private Object parseToObject(DataInputStream dis, Field f) throws InstantiationException, IllegalAccessException, IOException {
		Class<?> cl = f.getType();
		// The field's type needs an accessible no-argument constructor. A nested packet has no
		// length prefix and consumes exactly the bytes its own fields need.
		_Packet p = (_Packet) cl.newInstance();
		return p.parseToObject(dis);
	}

	private Field[] getEditableFields() {
		// getDeclaredFields sees only fields declared on the runtime class, so fields inherited
		// from a superclass are not serialized.
		final Field[] fields = this.getClass().getDeclaredFields();
		final ArrayList<Field> editableFields = new ArrayList<>(fields.length);

		for (final Field f : fields) {
			final _Order order = f.getAnnotation(_Order.class);
			// Fields without _Order, or with an id equal to SKIP (-1), are left out of both
			// reading and writing.
			if ((order != null) && (order.id() != _Order.SKIP)) {
				editableFields.add(f);
			}
		}
		editableFields.trimToSize();
		return editableFields.toArray(new Field[editableFields.size()]);
	}

	private void sortFields(Field[] fields) {
		Arrays.sort(fields, new Comparator<Field>() {
			@Override
			public int compare(Field o1, Field o2) {
				_Order or1 = o1.getAnnotation(_Order.class);
				_Order or2 = o2.getAnnotation(_Order.class);

				if ((or1 != null) && (or2 != null)) {
					// Lower ids sort first; for example, ids 2 and 10 give 2 - 10 < 0, so the
					// result is -1. getEditableFields returns only annotated fields, so the
					// branches for missing annotations are not reached from the calls here.
					return ((or1.id() - or2.id()) > 0.0F) ? 1 : -1;
				} else if ((or1 != null) && (or2 == null)) {
					return -1;
				} else if ((or1 == null) && (or2 != null)) {
					return 1;
				} else {
					return o1.getName().compareTo(o2.getName());
				}
			}
		});
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(this.getClass().getSimpleName()).append("\n");
		// Fields appear in the order getDeclaredFields returns, not sorted by _Order id.
		Field[] fields = getEditableFields();
		for (Field f : fields) {
			try {
				sb.append(f.getName()).append(": ").append(String.valueOf(f.get(this))).append("\n");
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
}
