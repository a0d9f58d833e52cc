/*
 * Base of the game's worlds. Subclasses implement rendererChanged to receive a Renderer, and all
 * of them inherit the switch to a slot-map loading screen.
 */
package mobi.telredor.gog.worlds;

import com.badlogic.gdx.Gdx;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.renderers.Renderer;
import mobi.telredor.gog.slots.map1.SlotMapLoadingScreen;
import mobi.telredor.gog.slots.map2.SlotMap2LoadingScreen;

public abstract class World{
	
	public abstract void rendererChanged(Renderer renderer);
	
	public void moveToSlotMapLoadingScreen() {
		// The preference is read on the calling thread, and the renderer swap is posted to the
		// render thread. Any value other than "map2", including the "map1" default, selects the
		// first map's loading screen.
		final String map = GOGGame.game.pref.getString("focusMap", "map1");
		
		Gdx.app.postRunnable(new Runnable() {
			
			@Override
			public void run() {
				if (map.equals("map2")) {
					GOGGame.game.setRenderer(new SlotMap2LoadingScreen());
				} else {
					GOGGame.game.setRenderer(new SlotMapLoadingScreen());	
				}
			}
		});
	}

}
