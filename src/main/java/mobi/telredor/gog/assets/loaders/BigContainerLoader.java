/*
 * Loads a BigContainer asset from JSON in two steps. loadAsync parses the file and replaces its
 * atlas name with an atlas path. loadSync copies the parsed container and initialises the copy
 * with that atlas, taken from the AssetManager. The parsed result sits in a field between the two
 * calls, so one loader instance carries one asset at a time through that pair.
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

import mobi.telredor.gog.assets.containers.BigContainer;
import mobi.telredor.gog.utils.TextUtils;

public class BigContainerLoader extends AsynchronousAssetLoader<BigContainer, BigContainerLoader.BigContainerParameter> {

    private BigContainer container;

    public BigContainerLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, BigContainerParameter parameter) {
        Json json = new Json();
        container = json.fromJson(BigContainer.class, file);
        // The atlas name from the JSON is overwritten with the path TextUtils derives from it and
        // the asset's file name, so loadSync can look the atlas up under that exact key.
        container.setAtlas(TextUtils.getAtlasPathByName(container.getAtlas(), fileName));
    }

    @Override
    public BigContainer loadSync(AssetManager manager, String fileName, FileHandle file, BigContainerParameter parameter) {
        // The returned object is a new BigContainer built from the parsed one, and only this copy
        // receives the atlas.
        BigContainer bigContainer = new BigContainer(container);
        bigContainer.init(manager.get(container.getAtlas(), TextureAtlas.class));
        return bigContainer;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, BigContainerParameter parameter) {
        // null tells the AssetManager there is no dependency list to load first.
        return null;
    }


    public static class BigContainerParameter extends AssetLoaderParameters<BigContainer> {

    }
}
