/*
 * Builds and runs the slot selection map screen. The constructor takes the SlotMapWorld from the
 * game and builds the stage through initAssets: background, map titles, hidden jackpot groups,
 * particle effects or lock overlays for each region, the portal Spine group and a cloud layer. It
 * then registers itself with the world and sends startup packets. create() sets up a tween manager
 * that drives an endless wind-sway timeline, and render advances it before drawing. Taps are
 * mapped into stage coordinates, hit-tested, and turned by actor name into a slot id whose level
 * requirement is checked before connecting to the slot server.
 */
package mobi.telredor.gog.slots.map1;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Sine;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.esotericsoftware.spine.SkeletonMeshRenderer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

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
import mobi.telredor.gog.assets.JsonSprite;
import mobi.telredor.gog.assets.containers.SlotMapContainer;
import mobi.telredor.gog.renderers.MapRenderer;
import mobi.telredor.gog.slots.actors.TweenTreeActor;
import mobi.telredor.gog.utils.ActorAccessor;
import mobi.telredor.gog.utils.Localization;
import mobi.telredor.gog.worlds.SlotGameWorldFactory;

public class SlotMapRenderer extends MapRenderer {

    // Resource
    private Music musicBackground;

    // Style
    private Label.LabelStyle titleStyle;

    // Data
    private SlotMapContainer slotMapResourceJson = null;

    // Assets
    private Array<JsonSprite> backgrounds = new Array<>();
    /**
     * Named map regions from the JSON; each region's name decides whether it gets an unlocked
     * effect or a lock overlay.
     */
    private Array<JsonSprite> bounds = new Array<>();

    // WIND
    private TweenManager tweenManager;
    /**
     * Every entry gets a skew tween in each wind cycle; if the list is empty, each cycle's
     * timeline has no children.
     */
    private List<TweenTreeActor> windAffectActors = new ArrayList<>();
    /**
     * Re-armed by each timeline it builds, so the wind keeps cycling as long as tweenManager is
     * updated.
     */
    private TweenCallback windCallback;

    // Special portal
    private SkeletonMeshRenderer skeletonRenderer = new SkeletonMeshRenderer();

    /**
     * Shifts the portal group's bounds by +50 in x and -50 in y from its region.
     */
    private float PADDING_PORTAL = 50;

    private long oldtime = 0;
    private long mybyte = 0;

    /**
     * Must be set before initAssets runs, because initAssets reads getMaxMap from it.
     */
    private SlotMapWorld world;

    /**
     * Order matters: world is read before assets are built, and the renderer is handed to the
     * world only after the stage is populated. The loading flag is cleared just before startup
     * packets go out.
     */
    public SlotMapRenderer() {
        super(true);
        this.world = (SlotMapWorld) GOGGame.game.getWorld();
        initAssets();
        initBirds(Assets.getAtlas("slots/slot_map/slot_map.pack"));
        world.SetRenderer(this);
        game.flag_loading = false;
        sendStartUpPackets();
    }

