/*
 * Wraps a private ParticleEffect subclass and forwards the public methods to it. Its two
 * newEmitter hooks turn every emitter that is loaded or copied into an InfiniteParticleEmitter.
 * After load, setImmortal switches all current emitters at once. The copy constructor builds its
 * emitters through the second hook, so each copy keeps its source emitter's immortal and
 * loaded-continuous state.
 */
package mobi.telredor.gog.assets;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * A libGDX particle effect made of InfiniteParticleEmitters. An immortal effect keeps emitting
 * past its duration and never completes; otherwise it behaves like ParticleEffect.
 */
public class InfiniteParticleEffect implements Disposable {
    /**
     * The wrapped effect; every public method delegates to it.
     */
    private final Effect effect;

    public InfiniteParticleEffect() {
        effect = new Effect();
    }

    public InfiniteParticleEffect(InfiniteParticleEffect source) {
        effect = new Effect(source.effect);
    }

    public void load(FileHandle effectFile, TextureAtlas atlas) {
        effect.load(effectFile, atlas);
    }

    public void load(FileHandle effectFile, FileHandle imagesDir) {
        effect.load(effectFile, imagesDir);
    }

    public void setImmortal(boolean immortal) {
        // Only the emitters present now are changed; emitters created by a later load start with
        // immortal off.
        for (InfiniteParticleEmitter emitter : getEmitters()) {
            emitter.setImmortal(immortal);
        }
    }

    public void start() {
        effect.start();
    }

    public void reset() {
        effect.reset();
    }

    public void update(float delta) {
        effect.update(delta);
    }

    public void draw(Batch batch) {
        effect.draw(batch);
    }

    public boolean isComplete() {
        return effect.isComplete();
    }

    public void setPosition(float x, float y) {
        effect.setPosition(x, y);
    }

    public void setFlip(boolean flipX, boolean flipY) {
        effect.setFlip(flipX, flipY);
    }

    public void flipY() {
        effect.flipY();
    }

    public void scaleEffect(float scaleFactor) {
        effect.scaleEffect(scaleFactor);
    }

    /**
     * The effect only ever creates InfiniteParticleEmitters, so its emitter list is one of them.
     */
    @SuppressWarnings("unchecked")
    public Array<InfiniteParticleEmitter> getEmitters() {
        // The double cast through Array<?> is needed because Java rejects a direct cast between
        // the two generic Array types.
        return (Array<InfiniteParticleEmitter>) (Array<?>) effect.getEmitters();
    }

    @Override
    public void dispose() {
        effect.dispose();
    }

    /**
     * ParticleEffect calls newEmitter both when reading a file and when copying an effect;
     * overriding both hooks is what keeps the cast in getEmitters valid.
     */
    private static class Effect extends ParticleEffect {
        Effect() {
        }

        Effect(Effect effect) {
            super(effect);
        }

        @Override
        protected ParticleEmitter newEmitter(BufferedReader reader) throws IOException {
            return new InfiniteParticleEmitter(reader);
        }

        @Override
        protected ParticleEmitter newEmitter(ParticleEmitter emitter) {
            // The cast holds because the source effect's emitters were created by this same class.
            return new InfiniteParticleEmitter((InfiniteParticleEmitter) emitter);
        }
    }
}
