/*
 * Loads a JsonInfoContainer from JSON and attaches a texture atlas when the JSON names one.
 * loadAsync parses the file and builds the atlas path next to the JSON file. loadSync wraps the
 * parsed data in a new container and initialises it with the AssetManager's atlas under that path.
 * container and atlasPath carry state from loadAsync to loadSync for the asset being loaded.
 */
package mobi.telredor.gog.assets.loaders;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;

import mobi.telredor.gog.assets.containers.JsonInfoContainer;
import mobi.telredor.gog.utils.FileUtils;
import mobi.telredor.gog.utils.TextUtils;

public class InfoContainerLoader extends AsynchronousAssetLoader<JsonInfoContainer, InfoContainerLoader.JsonContainerInfoParameter> {
    private JsonInfoContainer container;
    private String atlasPath;

    public InfoContainerLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, JsonContainerInfoParameter parameter) {
        Json json = new Json();
        container = json.fromJson(JsonInfoContainer.class, file);
        atlasPath = container.getAtlas();
        // A non-empty name becomes a path beside the JSON file: the parent of the file's handle, a
        // slash, the name and ".pack", so the name icons gives a path ending in /icons.pack. A
        // null or empty name is kept unchanged.
        if (!TextUtils.isNullOrEmpty(atlasPath))
            atlasPath = FileUtils.getFileHandle(fileName).parent() + "/" + atlasPath + ".pack";
    }

    @Override
    public JsonInfoContainer loadSync(AssetManager manager, String fileName, FileHandle file, JsonContainerInfoParameter parameter) {
        // The result is always a fresh JsonInfoContainer built from the parsed one, whether or not
        // an atlas gets attached.
        JsonInfoContainer jsonContainerInfo = new JsonInfoContainer(container);
        // An empty atlas name is not replaced by the path, so this check skips it as well as null
        // and leaves the container without atlas data.
        if (!TextUtils.isNullOrEmpty(atlasPath)) {
            jsonContainerInfo.init(manager.get(atlasPath, TextureAtlas.class));
        }

        return jsonContainerInfo;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, JsonContainerInfoParameter parameter) {
        // null tells the AssetManager there is no dependency list to load first.
        return null;
    }


    public static class JsonContainerInfoParameter extends AssetLoaderParameters<JsonInfoContainer> {

    }
}
