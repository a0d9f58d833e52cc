/*
 * Carries a payment update made of an account id, coin and gold amounts and an action byte.
 * parseToBytes sizes the array from the account id's UTF-8 length, then writes the fields in the
 * order that parseToObject reads them back. Because the id comes first, the offsets of all later
 * fields shift with its length.
 */
package mobi.telredor.gog.commonpacket;

import java.util.Arrays;

public class UpdatePaymentCP extends _PacketBase {

    private static final int dataLeng = 19;
    static _Logger Log_Error = _Logger.getLogger("Error_Log");
    private String accountId = "";
    private long coin = 0;
    private long gold = 0;
    /**
     * Stays -1 until it is set or decoded.
     */
    private byte actionType = -1;

    public UpdatePaymentCP(byte id, byte type) {
        super(id, type);
    }

    @Override
    protected byte[] parseToBytes() {
        byte[] _data = null;
        try {
            // 21 = 2 header + 2 string prefix + two 8-byte longs + 1 action byte; an accountId of
            // 10 UTF-8 bytes gives a 31-byte array.
            int iSize =  _ByteUtil.lengOfStringUTF8(accountId)+21;
            int i = 0;
            _data = new byte[iSize];
            _data[i++] = this.id;
            _data[i++] = this.type;

            i = _ByteUtil.stringToBytesUTF8(accountId, _data, i);
            i = _ByteUtil.longToBytes(coin, _data, i);
            i = _ByteUtil.longToBytes(gold, _data, i);
            
            // The last byte of the array; there is no return value to chain from here.
            _data[i] = actionType;            
        } catch (Exception ex) {
            Log_Error.error("UpdatePaymentCP, parseToBytes " + Arrays.deepToString(ex.getStackTrace()));
            // A failed encode yields null rather than a partly filled array.
            _data = null;
        }
        return _data;

    }

    @Override
    protected void parseToObject(byte[] _data) {
        int i = 2;
        try {

            this.accountId = _ByteUtil.bytesToStringUTF8(_data, i);
            // The id's length plus its 2-byte prefix locates coin; a 10-byte id puts coin at 14,
            // gold at 22 and actionType at 30.
            i += _ByteUtil.lengOfStringUTF8(accountId)+2;
            this.coin = _ByteUtil.bytesToLong(_data, i);
            i += 8;
            this.gold = _ByteUtil.bytesToLong(_data, i);
            i += 8;
            this.actionType = _data[i];
        } catch (Exception ex) {
            // Fields decoded before the failure keep their new values.
            Log_Error.error("UpdateUserMoneyCP, parseToObject " + Arrays.deepToString(ex.getStackTrace()));
        }
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public long getCoin() {
        return coin;
    }

    public void setCoin(long coin) {
        this.coin = coin;
    }

    public long getGold() {
        return gold;
    }

    public void setGold(long gold) {
        this.gold = gold;
    }

    public byte getActionType() {
        return actionType;
    }

    public void setActionType(byte actionType) {
        this.actionType = actionType;
    }

}
