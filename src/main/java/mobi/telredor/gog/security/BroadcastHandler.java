/*
 * Lazily created singleton holding the game reference taken at construction; dispose drops the
 * static instance so getInstance creates a fresh one.
 */
package mobi.telredor.gog.security;

import mobi.telredor.gog.GOGGame;

public class BroadcastHandler {
	private static BroadcastHandler instance;
	private GOGGame game;
	private BroadcastHandler() {
		this.game = GOGGame.game;
	}

	public static BroadcastHandler getInstance() {
		if (instance == null) {
			instance = new BroadcastHandler();
		}
		return instance;
	}

	public void Check() {
	}

	public void dispose() {
		instance = null;
	}
}
