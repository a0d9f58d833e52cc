/*
 * Keeps one lazily created instance that puts the UTF-8 bytes of _SignManager.SIGN in front of
 * outgoing data. The data is either a raw array or what a PacketBase2 returns from parseToBytes.
 * If merging fails, for example on a null array, the stack trace is printed and null is returned.
 */
package mobi.telredor.gog.commonpacket;

public class _PacketUtil2 {
    private static _PacketUtil2 packetUtil;

    public static _PacketUtil2 getInstance() {
        if (packetUtil == null) {
            packetUtil = new _PacketUtil2();
        }
        return packetUtil;
    }

    private _PacketUtil2() {

    }

    /**
     * The result is a new array of both lengths summed, holding the first array and then the
     * second; for example lengths 6 and 10 give 16 bytes, with the second array starting at index
     * 6.
     */
    private byte[] mergeArray(byte[] firstArray, byte[] secondArray) {
        byte[] data = new byte[firstArray.length + secondArray.length];
        System.arraycopy(firstArray, 0, data, 0, firstArray.length);
        System.arraycopy(secondArray, 0, data, firstArray.length, secondArray.length);
        return data;
    }

    public byte[] bytesToBytes(byte[] arrays) {
        byte[] data = null;
        try {
            byte[] arrSign = _SignManager.SIGN.getBytes("utf-8");
            data = mergeArray(arrSign, arrays);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public byte[] packetToBytes(PacketBase2 packet) throws Exception {
        byte[] data = null;
        // parseToBytes runs outside the try, so its exceptions reach the caller instead of
        // producing a null result.
        byte[] packetBytes = packet.parseToBytes();
        try {
            byte[] arrSign = _SignManager.SIGN.getBytes("utf-8");
            data = mergeArray(arrSign, packetBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public PacketBase2 bytesToPacket(byte[] data) throws Exception {
        return null;
    }
}
