/*
 * Packet holding a map id, port, IP, account id and level map, tagged @_Order 1 to 5. It is built
 * either empty, passing type 4 to PacketBase2, or from received bytes.
 */
package mobi.telredor.gog.commonpacket;

public class _ServerListUserSuccess extends PacketBase2 {

    @_Order(id=1)
    public byte mapId;

    @_Order(id=2)
    public int port;

    @_Order(id=3)
    public String ip;

    @_Order(id=4)
    public String accountId;

    @_Order(id=5)
    public String levelMap;

    public _ServerListUserSuccess() {
        super((short) 4);
    }

    public _ServerListUserSuccess(byte[] data) {
        super(data);
    }
}
