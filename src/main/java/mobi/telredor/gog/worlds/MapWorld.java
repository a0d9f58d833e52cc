/*
 * Handles server packets for the map screens, dispatched by type in execPacketHandle: payment
 * updates, login replies and VIP data. The MapRenderer handed over through rendererChanged is the
 * only link to the UI, and handlers that need it skip their UI step while it is null. Balances
 * live in the game's shared _UserInfo, which a completed login replaces and payment updates raise.
 */
package mobi.telredor.gog.worlds;

import com.badlogic.gdx.Gdx;

import mobi.telredor.gog.Config;
import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog._SocketBase_BackUp;
import mobi.telredor.gog.actors.MainControlGroup;
import mobi.telredor.gog.commonpacket.LoginSP;
import mobi.telredor.gog.commonpacket.TimeRewardSP;
import mobi.telredor.gog.commonpacket.UpdatePaymentCP;
import mobi.telredor.gog.commonpacket.VipSystemSP;
import mobi.telredor.gog.commonpacket._Data;
import mobi.telredor.gog.commonpacket._UserInfo;
import mobi.telredor.gog.renderers.MapRenderer;
import mobi.telredor.gog.renderers.Renderer;
import mobi.telredor.gog.security.LoginHandler;
import mobi.telredor.gog.utils.Logger;

public abstract class MapWorld extends World implements _SocketBase_BackUp.ClientSocketHandle {

	private MapRenderer renderer;

	private Logger logger;

	public MapWorld() {
		logger = new Logger("MapWorld", Config.LOG_LEVEL);
	}

	// ////////////////////////////////////////////////////////////////////
	//
	// HANDLE PACKET
	//
	// ////////////////////////////////////////////////////////////////////
	@Override
	public void execPacketHandle(_Data pPacket) {
		// Packet types not listed here fall through with no effect.
		if (pPacket instanceof UpdatePaymentCP) {
			handleUpdatePayment((UpdatePaymentCP) pPacket);
		} else if (pPacket instanceof LoginSP) {
			LoginSP loginPacket = (LoginSP) pPacket;
			handleLoginPacket(loginPacket);
		} else if (pPacket instanceof TimeRewardSP) {
			handleTimeRewardSP((TimeRewardSP) pPacket);
		} else if (pPacket instanceof VipSystemSP) {
			handleVipSystemSP((VipSystemSP) pPacket);
		} 
	}

	private void handleVipSystemSP(final VipSystemSP packet) {
		// Gdx.app.postRunnable runs the update on the render thread, where scene actors can be
		// touched. The renderer is checked inside the runnable because it is read when the
		// runnable runs, not when the packet arrives.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				if (renderer != null) {
					renderer.updateVipSystem(packet);
				}
			}
		});
	}

	private void handleTimeRewardSP(TimeRewardSP pPacket) {
	}

	private void handleUpdatePayment(UpdatePaymentCP packet) {

		_UserInfo userInfo = GOGGame.game.getUserInfo();
		long mCoin = packet.getCoin();
		long mGold = packet.getGold();
		Logger.getInstance().info("UpdatePayment: coin=" + mCoin + " - gold=" + mGold);
		// Only increases are accepted: with a stored coin balance of 100, a packet coin value of
		// 150 is applied and animated, while 100 or 80 leaves the balance unchanged.
		boolean isCoinValid = mCoin > userInfo.getCoin();
		boolean isGoldValid = mGold > userInfo.getGold();
		boolean valid = isCoinValid || isGoldValid;

		if (isCoinValid) {
			userInfo.setCoin(mCoin);
		}

		if (isGoldValid) {
			userInfo.setGold(mGold);
		}

		// Balances are already stored at this point, so a missing renderer skips only the
		// animations.
		if (!valid || renderer == null)
			return;

		// Fireworks for user's money (item type 0 = coin, 1 = gold)
		MainControlGroup mainControls = renderer.getMainControls();
		// With both balances raised, the coin effect plays, then the gold one.
		if (isCoinValid && isGoldValid) {
			mainControls.activeReceiveMoneyAnimations(mCoin, MainControlGroup.COIN_TYPE);
			mainControls.activeReceiveMoneyAnimations(mGold, MainControlGroup.GOLD_TYPE);
		} else if (isCoinValid) {
			mainControls.activeReceiveMoneyAnimations(mCoin, MainControlGroup.COIN_TYPE);
		} else if (isGoldValid) {
			mainControls.activeReceiveMoneyAnimations(mGold, MainControlGroup.GOLD_TYPE);
		}
	}

	/**
	 * Returns true when the keep-account dialog was shown, and false once the account data is
	 * saved and the user info rebuilt. Unlike LoginWorld, it does not move to the maps.
	 */
	protected boolean handleLoginPacket(LoginSP loginPacket) {
		boolean checkKeepAcept = true;

		logger.info("LoginPacket received with " + "ACCOUNT-TYPE: " + loginPacket.getAccountType() + ""
				+ "DEVICE-ID: " + loginPacket.getDeviceId() + ", WIFI_MAC_ADDRESS: " + loginPacket.getWifiMacAddress()
				+ ", KEEP_ACCEPT: " + loginPacket.getKeepAcept());
		logger.info("LoginPacket - Account link: " + loginPacket.getLinkAccountId());

		loginPacket.getAccountId().toLowerCase();

		if (loginPacket.getKeepAcept() == 1) {
			logger.info("Show keep account confirm dialog at " + loginPacket.getCurrentPlace() + " with AccountType = "
					+ loginPacket.getAccountType());
			GOGGame.game.showKeepAccountConfirm(loginPacket.getAccountId(), loginPacket.getAccountType());
		} else {
			LoginHandler loginHandler = LoginHandler.getInstance();
			loginHandler.saveAccountTypeToFile(loginPacket.getAccountType());
			if (loginPacket.getAccountType() == 4) {
				loginHandler.saveGDNAToFile(loginHandler.getGdna());
				loginHandler.saveG2AccountIdToFile(loginHandler.getG2AccountId());
			}
			// Replaces the shared _UserInfo, so later handleUpdatePayment comparisons use the
			// balances from this packet.
			GOGGame.game.setUserInfo(new _UserInfo(loginPacket));

			checkKeepAcept = false;
		}
		return checkKeepAcept;
	}

	// ////////////////////////////////////////////////////////////////////
	//
	// INTERFACE METHODS
	//
	// ////////////////////////////////////////////////////////////////////
	@Override
	public void rendererChanged(Renderer renderer) {
		// Renderers of other types are ignored, and the previous MapRenderer reference is kept.
		if (renderer instanceof MapRenderer) {
			this.renderer = (MapRenderer) renderer;
		}
	}

}
