/*
 * Sets up the loading step for the second slot map: it creates the map's world, registers it with
 * the game, queues this map's assets, and then swaps in the map renderer once loading finishes.
 * Assets are queued only when the world is already ready, meaning it has received its map data
 * from the server. The count of slot names read from the second slot list is computed exactly as
 * the renderer computes it. Each particle effect the renderer later fetches by path is therefore
 * one queued here.
 */
package mobi.telredor.gog.slots.map2;

import com.badlogic.gdx.assets.loaders.resolvers.LocalFileHandleResolver;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.assets.Assets;
import mobi.telredor.gog.assets.resolvers.EncryptedLocalFileHandleResolver;
import mobi.telredor.gog.slots.renderers.SlotBaseLoadingRenderer;
import mobi.telredor.gog.worlds.SlotGameWorldFactory;

public class SlotMap2LoadingScreen extends SlotBaseLoadingRenderer {
    /**
     * The same world instance is handed to the game in the constructor. The renderer later reads
     * it back from the game and casts it to SlotMap2World.
     */
    SlotMap2World world;

    /**
     * The world is created and set on the game before loadAssets runs, because loadAssets reads
     * world.isReady(). The status is set to success again after the call, whichever branch
     * loadAssets took.
     */
    public SlotMap2LoadingScreen(){
        this.world = new SlotMap2World();
        GOGGame.game.setWorld(world);        
        loadAssets();
        downloadStatus = UPDATE_SUCCEED;
    }
    @Override
    protected void loadAssets() {
        // A world that has not yet received its map data has no maxMap to size the effect loop. In
        // that case the status is marked as succeeded without queueing anything.
        if(!world.isReady()){
            downloadStatus = UPDATE_SUCCEED;
        }
        else{
            super.loadAssets();
            Assets.loadMainControlAssets();
            // Textures, atlases, fonts and effects are read through the encrypted resolver, while
            // sound keeps the plain local resolver. The resolvers are set before the load calls
            // below that depend on them.
            Assets.setLoaderTexture(new EncryptedLocalFileHandleResolver());
            Assets.setLoaderAtlas(new EncryptedLocalFileHandleResolver());
            Assets.setLoaderFont(new EncryptedLocalFileHandleResolver());
            Assets.setLoaderEffect(new EncryptedLocalFileHandleResolver());

            Assets.setLoaderSound(new LocalFileHandleResolver());

            Assets.loadAtlas("slots/slot_map_2/slot_map_2.pack");
            Assets.loadMapJson("slots/slot_map_2/slot_map_2.json");
            Assets.loadEffect("slots/slot_map_2/particle_effects/cloud/cloud.p");
            Assets.loadEffect("slots/slot_map_2/particle_effects/water/water.p");
            Assets.loadEffect("world/world_map/particle_effects/buy_gold/buy_gold.p"); // the main controls' effect, as map 1 loads it
            Assets.loadMusic("world/musics/slot_map_bg.mp3");
            Assets.loadTexture("slots/slot_map/lock.ep");
            Assets.loadTexture("slots/slot_map/map_title_background.ep");
            Assets.loadFont("world/fonts/bai_sau_eng_viet.fnt");

            Assets.loadAtlas("slots/slot_map_2/particle_effects/portal/portal.pack");
            Assets.loadAtlas("slots/slot_map_2/particle_effects/portal/effect.pack");
            Assets.loadAtlas("slots/slot_map_2/particle_effects/portal/fireworks.pack");
            Assets.loadAtlas("slots/slot_map_2/particle_effects/portal/effect_under_portal.pack");

            // The loop runs maxMap minus (slotList1 length minus 1) times. For example, with 10
            // names in slotList1 and maxMap 13, it runs for i = 0 to 3. The guard on slotList2's
            // length keeps the index in range when maxMap is larger. Names with no case here queue
            // nothing, and SlotMap2Renderer.initAssets must use the same bound.
            for (int i = 0; i < world.getMaxMap() - (SlotGameWorldFactory.slotList1.length -1 ); i++) {
                if(i<SlotGameWorldFactory.slotList2.length){
                    String slot = SlotGameWorldFactory.slotList2[i];
                    switch (slot) {
                        case "slot_mid_autumn":
                            Assets.loadEffect("slots/slot_map_2/particle_effects/slot_mid_autumn/slot_mid_autumn.p");
                            break;
                        case "slot_circus":
                            Assets.loadEffect("slots/slot_map_2/particle_effects/slot_circus/slot_circus.p");
                            break;
                        case "slot_world_travel":
                            Assets.loadEffect("slots/slot_map_2/particle_effects/slot_world_travel/slot_world_travel.p");
                            break;
                        case "slot_silkroad":
                            Assets.loadEffect("slots/slot_map_2/particle_effects/slot_silkroad/slot_silkroad.p");
                            break;                
                        case "slot_pharaoh":
                            Assets.loadEffect("slots/slot_map_2/particle_effects/slot_pharaoh/slot_pharaoh.p");
                            break;
                        case "slot_pyramid":
                            Assets.loadEffect("slots/slot_map_2/particle_effects/slot_pyramid/slot_pyramid.p");
                            break;
                        case "slot_magic":
                            Assets.loadEffect("slots/slot_map_2/particle_effects/slot_magic/slot_magic.p");
                            break;
                        case "slot_mummy":
                            Assets.loadEffect("slots/slot_map_2/particle_effects/slot_mummy/slot_mummy.p");
                            break;
                        case "slot_spice":
                            Assets.loadEffect("slots/slot_map_2/particle_effects/slot_spice/slot_spice.p");
                            break;                
                        case "slot_astronomy":
                            Assets.loadEffect("slots/slot_map_2/particle_effects/slot_astronomy/slot_astronomy.p");
                            break;
                    }
                }
            }            
        }
    }

    @Override
    protected void onLoadCompleted() {
        // The renderer is built only after loading has finished, because its constructor fetches
        // every asset queued above straight away.
        SlotMap2Renderer baseRenderer = new SlotMap2Renderer();
        GOGGame.game.setRenderer(baseRenderer);
        isLoadCompleteHandled = true;
    }
}
