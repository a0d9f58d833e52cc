/*
 * Generic loader that turns a JSON file into any JsonContainer subtype and binds it to its texture
 * atlas. getDependencies reads the JSON once to find the atlas and declare it. loadAsync reads the
 * JSON again into the container field and records the atlas path. loadSync clones that container
 * and initialises the clone with the atlas fetched from the AssetManager.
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

import mobi.telredor.gog.assets.containers.JsonContainer;
import mobi.telredor.gog.utils.TextUtils;

public class JsonSpriteLoader<T extends JsonContainer> extends AsynchronousAssetLoader<T, JsonSpriteLoader.JsonSpriteParameter<T>> {
    private T container;
    private String atlasPath;
    /**
     * Class token for T, needed because the generic type is erased at runtime and Json.fromJson
     * must be told which class to build.
     */
    private Class<T> type;

    public JsonSpriteLoader(Class<T> type, FileHandleResolver resolver) {
        super(resolver);
        this.type = type;
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, JsonSpriteParameter<T> parameter) {
        Json json = new Json();
        // JSON keys with no matching field in T are skipped instead of failing the parse.
        json.setIgnoreUnknownFields(true);
        this.container = json.fromJson(type, file);
        file.readString();
        atlasPath = TextUtils.getAtlasPathByName(container.getAtlas(), fileName);
        // The atlas is declared through getDependencies, so it is loaded before this runs.
    }

    @Override
    public T loadSync(AssetManager manager, String fileName, FileHandle file, JsonSpriteParameter<T> parameter) {
        // The field is replaced by a clone, and the clone is what gets initialised and returned.
        container = (T) container.clone();
        container.init(manager.get(atlasPath, TextureAtlas.class));

        return container;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, JsonSpriteParameter parameter) {
        Json json = new Json();
        json.setIgnoreUnknownFields(true);
        // This runs before loadAsync, so the JSON is parsed here on its own just to read the atlas
        // name. The path is derived the same way as in loadAsync, so both calls name the same
        // asset.
        String atlas = TextUtils.getAtlasPathByName(json.fromJson(type, file).getAtlas(), fileName);
        Array<AssetDescriptor> deps = new Array<AssetDescriptor>();
        deps.add(new AssetDescriptor<TextureAtlas>(atlas, TextureAtlas.class));
        return deps;
    }

    public static class JsonSpriteParameter<T extends JsonContainer> extends AssetLoaderParameters<T> {

    }
}
