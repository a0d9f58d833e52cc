/*
 * Builds the second slot map scene from a JSON layout: background sprites, title labels with a
 * shared backing sprite, and one entry per slot bound. Slot names within the open count (plus
 * "portal") get a particle effect, or for the portal a group of spine animations. Every other
 * bound gets a lock sprite and an inert button. A tap is converted to stage coordinates and the
 * hit actor's name is resolved to a slot id. The user's level is compared with the world's level
 * list, and the code either stores the id in Sessions and asks the world to connect, or shows an
 * alert. dispose unloads the paths the loading screen queued.
 */
package mobi.telredor.gog.slots.map2;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.SkeletonRenderer;

import java.util.ArrayList;
import java.util.List;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.Sessions;
import mobi.telredor.gog.actors.ButtonActor;
import mobi.telredor.gog.actors.JsonActor;
import mobi.telredor.gog.actors.JsonLabel;
import mobi.telredor.gog.actors.ParticleEffectActor;
import mobi.telredor.gog.actors.SpineAnimationActor;
import mobi.telredor.gog.actors.SpineAnimationGroup;
import mobi.telredor.gog.assets.Assets;
import mobi.telredor.gog.assets.InfiniteParticleEffect;
import mobi.telredor.gog.assets.InfiniteParticleEmitter;
import mobi.telredor.gog.assets.JsonSprite;
import mobi.telredor.gog.assets.containers.SlotMapContainer;
import mobi.telredor.gog.renderers.MapRenderer;
import mobi.telredor.gog.utils.Localization;
import mobi.telredor.gog.worlds.SlotGameWorldFactory;

public class SlotMap2Renderer extends MapRenderer {

    private Music   musicBackground ;
    private SlotMap2World world;
    private SlotMapContainer slotMapResourceJson = null;
    private Array<JsonSprite> backgrounds = new Array<>();
    private Array<JsonSprite> bounds = new Array<>();
    private Label.LabelStyle titleStyle;
    
    public SlotMap2Renderer() {
        super(true);
        // The cast relies on the loading screen having already set a SlotMap2World on the game.
        // initAssets runs here, so every asset it fetches must be loaded by this point.
        world = (SlotMap2World)GOGGame.game.getWorld();
        initAssets();
        checkMailAndGC();
    }

    @Override
    protected void create() {
        super.create();
        
        // The zoom is reset to 1. Translating the camera 100 units along x shifts the whole map
        // left on screen by that amount.
        OrthographicCamera camera = (OrthographicCamera) stage.getCamera();
        camera.zoom = 1f;
        camera.translate(100, 0);
    }

