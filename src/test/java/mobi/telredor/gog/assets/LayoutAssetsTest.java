/*
 * Tests that the asset loaders turn files written into a temporary folder into layout containers,
 * payline lists and particle effects. Each test writes its inputs through file() and png(), queues
 * them on the AssetManager, blocks in finishLoading, and then checks positions, atlas regions or
 * runtime behavior. setUp must run first: it calls NoSurfaceGL.install() before any texture exists
 * and registers a loader for each custom asset type.
 */
package mobi.telredor.gog.assets;

import static org.junit.Assert.*;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import java.io.File;
import java.io.StringWriter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.actors.AnimationActor;
import mobi.telredor.gog.assets.containers.JsonContainer;
import mobi.telredor.gog.assets.containers.SlotLineContainer;
import mobi.telredor.gog.assets.loaders.InfiniteParticleEffectLoader;
import mobi.telredor.gog.assets.loaders.JsonSpriteLoader;
import mobi.telredor.gog.assets.loaders.SlotLineLoader;
import mobi.telredor.gog.data.SlotLineData;
import mobi.telredor.slots.host.NoSurfaceGL;

public class LayoutAssetsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private AssetManager am;

    @Before
    public void setUp() {
        NoSurfaceGL.install();
        final File root = tmp.getRoot();
        // Absolute paths pass through unchanged, and relative ones resolve under the temp root, so
        // "ui/ui.pack" finds the file that file() wrote there.
        am = new AssetManager(f -> new FileHandle(new File(f).isAbsolute() ? new File(f) : new File(root, f)));
        am.setLoader(TextureAtlas.class, new TextureAtlasLoader(am.getFileHandleResolver()));
        // AssetManager.load needs a registered loader for a type, so JsonContainer,
        // SlotLineContainer and InfiniteParticleEffect cannot load without these lines.
        am.setLoader(JsonContainer.class, new JsonSpriteLoader<>(JsonContainer.class, am.getFileHandleResolver()));
        am.setLoader(SlotLineContainer.class, new SlotLineLoader(am.getFileHandleResolver()));
        am.setLoader(InfiniteParticleEffect.class, new InfiniteParticleEffectLoader(am.getFileHandleResolver()));
    }

    private FileHandle file(String path, String text) {
        FileHandle f = new FileHandle(new File(tmp.getRoot(), path));
        // Passing false overwrites any earlier content, and libGDX creates the missing parent
        // folders such as ui/ or fx/spark/.
        f.writeString(text, false);
        return f;
    }

    private void png(String path, int w, int h) {
        // The pixmap is blank because only its size matters to the atlas regions. It is disposed
        // after writing because a Pixmap holds native memory.
        Pixmap p = new Pixmap(w, h, Pixmap.Format.RGBA8888);
        PixmapIO.writePNG(new FileHandle(new File(tmp.getRoot(), path)), p);
        p.dispose();
    }

    /**
     * Builds one region entry in the libGDX atlas text format, with the region starting at y 0.
     * The extra text goes before orig, which lets a caller add a split line. An index of -1 marks
     * a lone region, and 0 and 1 number the frames of one sequence.
     */
    private static String region(String name, int x, int w, int h, String extra, int index) {
        return name + "\n  rotate: false\n  xy: " + x + ", 0\n  size: " + w + ", " + h + "\n" + extra
                + "  orig: " + w + ", " + h + "\n  offset: 0, 0\n  index: " + index + "\n";
    }

    @Test
    public void layoutPlacesSpritesByAnchorAndAlignAndBindsAtlasRegions() {
        png("ui/ui.png", 64, 16);
        // The page is 64x16. panel is a nine-patch because of its split, icon is 8x6 at x 20, and
        // spin has two 4x4 frames at x 30 and 34.
        file("ui/ui.pack", "\nui.png\nsize: 64, 16\nformat: RGBA8888\nfilter: Nearest,Nearest\nrepeat: none\n"
                + region("panel", 0, 20, 10, "  split: 2, 2, 2, 2\n", -1) + region("icon", 20, 8, 6, "", -1)
                + region("spin", 30, 4, 4, "", 0) + region("spin", 34, 4, 4, "", 1));
        file("ui/ui.json", "{name:ui,backgrounds:[{name:panel,x:10,y:20,width:100,height:50}],"
                + "controls:[{name:icon,anchor:panel,align:bottom_right,x:-2,y:-3}],"
                + "labels:[{name:title,anchor:panel,align:top_of,width:40,height:12,textAlign:left}],"
                + "animations:[{name:spin,anchor:icon,align:right_of,width:4,height:4,playMode:loop,frameDuration:0.1}]}");
        am.load("ui/ui.pack", TextureAtlas.class);
        am.load("ui/ui.json", JsonContainer.class);
        am.finishLoading();
        JsonContainer c = am.get("ui/ui.json", JsonContainer.class);

        JsonSprite panel = c.findBackground("panel");
        assertNotNull(panel.getNinePatch());
        assertNull(panel.getSprite());
        // The x of the background is shifted by GOGGame.startX, but its y is not.
        assertEquals(GOGGame.startX + 10, panel.getX(), 0);
        assertEquals(20, panel.getY(), 0);

        JsonSprite icon = c.findControl("icon");
        assertTrue(icon.getSprite().isFlipY());
        assertEquals(8, icon.getWidth(), 0);
        // Trace for x: the panel's right edge at panel.x+100, minus the icon width 8, minus the
        // offset 2. For y: 20+50-6-3 gives 61.
        assertEquals(panel.getX() + 100 - 8 - 2, icon.getX(), 0);
        assertEquals(20 + 50 - 6 - 3, icon.getY(), 0);

        JsonSprite title = c.findLabel("title");
        // 30 = (100-40)/2, so the title is centered across the panel. Its y of 8 = 20-12 puts its
        // 12-unit height right before the panel's y of 20.
        assertEquals(panel.getX() + 30, title.getX(), 0);
        assertEquals(8, title.getY(), 0);
        assertEquals(Align.left, title.getTextAlignValue());

        JsonAnimation spin = c.getAnimations().first();
        // The animation is placed 8-1 = 7 units right of icon.x. It is centered vertically on the
        // icon, because (6-4)/2 = 1.
        assertEquals(icon.getX() + 8 - 1, spin.getX(), 0);
        assertEquals(icon.getY() + 1, spin.getY(), 0);
        AnimationActor actor = new AnimationActor(spin);
        assertEquals(2, actor.getAnim().getKeyFrames().length);
        // With a frameDuration of 0.1, a time of 0.15 falls in frame floor(0.15/0.1) = 1.
        assertSame(spin.getRegions().get(1), actor.getAnim().getKeyFrame(0.15f));
        assertTrue(spin.getRegions().get(0).isFlipY());
    }

    @Test
    public void paylineFileGivesTheFirstLinesOfTheSlot() {
        file("slots/slot_data/line_3x5.json", "{lines:[{name:line_1,color:ffcc00ff,points:1-1-1-1-1},"
                + "{name:line_2,color:ff0000ff,points:0-0-0-0-0},{name:line_3,color:00ff00ff,points:2-2-2-2-2}]}");
        am.load("slots/slot_data/line_3x5.json", SlotLineContainer.class);
        am.finishLoading();
        SlotLineContainer lines = am.get("slots/slot_data/line_3x5.json", SlotLineContainer.class);
        // The file defines three lines, and init(2) leaves only the first two.
        lines.init(2);
        Array<SlotLineData> slotLines = lines.getSlotLines();
        assertEquals(2, slotLines.size);
        assertEquals("line_2", slotLines.get(1).getName());
        // The color ffcc00ff has a green byte of cc, which is 204/255, or about 0.8.
        assertEquals(0.8f, slotLines.get(0).getColor().g, 0.01f);
    }

    @Test
    public void immortalEffectKeepsEmittingAfterItsDurationWhileMortalOneCompletes() throws Exception {
        png("fx/spark/dot.png", 2, 2);
        ParticleEmitter e = new ParticleEmitter();
        e.setName("spark");
        // The duration is 100 ms, the emission is 50 per second, the life is 200 ms, and at most
        // 20 particles exist. The image path is relative to the effect file, so dot.png sits in
        // fx/spark/.
        e.getDuration().setLow(100);
        e.getEmission().setHigh(50);
        e.getLife().setHigh(200);
        e.getXScale().setHigh(1);
        e.setMaxParticleCount(20);
        e.setImagePaths(Array.with("dot.png"));
        ParticleEffect p = new ParticleEffect();
        p.getEmitters().add(e);
        StringWriter w = new StringWriter();
        // The effect is saved in the .p text format, so the file is read back through
        // InfiniteParticleEffectLoader.
        p.save(w);
        file("fx/spark/spark.p", w.toString());
        am.load("fx/spark/spark.p", InfiniteParticleEffect.class);
        am.finishLoading();

        InfiniteParticleEffect mortal = new InfiniteParticleEffect(am.get("fx/spark/spark.p", InfiniteParticleEffect.class));
        InfiniteParticleEffect immortal = new InfiniteParticleEffect(mortal);
        immortal.setImmortal(true);
        mortal.start();
        immortal.start();
        // 40 steps of 0.05 make 2 seconds, far past the 100 ms duration and 200 ms life. By then
        // the mortal effect has run out, while the immortal one still has live particles.
        for (int i = 0; i < 40; i++) {
            mortal.update(0.05f);
            immortal.update(0.05f);
        }
        assertTrue(mortal.isComplete());
        assertFalse(immortal.isComplete());
        assertTrue(immortal.getEmitters().first().getActiveCount() > 0);
    }
}
