package mobi.telredor.gog.assets;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

/**
 * An animation entry: its frames are the indexed atlas regions named like the entry.
 */
public class JsonAnimation extends JsonSprite {
    private String playMode;
    /**
     * Seconds per frame; 0 when the key is absent.
     */
    private float frameDuration;
    /**
     * Null until setTextureRegions binds them; the JSON does not carry them.
     */
    private Array<TextureAtlas.AtlasRegion> regions;

    public String getPlayMode() {
        return playMode;
    }

    public float getFrameDuration() {
        return frameDuration;
    }

    public Array<TextureAtlas.AtlasRegion> getRegions() {
        return regions;
    }

    public void setTextureRegions(Array<TextureAtlas.AtlasRegion> regions) {
        this.regions = regions;
    }
}