    /**
     * Builds the set of open map names, then adds actors to the stage in the order they should be
     * drawn. Actors added later draw on top, so the cloud effect added last covers everything
     * else.
     */
    public void initAssets(){
        int maxMap = world.getMaxMap();
        List<String> maps = new ArrayList<>(maxMap);
        // "portal" is always in the open list, so the portal bound never gets a lock, whatever
        // maxMap is. With maxMap 13 and 10 names in slotList1, the list becomes "portal" plus the
        // first 4 names of slotList2.
        maps.add("portal");
        for(int i=0;i<maxMap - (SlotGameWorldFactory.slotList1.length -1);i++){
            if(i<SlotGameWorldFactory.slotList2.length){
                maps.add(SlotGameWorldFactory.slotList2[i]);                
            }
        }
        /************** LOAD SOUND **************/
        musicBackground = getMusic("world/musics/slot_map_bg.mp3");
        // The music volume comes from the game's current music setting. Looping keeps the track
        // going for as long as the map is shown.
        musicBackground.setVolume(GOGGame.game.getVolumeMusic());
        musicBackground.setLooping(true);
        musicBackground.play();
        musics.add(musicBackground);
        /************** LOAD GRAPHIC **************/
        slotMapResourceJson = Assets.getSlotMapJson("slots/slot_map_2/slot_map_2.json");

        backgrounds = slotMapResourceJson.getBackgrounds();
        bounds = slotMapResourceJson.getBounds();
        
        /************* ADD ANIMATION ON WORLD BACKGROUND ******************/
        for (JsonSprite data : backgrounds){
            if (data.getName().equals("land")){
                // For the "land" background, the water effect is added before the land sprite
                // itself, so the water draws underneath it. The effect is centred on the screen
                // mid-point, and its y is flipped like every effect on this map.
                InfiniteParticleEffect pe = Assets.getEffect("slots/slot_map_2/particle_effects/water/water.p");
                pe.setPosition(GOGGame.getMidPointX(), GOGGame.getMidPointY());
                pe.setFlip(false, true);
                ParticleEffectActor pa = new ParticleEffectActor(pe);
                pa.active();
                stage.addActor(pa);     
            }
            JsonActor jaBg = new JsonActor(data);
            stage.addActor(jaBg);
        }

        /************* CREATE TEXT TITLE ELEMENT ******************/
        BitmapFont titleFont = Assets.getFont("world/fonts/bai_sau_eng_viet.fnt");
        titleStyle = new Label.LabelStyle(titleFont, Color.WHITE);
        
        // A single backing sprite is created and shared by every title label.
        Sprite titleBackground = new Sprite(Assets.getTexture("slots/slot_map/map_title_background.ep"));

        Array<JsonSprite> labels = slotMapResourceJson.getLabels();
        for(int i=0; i < labels.size; i++){
            JsonSprite data = labels.get(i);
            JsonLabel title = new JsonLabel(data,data.getName(),titleStyle,0.8f);
            title.setBackground(titleBackground);
            stage.addActor(title);
        }
        /************* LOAD LOCK ELEMENT ******************/
        Sprite lockSprite = new Sprite(Assets.getTexture("slots/slot_map/lock.ep"));
        lockSprite.flip(false, true);
        for (JsonSprite data : bounds){
            final String name = data.getName();
            // Bounds whose names are not open get a button with an empty onTouchUp, so touching
            // them does nothing here. A lock is drawn only if the layout has lock data with the
            // same name. Because the lock is added before the button, the button sits above it.
            if(!maps.contains(name)){
                ButtonActor bound = new ButtonActor(data, false) {
                    @Override
                        protected void onTouchUp(){}
                    };

                //find existing lock on current bound
                JsonSprite lockData = slotMapResourceJson.findLock(name);
                if(lockData != null){
                    lockData.setSprite(lockSprite);
                    JsonActor lock = new JsonActor(lockData);
                    lock.setSize(lockSprite.getWidth(), lockSprite.getHeight());
                    // The lock is centred on the lock data's x and y instead of being anchored at
                    // its corner.
                    lock.setPosition(lockData.getX(), lockData.getY(), Align.center);
                    stage.addActor(lock);
                }
                stage.addActor(bound);
            }
            else{
                
                InfiniteParticleEffect pe=null;
                float xFix = 0f;
                float yFix = 0f;
                // The half-size offsets move an effect's origin to the centre of its bound. For
                // example, a 200 by 100 bound at (50, 80) centres its effect at (150, 130).
                xFix = data.getWidth()/2;
                yFix = data.getHeight()/2;
                
                
                // A skeleton renderer with premultiplied alpha is made for every open bound, but
                // only the portal case uses it.
                SkeletonRenderer skeletonRenderer = new SkeletonRenderer();
                skeletonRenderer.setPremultipliedAlpha(true);
                
                //Load single map or group of animation
                switch (data.getName()) {
                    case "portal":
                        /************* PORTAL SPINE ANIMATION ******************/
                        final SpineAnimationActor sa_effect = new SpineAnimationActor(skeletonRenderer, "slots/slot_map_2/particle_effects/portal/effect");
                        sa_effect.setPosition(data.getX(), data.getY());
                        final SpineAnimationActor sa_under = new SpineAnimationActor(skeletonRenderer, "slots/slot_map_2/particle_effects/portal/effect_under_portal");
                        sa_under.setPosition(data.getX(), data.getY());
                        final SpineAnimationActor sa_firework = new SpineAnimationActor(skeletonRenderer, "slots/slot_map_2/particle_effects/portal/fireworks");
                        sa_firework.setPosition(data.getX(), data.getY());
                        final SpineAnimationActor sa_portal = new SpineAnimationActor(skeletonRenderer, "slots/slot_map_2/particle_effects/portal/portal", true);
                        sa_portal.setPosition(data.getX(), data.getY());
                        final SpineAnimationGroup spineGroup = new SpineAnimationGroup();
                        // The group is named "portal" so a tap that hits it is recognised by name
                        // in onMapTap. A click on the group also triggers the listener below.
                        spineGroup.setName(name);
                        spineGroup.addSpine(sa_under,2f);
                        spineGroup.addSpine(sa_portal);
                        spineGroup.addSpine(2f, sa_firework, sa_effect);
                        spineGroup.setActive(true);
                        // Giving the group the bound's rectangle makes it a hit target, so clicks
                        // on that area reach the listener.
                        spineGroup.setBounds(data.getX(), data.getY(), data.getWidth(), data.getHeight());
                        spineGroup.addListener(new ClickListener() {
                            @Override
                            public void clicked(InputEvent event, float x, float y) {

                                game.moveToSlotMap();
                                System.err.println("Touched potal move to MAP 1");
                            }

                        });
                        // after a short delay, start each child bobbing up and down forever
                        Action fixPos = new Action() {
                            // The timer counts down by each frame's delta, so the bobbing starts
                            // about 2.5 seconds after the group is first updated.
                            float timer = 2.5f;
                            @Override
                            public boolean act(float delta) {
                                timer -= delta;
                                if (timer < 0){
                                    for(SpineAnimationActor actor : spineGroup.getChildren()){
                                        RepeatAction ra = new RepeatAction();
                                        MoveByAction moveByAction = new MoveByAction();
                                        // The bob distance is one fifteenth of the group height,
                                        // for each direction. A 300-unit-high group moves 20 units
                                        // up over 1.5 seconds and back down over 1.5 seconds, a 3
                                        // second cycle.
                                        float amountY = spineGroup.getHeight()/15f;
                                        float time = 1.5f;
                                        moveByAction.setAmountY(amountY);
                                        moveByAction.setDuration(time);
                                        moveByAction.setInterpolation(Interpolation.sine);
                                        MoveByAction moveByAction2 = new MoveByAction();
                                        moveByAction2.setAmountY(-amountY);
                                        moveByAction2.setDuration(time);
                                        moveByAction2.setInterpolation(Interpolation.sine);
                                        SequenceAction sa = new SequenceAction(moveByAction,moveByAction2);
                                        ra.setAction(sa);
                                        ra.setCount(RepeatAction.FOREVER);
                                        actor.addAction(ra);
                                    }
                                    // Returning true ends this action, so the forever-repeating
                                    // moves are added exactly once. Returning false keeps the
                                    // countdown running on the next frame.
                                    return true;
                                }
                                return false;
                            }
                        };
                        spineGroup.addAction(fixPos);
                        stage.addActor(spineGroup);
                        break;
                    case "slot_mid_autumn":
                        pe = Assets.getEffect("slots/slot_map_2/particle_effects/slot_mid_autumn/slot_mid_autumn.p");
                        break;
                    case "slot_circus":
                        pe = Assets.getEffect("slots/slot_map_2/particle_effects/slot_circus/slot_circus.p");
                        break;
                    case "slot_world_travel":
                        pe = Assets.getEffect("slots/slot_map_2/particle_effects/slot_world_travel/slot_world_travel.p");
                        break;
                    case "slot_silkroad":
                        pe = Assets.getEffect("slots/slot_map_2/particle_effects/slot_silkroad/slot_silkroad.p");
                        break;                
                    case "slot_pharaoh":
                        pe = Assets.getEffect("slots/slot_map_2/particle_effects/slot_pharaoh/slot_pharaoh.p");
                        break;
                    case "slot_pyramid":
                        pe = Assets.getEffect("slots/slot_map_2/particle_effects/slot_pyramid/slot_pyramid.p");
                        // Only the pyramid and magic effects are scaled, by 1.1 and 1.2
                        // respectively. Every other effect keeps its authored size.
                        pe.scaleEffect(1.1f);
                        break;
                    case "slot_magic":
                        pe = Assets.getEffect("slots/slot_map_2/particle_effects/slot_magic/slot_magic.p");
                        pe.scaleEffect(1.2f);
                        break;
                    case "slot_mummy":
                        pe = Assets.getEffect("slots/slot_map_2/particle_effects/slot_mummy/slot_mummy.p");
                        break;
                    case "slot_spice":
                        pe = Assets.getEffect("slots/slot_map_2/particle_effects/slot_spice/slot_spice.p");
                        break;                
                    case "slot_astronomy":
                        pe = Assets.getEffect("slots/slot_map_2/particle_effects/slot_astronomy/slot_astronomy.p");
                        break;
                    // An open name without a case here leaves pe null, so no effect actor is added
                    // for that bound.
                    default:
                        System.err.println("#LEO: Have note not using " +data.getName() +" from default - switch");
                };
               
                if(pe!=null){
                    // flipY mirror animation
                    pe.setFlip(false, true);

                    // absolute position based on x,y of JsonSprite
                    pe.setPosition(data.getX()+xFix, data.getY()+yFix);

                    ParticleEffectActor pa = new ParticleEffectActor(pe);
                    // The actor takes the bound's name, and onMapTap turns that name into a slot
                    // id.
                    pa.setName(data.getName());
                    pa.setWidth(data.getWidth());
                    pa.setHeight(data.getWidth());
                    pa.setBounds(data.getX(), data.getY(), data.getWidth(), data.getHeight());
                    pa.active();
                    stage.addActor(pa);     
                }
            }     
        }
        // LOAD ANIMATE FOG FOR BACKGROUND
        InfiniteParticleEffect peCloud = Assets.getEffect("slots/slot_map_2/particle_effects/cloud/cloud.p");
        // Besides placing the effect, each emitter is placed individually at the screen mid-point.
        // This happens before the effect is wrapped in an actor.
        peCloud.setFlip(false, true);
        for (InfiniteParticleEmitter p : peCloud.getEmitters()) {
            p.setPosition(GOGGame.getMidPointX(), GOGGame.getMidPointY());
        }
        peCloud.setPosition(GOGGame.getMidPointX(), GOGGame.getMidPointY());
        ParticleEffectActor paCloud = new ParticleEffectActor(peCloud);
        paCloud.active();
        stage.addActor(paCloud);     
        
    }
    
