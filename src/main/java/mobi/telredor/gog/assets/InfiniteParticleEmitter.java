package mobi.telredor.gog.assets;

import com.badlogic.gdx.graphics.g2d.ParticleEmitter;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * A libGDX emitter that can be made immortal (it then keeps emitting as if continuous) and that
 * shows its vertical flip state in the public flipY.
 */
public class InfiniteParticleEmitter extends ParticleEmitter {
    /**
     * Holds the flipY of the last setFlip call.
     */
    public boolean flipY;
    /**
     * The continuous flag as read from the file, so turning immortality off restores it instead of
     * clearing it.
     */
    private boolean loadedContinuous;
    private boolean immortal;

    public InfiniteParticleEmitter(BufferedReader reader) throws IOException {
        super(reader);
        loadedContinuous = isContinuous();
    }

    public InfiniteParticleEmitter(InfiniteParticleEmitter emitter) {
        super(emitter);
        loadedContinuous = emitter.loadedContinuous;
        immortal = emitter.immortal;
    }

    public void setImmortal(boolean immortal) {
        this.immortal = immortal;
        // For a file emitter with continuous false, immortal true gives true and immortal false
        // gives false again.
        setContinuous(loadedContinuous || immortal);
    }

    @Override
    public void setFlip(boolean flipX, boolean flipY) {
        super.setFlip(flipX, flipY);
        this.flipY = flipY;
    }
}
