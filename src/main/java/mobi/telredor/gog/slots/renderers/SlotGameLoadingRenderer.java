/*
 * Loads everything one slot game needs, then hands control to that slot's world and renderer. The
 * constructor finds the slot name from its byte id. loadAssets() creates the world first and
 * queues the slot's atlas, json, fonts, particle effects, sounds, musics, screens and tournament
 * art only when that succeeds. onLoadCompleted() then installs the world and a matching renderer.
 */
package mobi.telredor.gog.slots.renderers;

import com.badlogic.gdx.assets.loaders.resolvers.LocalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Array;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.assets.Assets;
import mobi.telredor.gog.assets.containers.SlotLineContainer;
import mobi.telredor.gog.assets.resolvers.EncryptedLocalFileHandleResolver;
import mobi.telredor.gog.slots.SlotGameRenderer;
import mobi.telredor.gog.slots.SlotGameWorld;
import mobi.telredor.gog.utils.Logger;
import mobi.telredor.gog.worlds.SlotGameWorldFactory;

public final class SlotGameLoadingRenderer extends SlotBaseLoadingRenderer {
    private SlotGameWorld world;
    private String slotname;

    public SlotGameLoadingRenderer(byte slotId) {
        super();
        this.slotname = SlotGameWorldFactory.findSlotName(slotId);
        // Passes the resolved name, not the byte id, to the inherited asset registration.
        addAssets(this.slotname);
    }

    @Override
    protected void loadAssets() {
        super.loadAssets();

        // in danh sách assets đã tải
        String assets = "AssetsManager list(" + Assets.getLoadedAssets().size + ")";
        for (String item : Assets.getLoadedAssets()) {
            assets += item + ",";
        }
        System.out.println(assets);

        GOGGame.useGameWorld();
        // The world is created before any slot asset is queued, because world.getLineComparePath()
        // is needed below. On failure the player is sent back to the maps, nothing is queued and
        // world stays null, so onLoadCompleted does nothing.
        try {
            world = SlotGameWorldFactory.create(slotname);
        } catch (Exception ex) {
            Logger.getInstance().error("SlotGameLoading: " + ex.getMessage(), ex);
            game.moveToMaps();

            return;
        }

        String path = Assets.getSlotResourceFolder(slotname);

        // Resolvers are switched before the load calls below. Json, atlas, effect, texture and
        // font files go through the encrypted resolver, while sounds, slot lines and music use the
        // plain local one.
        EncryptedLocalFileHandleResolver encry=new EncryptedLocalFileHandleResolver();

        Assets.setLoaderJson(encry);
        Assets.setLoaderAtlas(encry);
        Assets.setLoaderEffect(encry);
        Assets.setLoaderTexture(encry);
        Assets.setLoaderFont(encry);

        LocalFileHandleResolver resolver = new LocalFileHandleResolver();
        Assets.setLoaderSound(resolver);
        Assets.setLoaderSlotLine(resolver);
        Assets.setLoaderMusic(resolver);

        // The atlas and the slot json share the base name path + slotname.
        Assets.loadAtlas(path + slotname);

        Assets.loadSlotJson(path + slotname);

        // loading font
        Assets.loadFont("world/fonts/level.fnt");
        Assets.loadFont("world/fonts/number.fnt");
        Assets.loadFont("world/fonts/number_large.fnt");
        Assets.loadFont("world/fonts/bai_sau_eng_viet.fnt");
        Assets.loadFont("world/fonts/arial.fnt");

        //Tải thêm file mới
        Assets.loadAtlas("world/coins/coins.pack");

        // load particle effects
        Assets.loadMultipleParticleEffects(path + "particle_effects/",
                "slots/particle_effects/", false);

        // load sound
        Array<String> musicsPath = new Array<>();
        musicsPath.add("spin.mp3");
        musicsPath.add("hope.mp3");
        Assets.loadFolder(path + "sounds/", "slots/sounds/",
                Sound.class, musicsPath);

        // load musics
        Assets.loadFolder(path + "musics/", "slots/musics/",
                Music.class);

        // load start screen
        Assets.loadAtlas("slots/screens/screens");
        Assets.loadBigJson("slots/screens/screens");

        // load line compares
        Assets.load(world.getLineComparePath(),
                SlotLineContainer.class);

        // load info screen
        Assets.loadJsonInfo("slots/screens/info_screen");
        Assets.loadJsonInfo(path + "info_screens");

        // load chip receive effect
        Assets.loadTexture("world/coins/chip_receive.ep");

        Assets.loadAtlas("world/tournament/tournament.pack");
        Assets.loadJson("world/tournament/tournament.json");

        Assets.loadAtlas("world/tournament/tournamentinfo.pack");
        Assets.loadJson("world/tournament/tournamentinfo.json");

        loadAssetsEffects();
    }

    private void loadAssetsEffects() {
        Assets.loadAtlas("world/tournament/effects/button.pack");
        Assets.loadAtlas("world/tournament/effects/chips.pack");
        Assets.loadAtlas("world/tournament/effects/color_paper.pack");
        Assets.loadAtlas("world/tournament/effects/header.pack");
        Assets.loadAtlas("world/tournament/effects/score_effect.pack");
    }

    /**
     * Runs only when the world was created. It marks the completion as handled, installs the world
     * before building the renderer for the same slot name, and sets downloadStatus to LOADING.
     */
    @Override
    protected void onLoadCompleted() {
        if (world != null) {
            isLoadCompleteHandled = true;

            GOGGame.game.setWorld(world);
            SlotGameRenderer renderer = SlotGameRendererFactory.create(slotname);
            GOGGame.game.setRenderer(renderer);

            downloadStatus = LOADING;
        }
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    @Override
    protected String getAssetsUrl(String path) {
        return Assets.getAssetsSlotUrl(path);
    }
}