    @Override
    protected void onMapTap(float x, float y, int count, int button) {
        // Tap coordinates arrive in screen space. Unprojecting through the stage camera makes them
        // match the actor positions, and hit only returns touchable actors.
        Vector3 screenPos = new Vector3(x, y, 0);
        Vector3 gamePos = stage.getCamera().unproject(screenPos);
        Actor hit = stage.hit(gamePos.x, gamePos.y, true);
        if (hit != null) {
            String name = hit.getName();
            // The portal is only logged here; the move to the first map happens in the group's
            // click listener.
            if("portal".equals(name)){
                System.err.println("Touched potal move to MAP 1");
            }
            else{
                byte mapId = SlotGameWorldFactory.findSlotIdByName(name);
                int mapNo = mapId-1; // slot ids start at 1, map numbers at 0
                // A name with no slot id gives a mapNo below 0. This returns before
                // super.onMapTap, so the base handling is skipped for that tap too.
                if(mapNo<0) return;
                String [] mapLevels = world.getMapLevels();
                byte level = GOGGame.game.getUserInfo().getLevel();
                /************ LOAD THE CURRENT SELECTED MAP LEVEL **********/
                if(mapLevels != null && mapNo >=0 && mapNo < mapLevels.length && level >= Integer.parseInt(mapLevels[mapNo])){    
                    // The id is stored as a boxed byte because SlotMap2World.doAfterConnected
                    // casts it back to Byte. It is sent once the connection is up.
                    Sessions.put("slotId", mapId);
                    world.connectSlotServer();
                    game.userStatus = "On Play Slots";
                }
                else if(mapLevels != null){
                    StringBuilder message = new StringBuilder("");
                    // This branch runs only once mapLevels has been received. Indices past the
                    // end show "coming soon".
                    if(mapNo< mapLevels.length){
                        message.append(Localization.Translator.CAN_NOT_ACCESS_AREA.toString());
                        message.append(Localization.Translator.LEVEL_REQUIREMENT.toString())
                                .append(mapLevels[mapNo]);
                    }
                    else{
                        // A mapNo at or past the end of the level list gets the "coming soon" text
                        // instead of a level requirement.
                        message.append(Localization.Translator.COMING_SOON.toString());
                    }
                    game.showAlert(message.toString());
                }
            }
            // Every hit that gets past the early return is also passed to the base map handler,
            // whether the slot was entered or refused.
            super.onMapTap(x, y, count, button);
        }
    }

