/*
 * Loading screen for the slot map. The constructor queues a URL check, creates a SlotMapWorld and
 * installs it on GOGGame.game. The loadAssets and onLoadCompleted overrides of
 * SlotBaseLoadingRenderer act only once world.isReady() is true, so the world must be ready before
 * any map asset is queued or the SlotMapRenderer is installed.
 */
package mobi.telredor.gog.slots.map1;

import com.badlogic.gdx.assets.loaders.resolvers.LocalFileHandleResolver;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.assets.Assets;
import mobi.telredor.gog.assets.resolvers.EncryptedLocalFileHandleResolver;
import mobi.telredor.gog.slots.renderers.SlotBaseLoadingRenderer;
import mobi.telredor.gog.worlds.SlotGameWorldFactory;

public class SlotMapLoadingScreen extends SlotBaseLoadingRenderer {
	/**
	 * Shared by both overrides, which gate all their work on its readiness.
	 */
	private SlotMapWorld world;

	public SlotMapLoadingScreen() {
		addAssets(Assets.CHECK_ASSETS_URL_SLOTS);
		world = new SlotMapWorld();
		GOGGame.game.setWorld(world);

		game.flag_loading = false;
	}

	@Override
	protected void loadAssets() {
		// When the world is not ready, nothing is queued and downloadStatus is set to
		// UPDATE_SUCCEED instead.
		if (world.isReady()) {
			super.loadAssets();
			GOGGame.useMapWorld();

			// The resolvers are set before any load call below, so textures, atlases, fonts and
			// effects are read through the encrypted resolver.
			Assets.setLoaderTexture(new EncryptedLocalFileHandleResolver());
			Assets.setLoaderAtlas(new EncryptedLocalFileHandleResolver());
			Assets.setLoaderFont(new EncryptedLocalFileHandleResolver());
			Assets.setLoaderEffect(new EncryptedLocalFileHandleResolver());
			Assets.setLoaderSound(new LocalFileHandleResolver()); // sounds are not encrypted

			Assets.loadMainControlAssets();

			// scene
			Assets.loadAtlas("slots/slot_map/slot_map.pack");
			Assets.loadMapJson("slots/slot_map/slot_map.json");
			Assets.loadTexture("slots/slot_map/map_title_background.ep");
			Assets.loadTexture("slots/slot_map/map_jackspot_background.ep");
			Assets.loadTexture("slots/slot_map/lock.ep");

			Assets.loadFont("world/fonts/bai_sau_eng_viet.fnt");
			// Loops up to getMaxMap(), but the bound check skips indices past slotList1. For
			// example, with a max of 12 and a 10-entry list, indices 10 and 11 load nothing.
			for (int i = 0; i < world.getMaxMap(); i++) {
				if (i < SlotGameWorldFactory.slotList1.length) {
					String slot = SlotGameWorldFactory.slotList1[i];
					// Each listed slot loads an effect from a folder and file named after itself.
					// slot_mermaid also loads a second _1 effect, while portal and any unlisted
					// name load nothing here.
					switch (slot) {
					case "portal":
						break;
					// For slot_777 the path becomes
					// slots/slot_map/particle_effects/slot_777/slot_777.p.
					case "slot_777":
						Assets.loadEffectWithAtlas("slots/slot_map/particle_effects/" + slot + "/" + slot + ".p");
						break;
					case "slot_alien":
						Assets.loadEffectWithAtlas("slots/slot_map/particle_effects/" + slot + "/" + slot + ".p");
						break;
					case "slot_mermaid":
						Assets.loadEffectWithAtlas("slots/slot_map/particle_effects/" + slot + "/" + slot + ".p");
						Assets.loadEffectWithAtlas("slots/slot_map/particle_effects/" + slot + "/" + slot + "_1.p");

						break;
					case "slot_farm":
						Assets.loadEffectWithAtlas("slots/slot_map/particle_effects/" + slot + "/" + slot + ".p");
						break;
					case "slot_worldcup":
						Assets.loadEffectWithAtlas("slots/slot_map/particle_effects/" + slot + "/" + slot + ".p");
						break;
					case "slot_restaurant":
						Assets.loadEffectWithAtlas("slots/slot_map/particle_effects/" + slot + "/" + slot + ".p");
						break;
					case "slot_jungle":
						Assets.loadEffectWithAtlas("slots/slot_map/particle_effects/" + slot + "/" + slot + ".p");
						break;
					case "slot_journey_to_the_west":
						Assets.loadEffectWithAtlas("slots/slot_map/particle_effects/" + slot + "/" + slot + ".p");
						break;
					case "slot_christmas":
						Assets.loadEffectWithAtlas("slots/slot_map/particle_effects/" + slot + "/" + slot + ".p");
						break;
					case "slot_western":
						Assets.loadEffectWithAtlas("slots/slot_map/particle_effects/" + slot + "/" + slot + ".p");
						break;
					}
				}
			}
			// The portal atlases are queued unconditionally, whether or not portal appears in
			// slotList1.
			Assets.loadAtlas("slots/slot_map/particle_effects/portal/portal.pack");
			Assets.loadAtlas("slots/slot_map/particle_effects/portal/effect.pack");
			Assets.loadAtlas("slots/slot_map/particle_effects/portal/fireworks.pack");
			Assets.loadAtlas("slots/slot_map/particle_effects/portal/effect_under_portal.pack");

			Assets.loadEffectWithAtlas("slots/slot_map/particle_effects/cloud/cloud.p");

			Assets.loadMusic("world/musics/slot_map_bg.mp3");

			loadAssetsEffects();
			Assets.loadAtlas("world/screens/banner/banner.pack");
			Assets.loadJson("world/screens/banner/banner");
			Assets.loadAtlas("world/screens/special_roulette/effect/star_effect");
			Assets.loadAtlas("world/screens/special_roulette/effect/score_effect");
			Assets.loadAtlas("world/screens/special_roulette/special_roulette.pack");
			Assets.loadJson("world/screens/special_roulette/special_roulette");
			Assets.loadAtlas("world/screens/special_roulette/show_result.pack");
			Assets.loadJson("world/screens/special_roulette/show_result");
			Assets.loadJsonInfo("world/screens/special_roulette/item_special_rollet");
			Assets.loadSound("world/screens/special_roulette/sounds/run.mp3");
			Assets.loadSound("world/screens/special_roulette/sounds/noisy.mp3");

		} else {
			downloadStatus = UPDATE_SUCCEED;
		}

	}

	/**
	 * Queues a buy-gold effect and the tournament effect atlases. loadAssets calls it after the
	 * map music and before the banner and roulette assets.
	 */
	private void loadAssetsEffects() {
		Assets.loadEffect("world/world_map/particle_effects/buy_gold/buy_gold.p");

		Assets.loadAtlas("world/tournament/effects/button.pack");
		Assets.loadAtlas("world/tournament/effects/chips.pack");
		Assets.loadAtlas("world/tournament/effects/color_paper.pack");
		Assets.loadAtlas("world/tournament/effects/header.pack");
		Assets.loadAtlas("world/tournament/effects/score_effect.pack");

	}

	@Override
	protected void onLoadCompleted() {
		// The renderer is created and isLoadCompleteHandled is set only when the world is ready.
		// Otherwise this call changes nothing.
		if (world.isReady()) {
			SlotMapRenderer renderer = new SlotMapRenderer();
			GOGGame.game.setRenderer(renderer);
			isLoadCompleteHandled = true;
		}
	}

}
