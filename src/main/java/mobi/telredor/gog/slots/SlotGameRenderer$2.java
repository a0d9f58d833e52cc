package mobi.telredor.gog.slots;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import mobi.telredor.gog.assets.Assets;

class SlotGameRenderer$2 extends ClickListener {
	private final Actor val$btn;
	final SlotGameRenderer this$0;

	SlotGameRenderer$2(final SlotGameRenderer this$0, final Actor val$btn) {
		this.this$0 = this$0;
		this.val$btn = val$btn;
	}

	@Override
	public void clicked(final InputEvent event, final float x, final float y) {
		// Unloading first makes the following load read the tournament info again instead of
		// reusing the cached copy.
		Assets.unload("world/tournament/tournamentinfo.json");
		Assets.loadJson("world/tournament/tournamentinfo.json");
		this.this$0.tournamentDialog.isreload = true;
		this.this$0.isLoading = true;
		// Re-adds the captured button to the control group after the reload is requested.
		this.this$0.groupControls.addActor(this.val$btn);
	}
}
