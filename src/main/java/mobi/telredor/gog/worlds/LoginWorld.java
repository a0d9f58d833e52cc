/*
 * Handles server packets while the login screen is active. The constructor registers the instance
 * as the game's socket handle. doAfterConnected then sends the login through LoginHandler when
 * game.loginMode is set, and execPacketHandle receives the reply. A reply either opens the
 * keep-account confirmation or stores account data through LoginHandler and moves on to the maps.
 */
package mobi.telredor.gog.worlds;

import mobi.telredor.gog.Config;
import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog._SocketBase_BackUp;
import mobi.telredor.gog.commonpacket.LoginSP;
import mobi.telredor.gog.commonpacket._Data;
import mobi.telredor.gog.renderers.Renderer;
import mobi.telredor.gog.security.LoginHandler;
import mobi.telredor.gog.utils.Logger;

public class LoginWorld extends World implements _SocketBase_BackUp.ClientSocketHandle {

	private GOGGame game;
	private LoginHandler loginHandler;
	private Logger logger;

	public LoginWorld() {
		game = GOGGame.game;
		game.setClientSocketHandle(this);
		loginHandler = LoginHandler.getInstance();
		logger = new Logger("LoginWorld", Config.LOG_LEVEL);
	}

	// ////////////////////////////////////////////////////////////////////
	// 
	// INTERFACE METHODS
	// 
	// ////////////////////////////////////////////////////////////////////
	@Override
	public void rendererChanged(Renderer rd) {

	}

	// ////////////////////////////////////////////////////////////////////
	// 
	// CLIENTSOCKET HANDLE
	// 
	// ////////////////////////////////////////////////////////////////////

	@Override
	public void execPacketHandle(_Data packet) {
		// Packets of any other type are ignored here.
		if (packet instanceof LoginSP) {
			handleLoginPacket((LoginSP) packet);

		}
	}

	private void handleLoginPacket(LoginSP loginPacket) {

		// Log receive packet
		logger.info("LoginPacket received with " + "ACCOUNT-TYPE: "
				+ loginPacket.getAccountType() + "" + "DEVICE-ID: "
				+ loginPacket.getDeviceId() + ", WIFI_MAC_ADDRESS: "
				+ loginPacket.getWifiMacAddress() + ", KEEP_ACCEPT: "
				+ loginPacket.getKeepAcept());
		logger.info("LoginPacket - Account link: "
				+ loginPacket.getLinkAccountId());

		loginPacket.getAccountId().toLowerCase();

		// A keep flag of 1 stops here with the confirmation dialog; nothing is saved and the
		// screen does not change.
		if (loginPacket.getKeepAcept() == 1) {
			logger.info("Show keep account confirm dialog at "
					+ loginPacket.getCurrentPlace() + " with AccountType = "
					+ loginPacket.getAccountType());
			game.showKeepAccountConfirm(loginPacket.getAccountId(),
					loginPacket.getAccountType());
		} else {
			loginHandler.saveAccountTypeToFile(loginPacket.getAccountType());
			// For account type 4, the GDNA and G2 account id come from LoginHandler's own state,
			// not from the packet.
			if (loginPacket.getAccountType() == 4) {
				loginHandler.saveGDNAToFile(loginHandler.getGdna());
				loginHandler.saveG2AccountIdToFile(loginHandler
						.getG2AccountId());
			}
			game.moveToMaps();
		}
	}

	@Override
	public void doAfterConnected() {
		try {
			// Exceptions from login are printed and swallowed, so a failed attempt does not
			// propagate out of the connection callback.
			if (game.loginMode)
				loginHandler.login();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void exit() {

	}

}
