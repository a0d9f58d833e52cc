/*
 * Holds a list of AssetsConfig entries and writes it as pretty-printed JSON to AssetsUpdated.json
 * through FileUtils. The no-argument constructor leaves the list null, so add fails until
 * setAssets or the other constructor supplies one.
 */
package mobi.telredor.gog.assets;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;

import mobi.telredor.gog.utils.FileUtils;

public class AssetsUpdater {
    public static final String PATH = "AssetsUpdated.json";

    private Array<AssetsConfig> assets;

    public AssetsUpdater() {
    }

    public AssetsUpdater(Array<AssetsConfig> assets) {
        this.assets = assets;
    }

    public Array<AssetsConfig> getAssets() {
        return assets;
    }

    public void setAssets(Array<AssetsConfig> assets) {
        this.assets = assets;
    }

    public boolean contains(AssetsConfig config) {
        if (assets != null) {
            for (int i = 0; i < assets.size; i++) {
                // Matches by AssetsConfig.equals, not by reference.
                if (assets.get(i).equals(config))
                    return true;
            }
        }
        return false;
    }

    public void add(AssetsConfig config) {
        assets.add(config);
    }

    public void save() {
        Json json = new Json();
        // Serializes this whole object, so the entries appear under an "assets" field, and
        // overwrites the file on every call.
        FileUtils.getFileHandle(PATH).writeString(json.prettyPrint(this), false);
    }
}