    @Override
    public void dispose() {
        // These paths mirror what SlotMap2LoadingScreen queues, and both lists have to stay in
        // step. The base dispose runs last, after every unload.
        Assets.unload("slots/slot_map_2/slot_map_2.pack");
        Assets.unload("slots/slot_map_2/slot_map_2.json");
        Assets.unload("slots/slot_map_2/particle_effects/cloud/cloud.p");
        Assets.unload("slots/slot_map_2/particle_effects/water/water.p");
        Assets.unload("world/musics/slot_map_bg.mp3");
        Assets.unload("slots/slot_map/lock.ep");
        Assets.unload("slots/slot_map/map_title_background.ep");
        Assets.unload("world/fonts/bai_sau_eng_viet.fnt");

        Assets.unload("slots/slot_map_2/particle_effects/portal/portal.pack");
        Assets.unload("slots/slot_map_2/particle_effects/portal/effect.pack");
        Assets.unload("slots/slot_map_2/particle_effects/portal/fireworks.pack");
        Assets.unload("slots/slot_map_2/particle_effects/portal/effect_under_portal.pack");

        Assets.unload("slots/slot_map_2/particle_effects/slot_astronomy/slot_astronomy.p");
        Assets.unload("slots/slot_map_2/particle_effects/slot_circus/slot_circus.p");
        Assets.unload("slots/slot_map_2/particle_effects/slot_magic/slot_magic.p");
        Assets.unload("slots/slot_map_2/particle_effects/slot_mid_autumn/slot_mid_autumn.p");
        Assets.unload("slots/slot_map_2/particle_effects/slot_mummy/slot_mummy.p");
        Assets.unload("slots/slot_map_2/particle_effects/slot_pharaoh/slot_pharaoh.p");
        Assets.unload("slots/slot_map_2/particle_effects/slot_pyramid/slot_pyramid.p");
        Assets.unload("slots/slot_map_2/particle_effects/slot_silkroad/slot_silkroad.p");
        Assets.unload("slots/slot_map_2/particle_effects/slot_spice/slot_spice.p");
        Assets.unload("slots/slot_map_2/particle_effects/slot_world_travel/slot_world_travel.p");

        super.dispose();
    }
}
