/*
 * Lazily created singleton that sends the device's push token to the server; dispose resets it.
 */
package mobi.telredor.gog.security;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.commonpacket.NotificationCP;

public class NotificationHandler {
	private static NotificationHandler instance;
	private GOGGame game;

	private NotificationHandler() {
		this.game = GOGGame.game;
	}

	public static NotificationHandler getInstance() {
		if (instance == null) {
			instance = new NotificationHandler();
		}
		return instance;
	}

	/**
	 * Fetches the GCM token from the native handler at call time and sends it via
	 * sendPacket_NotShowDialog with both flags false and a null last argument.
	 */
	public void Check() {
		NotificationCP notificationCP = new NotificationCP((byte) 0, (byte) 51);
		notificationCP.setTokenGCM(GOGGame.game.getNativeHandler().getTokenGCM());
		game.sendPacket_NotShowDialog(notificationCP, false, false, null);
	}

	public void dispose() {
		instance = null;
	}

}
