/*
 * Loads a SlotLineContainer straight from JSON with no atlas or other dependency. loadAsync does
 * all the parsing, and loadSync hands back that same object.
 */
package mobi.telredor.gog.assets.loaders;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;

import mobi.telredor.gog.assets.containers.SlotLineContainer;

public class SlotLineLoader extends AsynchronousAssetLoader<SlotLineContainer, SlotLineLoader.SlotLineParameter> {

    private SlotLineContainer container;

    public SlotLineLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, SlotLineParameter parameter) {
        Json json = new Json();
        container = json.fromJson(SlotLineContainer.class, file);
    }

    @Override
    public SlotLineContainer loadSync(AssetManager manager, String fileName, FileHandle file, SlotLineParameter parameter) {
        // Returns the instance parsed in loadAsync itself, not a copy. A later load through this
        // loader replaces the field but leaves earlier results alone.
        return container;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, SlotLineParameter parameter) {
        // null tells the AssetManager there is nothing to load first.
        return null;
    }

    public static class SlotLineParameter extends AssetLoaderParameters<SlotLineContainer> {

    }
}
