/*
 * On click, unloads and reloads the tournament info JSON through Assets, flags the renderer's
 * tournament dialog as reloading and the renderer as loading, then adds the stored button to the
 * control group.
 */
package mobi.telredor.gog.slots;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import mobi.telredor.gog.assets.Assets;

class ReloadUiClickListener extends ClickListener {
	private final Actor reloadButton;
	final SlotGameRenderer renderer;

	ReloadUiClickListener(final SlotGameRenderer renderer, final Actor reloadButton) {
		this.renderer = renderer;
		this.reloadButton = reloadButton;
	}

	@Override
	public void clicked(final InputEvent event, final float x, final float y) {
		Assets.unload("world/tournament/tournamentinfo.json");
		Assets.loadJson("world/tournament/tournamentinfo.json");
		this.renderer.tournamentDialog.isreload = true;
		this.renderer.isLoading = true;
		// scene2d's addActor first detaches the button from any group that currently holds it.
		this.renderer.groupControls.addActor(this.reloadButton);
	}
}