    /*
        Creates need to initialize before onscreen enter.
     */
    @Override
    protected void create() {
        // initAssets adds to disposableList in the portal branch, so this allocation must happen
        // before initAssets runs.
        super.create();

        // WIND
        tweenManager = new TweenManager();

        // init dispose list
        disposableList = new Array<>(20);

        // Each call builds a new parallel timeline whose completion callback is this same
        // callback, so one cycle ending starts the next.
        windCallback = new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                // Duration is random in [0.5, 1.0) seconds and is shared by every actor in this
                // cycle.
                float d = MathUtils.random() * 0.5f + 0.5f;
                float t = -7.5f;
                Random r = new Random();

                Timeline timeline = Timeline.createParallel();
                timeline.setCallback(windCallback);

                // Delay is d/3 times nextInt(2), so each actor starts either at once or one third
                // late; with d = 0.9 that is 0 or 0.3 s. repeatYoyo(1, 0) skews to -7.5 and back.
                for (int i = 0; i < windAffectActors.size(); i++) {
                    timeline.push(
                            Tween.to(windAffectActors.get(i), ActorAccessor.SKEW_X1X4, d).target(t, t)
                                    .ease(Sine.INOUT).delay(d / 3 * r.nextInt(2))
                                    .repeatYoyo(1, 0F));
                }
                // The timeline only advances when render calls tweenManager.update.
                timeline.start(tweenManager);
            }
        };
        // The accessor must be registered before any Tween.to on TweenTreeActor runs. The
        // Tween.call on the next line fires the first cycle on the next manager update.
        Tween.registerAccessor(TweenTreeActor.class, new ActorAccessor());
        Tween.call(windCallback).start(tweenManager);


        // Reset camera zoom
        ((OrthographicCamera) stage.getCamera()).zoom = 1.0f;
    }

    /*
        Init assets when scene enter.
     */
    public void initAssets() {
        // Music
        musicBackground = getMusic("world/musics/slot_map_bg.mp3");
        // The music is also added to the musics collection so it is handled with the screen's
        // other tracks.
        musicBackground.setVolume(GOGGame.game.getVolumeMusic());
        musicBackground.setLooping(true);
        musicBackground.play();
        musics.add(musicBackground);

        // backgrounds, bounds and labels all come from this one container, and findLock later
        // searches it by region name.
        slotMapResourceJson = Assets.getSlotMapJson("slots/slot_map/slot_map.json");
        backgrounds = slotMapResourceJson.getBackgrounds();
        bounds = slotMapResourceJson.getBounds();


        // background
        JsonActor jaBg = new JsonActor(backgrounds.get(0));
        // Added first so every later actor draws above it.
        stage.addActor(jaBg);

        // Maps the user can access
        int maxMap = world.getMaxMap();
        // Unlocked names are the first maxMap entries of slotList1, capped at the array's length.
        // For example, maxMap = 3 gives indices 0 to 2, and maxMap = 50 stops at the array's end.
        List<String> maps = new ArrayList<>(maxMap);
        for (int i = 0; i < maxMap; i++) {
            if (i < SlotGameWorldFactory.slotList1.length) {
                maps.add(SlotGameWorldFactory.slotList1[i]);
            }
        }
        // Index 10 is always appended whatever maxMap is, so that region always counts as
        // unlocked. slotList1 must have at least 11 entries.
        maps.add(SlotGameWorldFactory.slotList1[10]); // portal special

        // Font
        BitmapFont titleFont = Assets.getFont("world/fonts/bai_sau_eng_viet.fnt");
        titleStyle = new Label.LabelStyle(titleFont, Color.WHITE);

        BitmapFont jackspotFont = Assets.getFont("world/fonts/tahoma.fnt");
        Label.LabelStyle jackspotStyle = new Label.LabelStyle(jackspotFont, Color.ORANGE);

        Sprite titleBackground = new Sprite(Assets.getTexture("slots/slot_map/map_title_background.ep"));
        Sprite jackspotBackground = new Sprite(Assets.getTexture("slots/slot_map/map_jackspot_background.ep"));
        // Flipped vertically, as the lock and particle effects are below.
        jackspotBackground.setFlip(false, true);

        // Map titles and hidden jackpot labels
        Array<JsonSprite> labels = slotMapResourceJson.getLabels();
        // Each label gets a visible title plus a hidden group holding a "TOURNAMENT" header and a
        // fixed value text. The groups are kept in jackspots and stay hidden here.
        for (int i = 0; i < labels.size; i++) {
            JsonSprite data = labels.get(i);

            JsonLabel title = new JsonLabel(data, data.getName(), titleStyle, 0.8f);
            title.setBackground(titleBackground);
            stage.addActor(title);

            Group group_jackspot = new Group();
            JsonLabel jackpost = new JsonLabel(data, "TOURNAMENT\n", jackspotStyle, 0.5f);
            jackpost.setBackground(jackspotBackground);
            // A width 100 narrower, placed 50 in from the label's x, centres the header inside the
            // label. A label 400 wide gives a 300-wide header starting at x + 50.
            jackpost.setSize(data.getWidth()-100, 100);
            // y is taken from the header's own position minus 100, so the header sits 100 units
            // below the label's position in y.
            jackpost.setPosition(data.getX()+50, jackpost.getY()-100);
            jackpost.setAlignment(Align.center, Align.top);
            group_jackspot.addActor(jackpost);

            JsonLabel jackspot_value = new JsonLabel(data, data.getName(), titleStyle, 0.6f);
            jackspot_value.setY(jackspot_value.getY()-60);
            jackspot_value.setText("1.000.000");
            jackspot_value.setAlignment(Align.center);
            group_jackspot.addActor(jackspot_value);
            // The origin is the header's centre, which centres any scale or rotation applied to
            // the group there.
            group_jackspot.setOrigin(jackpost.getX(Align.center), jackpost.getY(Align.center));
            group_jackspot.setVisible(false);

            jackspots.add(group_jackspot);
            stage.addActor(group_jackspot);
        }


        // Lock
        Sprite lockSprite = new Sprite(Assets.getTexture("slots/slot_map/lock.ep"));

        // flip
        lockSprite.flip(false, true);

        // Each region in maps gets its effect or portal, and every other region gets a button plus
        // an optional lock icon.
        for (JsonSprite jsB : bounds) {
            String name = jsB.getName();
            if (maps.contains(name)) {
                InfiniteParticleEffect pe = null;
                InfiniteParticleEffect pe_2 = null;
                // The effect defaults to the region's centre. Some cases override yFix: jungle
                // uses a fixed -20, christmas uses 0, and restaurant uses centre minus 50. For a
                // region 300 high, restaurant's yFix is 100.
                float centerX = jsB.getWidth() / 2;
                float centerY = jsB.getHeight() / 2;
                float xFix = centerX;
                float yFix = centerY;
                switch (name) {
                    case "slot_jungle":
                        pe = Assets.getEffect("slots/slot_map/particle_effects/slot_jungle/slot_jungle.p");
                        yFix = -20;
                        break;
                    case "slot_mermaid":
                        pe = Assets.getEffect("slots/slot_map/particle_effects/slot_mermaid/slot_mermaid.p");
                        pe_2 = Assets.getEffect("slots/slot_map/particle_effects/slot_mermaid/slot_mermaid_1.p");
                        break;
                    case "slot_farm":
                        pe = Assets.getEffect("slots/slot_map/particle_effects/slot_farm/slot_farm.p");
                        break;
                    case "slot_journey_to_the_west":
                        pe = Assets.getEffect("slots/slot_map/particle_effects/slot_journey_to_the_west/slot_journey_to_the_west.p");
                        break;
                    case "slot_western":
                        pe = Assets.getEffect("slots/slot_map/particle_effects/slot_western/slot_western.p");
                        break;
                    case "slot_777":
                        pe = Assets.getEffect("slots/slot_map/particle_effects/slot_777/slot_777.p");
                        break;
                    case "slot_christmas":
                        pe = Assets.getEffect("slots/slot_map/particle_effects/slot_christmas/slot_christmas.p");
                        yFix = 0;
                        break;
                    case "slot_worldcup":
                        pe = Assets.getEffect("slots/slot_map/particle_effects/slot_worldcup/slot_worldcup.p");
                        break;
                    case "slot_alien":
                        pe = Assets.getEffect("slots/slot_map/particle_effects/slot_alien/slot_alien.p");
                        break;
                    case "slot_restaurant":
                        pe = Assets.getEffect("slots/slot_map/particle_effects/slot_restaurant/slot_restaurant.p");
                        yFix -= 50;
                        break;
                    // All four Spine actors share one skeletonRenderer and are placed at the
                    // region's origin. The portal actor is offset by half its size plus 50 in x
                    // and minus 30 in y.
                    case "portal":
                        SpineAnimationActor sa_effect = new SpineAnimationActor(skeletonRenderer,
                                "slots/slot_map/particle_effects/portal/effect");
                        sa_effect.setPosition(jsB.getX(), jsB.getY());
                        sa_effect.setPremultipliedAlpha(true);
                        disposableList.add(sa_effect);

                        SpineAnimationActor sa_under = new SpineAnimationActor(skeletonRenderer,
                                "slots/slot_map/particle_effects/portal/effect_under_portal");
                        sa_under.setPosition(jsB.getX(), jsB.getY());
                        sa_under.setPremultipliedAlpha(true);
                        disposableList.add(sa_under);

                        SpineAnimationActor sa_firework = new SpineAnimationActor(skeletonRenderer,
                                "slots/slot_map/particle_effects/portal/fireworks");
                        sa_firework.setPosition(jsB.getX(), jsB.getY());
                        sa_firework.setPremultipliedAlpha(true);
                        disposableList.add(sa_firework);

                        SpineAnimationActor sa_portal = new SpineAnimationActor(skeletonRenderer,
                                "slots/slot_map/particle_effects/portal/portal", true);
                        sa_portal.setPosition(jsB.getX() + sa_portal.getWidth() / 2 + 50,
                                jsB.getY() + sa_portal.getHeight() / 2 - 30);
                        sa_portal.setPremultipliedAlpha(true);
                        // Plays "special" once on track 0, then queues "normal" to loop after it.
                        sa_portal.getState().setAnimation(0, "special", false);
                        sa_portal.getState().addAnimation(0, "normal", true, 0);

                        final SpineAnimationGroup spineGroup = new SpineAnimationGroup();
                        float delay = 2f;
                        spineGroup.setName(name);
                        spineGroup.addSpine(sa_under, delay);
                        spineGroup.addSpine(sa_portal);
                        spineGroup.addSpine(delay, sa_firework, sa_effect);
                        spineGroup.setActive(true);
                        spineGroup.setBounds(jsB.getX() + PADDING_PORTAL,
                                jsB.getY() - PADDING_PORTAL, jsB.getWidth(),
                                jsB.getHeight()
                        );
                        // Clicking the portal group only shows a coming-soon alert.
                        spineGroup.addListener(new ClickListener() {
                            @Override
                            public void clicked(InputEvent event, float x, float y) {
                                super.clicked(event, x, y);
                                System.err.println("Touched potal move to MAP 2");
                                game.showAlert(Localization.Translator.COMING_SOON.toString());

                            }
                        });
                        // One-shot action: after 2.5 s it gives each child an endless bob of
                        // height/15 up and back, 1.5 s each way with sine easing. Returning true
                        // then removes the action, so the bob is attached only once. A group 300
                        // high bobs 20 units.
                        spineGroup.addAction(new Action() {
                            float timer = 2.5f;

                            @Override
                            public boolean act(float delta) {
                                timer -= delta;
                                if (timer < 0) {

                                    for (SpineAnimationActor actor : spineGroup
                                            .getChildren()) {
                                        RepeatAction ra = new RepeatAction();
                                        MoveByAction moveByAction = new MoveByAction();
                                        float amountY = spineGroup.getHeight() / 15f;
                                        float time = 1.5f;
                                        moveByAction.setAmountY(amountY);
                                        moveByAction.setDuration(time);
                                        moveByAction.setInterpolation(Interpolation.sine);
                                        MoveByAction moveByAction2 = new MoveByAction();
                                        moveByAction2.setAmountY(-amountY);
                                        moveByAction2.setDuration(time);
                                        moveByAction2.setInterpolation(Interpolation.sine);
                                        SequenceAction sa = new SequenceAction(moveByAction, moveByAction2);
                                        ra.setAction(sa);
                                        ra.setCount(RepeatAction.FOREVER);
                                        actor.addAction(ra);
                                    }
                                    return true;
                                }
                                return false;
                            }
                        });
                        stage.addActor(spineGroup);
                        // Skips the particle-effect handling below; pe is still null for the
                        // portal.
                        continue;
                    default:
                        // A name in maps with no case here leaves pe null, so nothing is drawn for
                        // that region.
                        System.out.println("#LEO: Have note not using " + name + "from default - switch");
                        break;

                }

                // The effect is immortal and flipped, while the actor's bounds cover the whole
                // region, which makes the region hittable for onMapTap. The region name is passed
                // to the actor along with the effect.
                if (pe != null) {
                    pe.setImmortal(true);
                    pe.setFlip(false, true);
                    pe.setPosition(jsB.getX() + xFix, jsB.getY() + yFix);
                    ParticleEffectActor pa = new ParticleEffectActor(pe, name);
                    pa.setBounds(jsB.getX(), jsB.getY(), jsB.getWidth(), jsB.getHeight());
                    pa.active();
                    pa.addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                        }
                    });
                    stage.addActor(pa);

                    // The second effect is only added when a first one exists (mermaid). It sits
                    // 100 units below the region centre and gets no bounds or name.
                    if (pe_2 != null) {
                        pe_2.setImmortal(true);
                        disposableList.add(pe_2);

                        pe_2.setFlip(false, true);
                        pe_2.setPosition(jsB.getX() + centerX, jsB.getY() + centerY - 100);
                        ParticleEffectActor pa_2 = new ParticleEffectActor(pe_2);
                        pa_2.active();
                        stage.addActor(pa_2);
                    }
                }
            } else {
                // Locked regions still get a button covering their JSON bounds, with an empty
                // touch-up handler.
                ButtonActor bound = new ButtonActor(jsB, false) {
                    @Override
                    protected void onTouchUp() {

                    }
                };

                // The lock is looked up by region name; with no match, the region gets no lock
                // icon.
                JsonSprite lockData = slotMapResourceJson.findLock(jsB.getName());

                if (lockData != null) {
                    lockData.setSprite(lockSprite);
                    JsonActor lock = new JsonActor(lockData);
                    lock.setSize(lockSprite.getWidth(), lockSprite.getHeight());
                    lock.setPosition(lockData.getX(), lockData.getY(), Align.center);

                    stage.addActor(lock);
                }
                stage.addActor(bound);
            }
        }

        // Unlike the region effects, the cloud is not immortal. It is centred on the screen
        // midpoint rather than on a region.
        InfiniteParticleEffect peCloud = Assets.getEffect("slots/slot_map/particle_effects/cloud/cloud.p");
        peCloud.setImmortal(false);
        peCloud.setFlip(false, true);
        peCloud.setPosition(GOGGame.getMidPointX(), GOGGame.getMidPointY());
        ParticleEffectActor paCloud = new ParticleEffectActor(peCloud);
        paCloud.active();
        stage.addActor(paCloud);

    }

    @Override
    public void render(float delta) {
        // Tweens update before the stage draws, so the skew values for this frame are already
        // applied.
        tweenManager.update(delta);
        super.render(delta);
    }


    @Override
    public void dispose() {
        // Paths here mirror those loaded by initAssets, the portal Spine packs and related
        // screens. A path missing from this list is never unloaded by this renderer.
        Assets.unloadMainControl();
        Assets.unload("slots/slot_map/slot_map.pack");
        Assets.unload("slots/slot_map/slot_map.json");
        Assets.unload("slots/slot_map/particle_effects/slot_777/slot_777.p");
        Assets.unload("slots/slot_map/particle_effects/slot_christmas/slot_christmas.p");
        Assets.unload("slots/slot_map/particle_effects/slot_farm/slot_farm.p");
        Assets.unload("slots/slot_map/particle_effects/slot_jungle/slot_jungle.p");
        Assets.unload("slots/slot_map/particle_effects/slot_mermaid/slot_mermaid.p");
        Assets.unload("slots/slot_map/particle_effects/slot_mermaid/slot_mermaid_1.p");
        Assets.unload("slots/slot_map/particle_effects/slot_worldcup/slot_worldcup.p");
        Assets.unload("slots/slot_map/particle_effects/slot_alien/slot_alien.p");
        Assets.unload("slots/slot_map/particle_effects/slot_western/slot_western.p");
        Assets.unload("slots/slot_map/particle_effects/slot_restaurant/slot_restaurant.p");
        Assets.unload("slots/slot_map/particle_effects/slot_journey_to_the_west/slot_journey_to_the_west.p");
        Assets.unload("slots/slot_map/particle_effects/cloud/cloud.p");
        Assets.unload("world/musics/slot_map_bg.mp3");

        Assets.unload("slots/slot_map/particle_effects/portal/portal.pack");
        Assets.unload("slots/slot_map/particle_effects/portal/effect.pack");
        Assets.unload("slots/slot_map/particle_effects/portal/fireworks.pack");
        Assets.unload("slots/slot_map/particle_effects/portal/effect_under_portal.pack");

        UnloadAssetsEffects();
        Assets.unload("slots/slot_map/lock.ep");

        Assets.unload("world/screens/banner/banner.pack");
        Assets.unload("world/screens/banner/banner");

        Assets.unloadAllJsonAtlas("world/screens/special_roulette/");
        Assets.unload("world/screens/special_roulette/sounds/run.mp3");
        Assets.unload("world/screens/special_roulette/sounds/noisy.mp3");

        // Portal Spine actors and the second mermaid effect are disposed here, before controlStage
        // and the superclass clean up.
        for (Disposable d : disposableList) {
            d.dispose();
        }
        controlStage.dispose();
        super.dispose();
    }

    /**
     * Unloads the tournament effect packs; dispose calls this as part of its unloading.
     */
    public void UnloadAssetsEffects() {
        Assets.unload("world/tournament/effects/button.pack");
        Assets.unload("world/tournament/effects/chips.pack");
        Assets.unload("world/tournament/effects/color_paper.pack");
        Assets.unload("world/tournament/effects/header.pack");
        Assets.unload("world/tournament/effects/score_effect.pack");
    }

    @Override
    protected void onMapTap(float x, float y, int count, int button) {
        // Taps arrive in screen coordinates. unproject converts them into stage coordinates so
        // that stage.hit can test against actor bounds.
        Vector3 screenPos = new Vector3(x, y, 0);
        Vector3 gamePos = stage.getCamera().unproject(screenPos);
        // With touchable set to true, only touchable actors can be hit. A miss returns null, and
        // then nothing happens, not even the superclass handler.
        Actor hit = stage.hit(gamePos.x, gamePos.y, true);
        if (hit != null) {
            String name = hit.getName();
            if ("portal".equals(name)) {
                System.err.println("Touched potal move to MAP 2");
            } else {
                // The slot id is 1-based; mapNo indexes mapLevels. Any id of 0 or below returns
                // early and skips super.onMapTap.
                byte mapId = SlotGameWorldFactory.findSlotIdByName(name);
                int mapNo = mapId - 1;
                if (mapNo < 0)
                    return;

                // Check Level user
                String[] mapLevels = world.getMapLevels();
                byte level = GOGGame.game.getUserInfo().getLevel();

                // The level check only runs when mapLevels covers mapNo. Otherwise the tap falls
                // through to super.onMapTap without connecting.
                if (mapLevels != null && mapNo >= 0 && mapNo < mapLevels.length) {
                    // parseInt throws on a non-numeric entry. For example, a user at level 5 with
                    // mapLevels[mapNo] = "8" gets an alert naming level 8.
                    if (level >= Integer.parseInt(mapLevels[mapNo])) {
                        // The slot id is stored in Sessions before connecting to the slot server.
                        Sessions.put("slotId", mapId);
                        world.connectSlotServer();
                        game.userStatus = "On Map";
                    } else {
                        StringBuilder message = new StringBuilder(Localization.Translator.CAN_NOT_ACCESS_AREA.toString());
                        message.append(Localization.Translator.LEVEL_REQUIREMENT.toString()).append(mapLevels[mapNo]);
                        game.showAlert(message.toString());
                    }
                }
            }
            // Reached for the portal, for a success, for a failed level check and for an uncovered
            // index, but not for the early return above.
            super.onMapTap(x, y, count, button);
        }
    }

}
