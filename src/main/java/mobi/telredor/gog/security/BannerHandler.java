/*
 * Lazily created singleton holding the game instance read from GOGGame.game when first built;
 * dispose clears it so the next getInstance builds anew.
 */
package mobi.telredor.gog.security;

import mobi.telredor.gog.GOGGame;

public class BannerHandler {
	private static BannerHandler instance;
	private GOGGame game;
	private BannerHandler() {
		this.game = GOGGame.game;
	}

	public static BannerHandler getInstance() {
		if (instance == null) {
			instance = new BannerHandler();
		}
		return instance;
	}

	public void Check() {
	}

	public void dispose() {
		instance = null;
	}

}
