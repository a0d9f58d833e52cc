/*
 * A synchronous AssetManager loader for InfiniteParticleEffect. When the parameter names an atlas,
 * getDependencies declares it, so AssetManager loads it first and load can fetch it with
 * manager.get. With no parameter, or one without an atlas, the effect reads its images from files
 * in the .p file's folder.
 */
package mobi.telredor.gog.assets.loaders;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

import mobi.telredor.gog.assets.InfiniteParticleEffect;

/**
 * Loads a .p effect with images from its atlas when one is given, else from the .p file's folder.
 */
public class InfiniteParticleEffectLoader extends SynchronousAssetLoader<InfiniteParticleEffect, InfiniteParticleEffectLoader.ParticleEffectParameter> {

    public InfiniteParticleEffectLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public InfiniteParticleEffect load(AssetManager manager, String fileName, FileHandle file, ParticleEffectParameter parameter) {
        InfiniteParticleEffect effect = new InfiniteParticleEffect();
        // The parameter can be null, as AssetManager passes null when the asset was queued without
        // one.
        if (parameter != null && parameter.atlasFile != null) {
            effect.load(file, manager.get(parameter.atlasFile, TextureAtlas.class));
        } else {
            effect.load(file, file.parent());
        }
        return effect;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, ParticleEffectParameter parameter) {
        // Returning null declares no dependencies. This condition must stay the reverse of the one
        // in load, or load would ask the manager for an atlas it never queued.
        if (parameter == null || parameter.atlasFile == null) return null;
        Array<AssetDescriptor> deps = new Array<AssetDescriptor>();
        deps.add(new AssetDescriptor<TextureAtlas>(parameter.atlasFile, TextureAtlas.class));
        return deps;
    }

    public static class ParticleEffectParameter extends AssetLoaderParameters<InfiniteParticleEffect> {
        public String atlasFile;
    }
}
