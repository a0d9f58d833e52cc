/*
 * Builds a Stage on the shared game viewport and the inherited batch, makes it the main screen's
 * input processor, and leaves pause and resume empty.
 */
package mobi.telredor.gog.renderers;

import com.badlogic.gdx.scenes.scene2d.Stage;

import mobi.telredor.gog.GOGGame;

public class GameRenderer extends Renderer {

	public GameRenderer() {
		super(false);
	}

	public GameRenderer(boolean usePolygon) {
		super(usePolygon);
	}

	@Override
	protected void create() {
		stage = new Stage(GOGGame.viewport, batch);
		game.getMainScreen().setInputProcessor(stage);
	}

	@Override
	public void resume() {

	}

	@Override
	public void pause() {

	}
}
