/*
 * Keeps the second slot map's server data and drives the move from the map into a slot. A
 * UserSlotMapSP packet fills the slot server address, the open map count and the per-map level
 * list, then sets the ready flag. connectSlotServer, and reconnection after an ExitSP, call
 * doAfterConnected. That method sends a slot info request for the id the renderer stored in
 * Sessions and then clears it. A SlotGameSP reply then either opens the slot or logs the user out.
 */
package mobi.telredor.gog.slots.map2;

import mobi.telredor.gog.ErrorCode;
import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.Sessions;
import mobi.telredor.gog.commonpacket.ExitSP;
import mobi.telredor.gog.commonpacket.LoginSP;
import mobi.telredor.gog.commonpacket.ServerListSP;
import mobi.telredor.gog.commonpacket.SlotGameSP;
import mobi.telredor.gog.commonpacket.UserSlotMapSP;
import mobi.telredor.gog.commonpacket._Data;
import mobi.telredor.gog.renderers.Renderer;
import mobi.telredor.gog.utils.Localization;
import mobi.telredor.gog.utils.TextUtils;
import mobi.telredor.gog.worlds.MapWorld;

public class SlotMap2World extends MapWorld {

    private String ip;
    private int port;
    private byte maxMap;
    private String [] mapLevels;
    private boolean ready;

    private GOGGame game = GOGGame.game;
    public SlotMap2World() {
        // The world registers itself as the socket handler as soon as it is built, so packets for
        // this map reach execPacketHandle.
        game.setClientSocketHandle(this);
    }

    @Override
    public void rendererChanged(Renderer renderer) {
        super.rendererChanged(renderer);
    }

    public void connectSlotServer(){
        if (game.initClientSide(true, ip, port)) {
            doAfterConnected();
        }
    }

    @Override
    public void doAfterConnected() {
        // The slot id is used once and then cleared, so a later connection or reconnection does
        // not request the same slot again. It must be stored as a Byte.
        Object mapId = Sessions.get("slotId");
        if (mapId != null) {
            game.sendRequestSlotGameInfoPacket((Byte) mapId);
            Sessions.put("slotId", null);
        }
    }

    @Override
    public void execPacketHandle(_Data packet) {
        super.execPacketHandle(packet);
        if (packet instanceof ServerListSP) {
            game.showAlert(Localization.Translator.CONNECTION_TIMEOUT, ErrorCode.SERVER_LIST_RECEIVE_IN_MAP);
        }
        else if(packet instanceof UserSlotMapSP) {
            handleUserSlotMap((UserSlotMapSP) packet);
        }
        else if (packet instanceof SlotGameSP) {
            handleSlotGameSP((SlotGameSP) packet);
        }
        // This is a separate check rather than another else branch. After an ExitSP, the world
        // reconnects to the stored address and resends any pending slot request.
        if (packet instanceof ExitSP && game.initClientSide(true, ip, port)) {
            doAfterConnected();
        }
    }

    @Override
    protected boolean handleLoginPacket(LoginSP loginPacket) {
        boolean isComplete = super.handleLoginPacket(loginPacket);
        // On a failed login the game goes back to the slot map.
        if (!isComplete) {
            game.moveToSlotMap();
        }
        return isComplete;
    }


    private void handleSlotGameSP(SlotGameSP packet) {
        if (TextUtils.isNullOrEmpty(packet.getIsHack())) {
            // The whole packet is left in Sessions under "slotPacket", and the slot name is parsed
            // as a byte id. Byte.valueOf throws a NumberFormatException for text outside the byte
            // range.
            Sessions.put("slotPacket", packet);
            game.moveToSlot(Byte.valueOf(packet.getSlotName()));
        } else {
            game.logout(false);
        }
    }

    private void handleUserSlotMap(UserSlotMapSP packet ){
        this.ip = packet.getIp();
        this.port = packet.getPort();
        this.maxMap = packet.getMapId();
        // The level list is split on "@". For example, "1@5@10" gives three entries, indexed by
        // map number from 0. ready is set after the other fields.
        this.mapLevels = packet.getLevelMap().split("@");
        this.ready = true;
    }

    @Override
    public void exit() {
    }

    public boolean isReady() {
        return ready;
    }

    public byte getMaxMap() {
        return maxMap;
    }
    
    public String [] getMapLevels(){
        return mapLevels;
    }
}
