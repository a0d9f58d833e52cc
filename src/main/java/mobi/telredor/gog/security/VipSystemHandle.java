/*
 * Lazily created singleton storing the game reference from GOGGame.game; dispose clears the static
 * instance for recreation.
 */
package mobi.telredor.gog.security;

import mobi.telredor.gog.GOGGame;

public class VipSystemHandle {
	private static VipSystemHandle instance;
	private GOGGame game;

	private VipSystemHandle() {
		this.game = GOGGame.game;
	}

	public static VipSystemHandle getInstance() {
		if (instance == null) {
			instance = new VipSystemHandle();
		}
		return instance;
	}

	public void dispose() {
		instance = null;
	}

}
