/*
 * Loading screen for the second-generation mini-game. The constructor queues the assets for the
 * mini-game name. loadAssets creates a MinigameGen2 on the slot renderer once and adds it to the
 * renderer's group. onLoadCompleted, once Assets.update reports done, moves the mini-game from
 * LOADING to PLAYING, hides the main slot, and makes the slot renderer the active screen with its
 * stage as input.
 */
package mobi.telredor.gog.slots.minigame;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.assets.Assets;
import mobi.telredor.gog.commonpacket.MiniGame_MINIGAME_TYPE;
import mobi.telredor.gog.slots.SlotGameRenderer;
import mobi.telredor.gog.slots.renderers.SlotBaseLoadingRenderer;

public class MiniGameGen2Loadding extends SlotBaseLoadingRenderer {
	/**
	 * Counts calls to onLoadCompleted.
	 */
	int i = 0;
	SlotGameRenderer slotRenderer;
	MiniGame_MINIGAME_TYPE packet;
	
	public MiniGameGen2Loadding(String miniName, SlotGameRenderer slotRenderer, MiniGame_MINIGAME_TYPE packet) {
		this.slotRenderer = slotRenderer;
		this.packet = packet;
		addAssets(miniName);
	}

	@Override
	protected void loadAssets() {
		if(packet != null){
			System.out.println("Minigame Gen2-id: " + packet.getMiniGameId());
		}
		
		// An existing instance is reused with its state, and the id in the new packet is then not
		// applied.
		if(slotRenderer.minigameGen2 != null){
			return;
		}
		slotRenderer.minigameGen2 = new MinigameGen2(slotRenderer, packet.getMiniGameId());
		slotRenderer.minigameGen2.LoadAssets();
		slotRenderer.groupMinigameGen2.addActor(slotRenderer.minigameGen2);
	}

	@Override
	protected void onLoadCompleted() {
		i++;
		// Work starts only on the sixth call; the first five calls only increment i.
		if (i > 5) {
			System.err.println("Download Done");
			if(Assets.update()){
				// Setup runs once: after the state is PLAYING a later pass skips it but still
				// hides the main slot and runs the play effect again.
				if(slotRenderer.minigameGen2.gameStage.equals(MinigameGen2.state.LOADING)){
					slotRenderer.minigameGen2.LoadCompleted = true;
					slotRenderer.minigameGen2.gameStage = MinigameGen2.state.PLAYING;
					slotRenderer.minigameGen2.ConfigStartUp();
					slotRenderer.minigameGen2.init();
				}
				slotRenderer.SetVisibleMainSlot(false);
				slotRenderer.minigameGen2.ActivePlayEffect();
				GOGGame.game.getMainScreen().setRenderer(slotRenderer);
				slotRenderer.screen.setInputProcessor(slotRenderer.getMyStage());
				// Set only on a pass where Assets.update returned true.
				isLoadCompleteHandled = true;
			}
		}
	}
}
