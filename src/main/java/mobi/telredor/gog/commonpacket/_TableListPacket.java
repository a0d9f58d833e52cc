/*
 * Plain holder for a list of tables, with a count and a type.
 */
package mobi.telredor.gog.commonpacket;

import java.util.List;

public class _TableListPacket {
    public List<CardTableInfo> tables;
    public byte count;
    public int type;
    /**
     * CardTableInfo is a non-static inner class, so creating one needs an enclosing
     * _TableListPacket instance.
     */
    public class CardTableInfo {
        public long bet;
        public byte curPlayer;
        public int id;
        public byte maxPlayer;
        public byte moneyType;
        public int password;
        public byte type;

    }
}
