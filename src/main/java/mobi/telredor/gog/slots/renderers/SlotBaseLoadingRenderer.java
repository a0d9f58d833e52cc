/*
 * Shows the shared loading screen for slot games: a background, a progress bar named "way" and an
 * animation named "xe" that moves along the bar as loading advances. create() loads the screen's
 * own assets synchronously and builds the stage. render() draws the stage every frame, and
 * updateProgress() moves the bar and the animation to the current percent.
 */
package mobi.telredor.gog.slots.renderers;

import com.badlogic.gdx.assets.loaders.resolvers.LocalFileHandleResolver;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.actors.AnimationActor;
import mobi.telredor.gog.actors.JsonActor;
import mobi.telredor.gog.actors.ProgressBarActor;
import mobi.telredor.gog.assets.Assets;
import mobi.telredor.gog.assets.JsonAnimation;
import mobi.telredor.gog.assets.JsonProgress;
import mobi.telredor.gog.assets.JsonSprite;
import mobi.telredor.gog.assets.containers.JsonContainer;
import mobi.telredor.gog.assets.resolvers.EncryptedLocalFileHandleResolver;
import mobi.telredor.gog.renderers.LoadingRenderer;

public abstract class SlotBaseLoadingRenderer extends LoadingRenderer {
    // progress image
    private ProgressBarActor way;
    private AnimationActor grassCutter;

    private float startX;

    @Override
    protected void create() {
        super.create();

        GOGGame.useGameWorld();
        this.startX = GOGGame.startX;

        // Textures and atlases are read through the encrypted resolver, while this screen's json
        // and effects use the plain local resolver.
        EncryptedLocalFileHandleResolver encry=new EncryptedLocalFileHandleResolver();

        Assets.setLoaderTexture(encry);
        Assets.setLoaderAtlas(encry);

        //Tài nguyên loading
        LocalFileHandleResolver resolver = new LocalFileHandleResolver();
        Assets.setLoaderJson(resolver);
        Assets.setLoaderEffect(resolver);
        Assets.loadAtlas("world/loading_slot/loading_slot.pack");
        Assets.loadJson("world/loading_slot/loading_slot.json");

        stage = new Stage(GOGGame.viewport, batch);
        game.getScreen().setInputProcessor(stage);

        // Blocks until the atlas and json above are loaded, since getJson reads the json right
        // after.
        Assets.finishLoading();

        JsonContainer container = Assets.getJson("world/loading_slot/loading_slot.json");

        // images background
        Array<JsonSprite> backgrounds = container.getBackgrounds();
        for (int i = 0; i < backgrounds.size; i++) {
            JsonSprite sprite = backgrounds.get(i);
            stage.addActor(new JsonActor(sprite));
        }

        // progress bar
        Array<JsonProgress> processBars = container.getProgressBars();
        for (int i = 0; i < processBars.size; i++) {
            JsonProgress progress = processBars.get(i);
            if (progress.getName().equals("way")) {
                way = new ProgressBarActor(progress);
                stage.addActor(way);
                way.setFlipY(true);
            }
        }

        // animations
        Array<JsonAnimation> animations = container.getAnimations();
        for (int i = 0; i < animations.size; i++) {
            JsonAnimation animation = animations.get(i);
            if (animation.getName().equals("xe")) {
                grassCutter = new AnimationActor(animation);
                // Stays off screen until the first updateProgress call places it.
                grassCutter.setX(-500);
                stage.addActor(grassCutter);
            } else {
                stage.addActor(new AnimationActor(animation));
            }
        }

        // Needs an animation named "xe" in the json; without one, grassCutter is null and this
        // line throws NullPointerException. Shifting startX back by half the width makes the
        // centre of the animation, not its left edge, follow the end of the bar.
        startX -= grassCutter.getWidth() / 2;
    }

    @Override
    public void render(float delta) {
        super.render(delta);

        stage.act();
        stage.draw();
    }

    /**
     * Places the animation at startX plus the filled part of the bar. With startX 100 and an
     * animation 200 wide, the shifted startX is 0; with a bar 800 wide, percent 0.5 gives x = 0 +
     * 400.
     */
    @Override
    protected void updateProgress() {
        if (way != null) {
            way.updateProcess(percent);

            if (grassCutter != null) {
                grassCutter.setX(startX + way.getWidth() * percent);
            }
        }
    }

    @Override
    public void dispose() {
        super.dispose();
    }
}
