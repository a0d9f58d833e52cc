/*
 * Splits a byte stream into frames and turns each payload into a _Data through
 * _PacketUtil.bytesToPacket. A frame is a 2-byte length, the sign bytes, then the payload, and the
 * length counts the sign plus the payload. Bytes left over are kept in static cacheData and joined
 * to the next input, so all calls to identify share that buffer.
 */
package mobi.telredor.gog.commonpacket;

import java.util.ArrayList;
import java.util.Arrays;

public class _SignManager {
    public static final String SIGN = "GOG-01";
    /**
     * Holds an incomplete frame, or whatever follows the last whole frame, which is an empty array
     * once everything is used; it is set to null after a bad sign or a bad length.
     */
    private static byte[] cacheData;
    static int signLength = SIGN.length();



    public static ArrayList<_Data> identify(byte[] bytes) {
        ArrayList<_Data> _dataReturn = new ArrayList<>();
        // The length field sits at bytes 0 and 1, and the sign at bytes 2 up to 2 plus signLength.
        int lengthStart = 0;
        int signStart = 2;

        try {
            byte[] data = null;
            while (true) {
                if (cacheData != null) {
                    if (bytes != null) {
                        data = _ByteUtil.mergeArray(cacheData, bytes);
                        bytes = null;
                    } else {
                        // With no new input, cached bytes are parsed again only if they are longer
                        // than length field plus sign; otherwise the loop ends and they stay
                        // cached.
                        if (cacheData.length > signLength + signStart) {
                            data = cacheData;
                            System.err.println("byte receive: "+data);
                        } else {
                            break;
                        }
                    }
                } else {
                    data = bytes;
                    bytes = null;
                }

                // Not enough bytes yet to hold the length and the sign: keep them and wait.
                if (data.length < signLength + signStart) {
                    cacheData = data;
                    break;
                }

                byte[] signBytes = Arrays.copyOfRange(data, signStart, signLength + signStart);
                String value = new String(signBytes, "utf-8");

                // A wrong sign throws away everything buffered, including any later frames in the
                // same data.
                if (!value.equals(_SignManager.SIGN)) {
                    cacheData = null;
                    System.out.println("+++++++++ packetUtil, (" + value + ")Sing Khong hop le, keep data : cacheData -> null");
                    break;
                } else {
                    byte[] arrLength = Arrays.copyOfRange(data, lengthStart, 2);
                    short packetLength = _ByteUtil.bytesToShort(arrLength);

                    // A length shorter than the sign cannot cover even the sign, so the whole
                    // buffer is dropped.
                    if (packetLength < signLength) {
                        cacheData = null;
                        System.out.println("+++++++++ packetUtil, (" + packetLength + ")Length Khong hop le, keep data : cacheData -> null");
                        break;
                    }

                    int headerLength = arrLength.length + signLength;
                    // For example a length of 10 gives dataEnd 12 and headerLength 8, so the
                    // payload is bytes 8 to 11, four bytes.
                    int dataEnd = arrLength.length + packetLength;

                    if (data.length < dataEnd) {
                        cacheData = data;
                        System.out.println("+++++++++ packetUtil,Data khong du de process Packet: " + cacheData.length);
                        break;
                    }

                    byte[] endBytes = Arrays.copyOfRange(data, headerLength, dataEnd);

                    // The remainder becomes cacheData, so the next pass, with bytes already null,
                    // parses any frame it holds.
                    cacheData = Arrays.copyOfRange(data, dataEnd, data.length);
                    _dataReturn.add(_PacketUtil.getInstance().bytesToPacket(endBytes));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception makes the whole result null and drops the frames already parsed in
            // this call.
            _dataReturn = null;
        }
        return _dataReturn;
    }
}
