/*
 * A progress bar layout entry that adds a list of image names to JsonSprite's fields; its sprite
 * and nine-patch lists start null and are stored later through their setters.
 */
package mobi.telredor.gog.assets;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.Array;

/**
 * A progress bar entry: images 0 and 1 are its background and bar.
 */
public class JsonProgress extends JsonSprite {
    private Array<String> images;
    private Array<Sprite> sprites;
    private Array<NinePatch> ninePatches;

    public Array<String> getImages() {
        return images;
    }

    public Array<Sprite> getSprites() {
        return sprites;
    }

    public void setSprites(Array<Sprite> sprites) {
        this.sprites = sprites;
    }

    public Array<NinePatch> getNinePatches() {
        return ninePatches;
    }

    public void setNinePatches(Array<NinePatch> ninePatches) {
        this.ninePatches = ninePatches;
    }
}
