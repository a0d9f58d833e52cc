/*
 * Wraps a particle effect as a scene2d actor that updates the effect every frame but draws it only
 * while active. Constructors either load the effect from an effect file and an atlas, or adopt a
 * given effect, optionally flipping it on Y before starting it. Calling active() resets the effect
 * and turns drawing on. After that, act() loops the effect, or switches drawing off when a
 * non-looping effect completes; an optional duration in seconds also switches drawing off once it
 * is exceeded.
 */
package mobi.telredor.gog.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import mobi.telredor.gog.assets.Assets;
import mobi.telredor.gog.assets.InfiniteParticleEffect;
import mobi.telredor.gog.utils.FileUtils;

public class ParticleEffectActor extends Actor {

	protected InfiniteParticleEffect effect;
	protected boolean active = false;
	protected boolean loop = true;
	/**
	 * -1 means no time limit; any other value ends the active period once currentDuration passes
	 * it.
	 */
	protected float durationInSecs = -1;
	protected float currentDuration = 0;

	protected boolean useFixedDelta = false;
	protected float fixedDelta;

	private boolean autoClearCached = true;

	/**
	 * Loads, flips and starts the effect, but the actor stays inactive and draws nothing until
	 * active() is called.
	 */
	public ParticleEffectActor(String effectPath, String imagePath) {
		effect = new InfiniteParticleEffect();

		effect.load(FileUtils.getFileHandle(effectPath), Assets.getAtlas(imagePath));

		effect.flipY();
		effect.start();
	}

	/**
	 * Copies the settings but not the active flag or the elapsed duration, so the copy starts
	 * inactive with a fresh timer.
	 */
	public ParticleEffectActor(ParticleEffectActor copyMe) {
		effect = new InfiniteParticleEffect(copyMe.getEffect());
		this.loop = copyMe.loop;
		this.durationInSecs = copyMe.durationInSecs;
		this.useFixedDelta = copyMe.useFixedDelta;
		this.fixedDelta = copyMe.fixedDelta;
		this.autoClearCached = copyMe.autoClearCached;
	}

	public ParticleEffectActor(InfiniteParticleEffect effect, String name, float durationInSecs, boolean loop, boolean flipY) {
		setName(name);
		this.durationInSecs = durationInSecs;
		this.loop = loop;
		init(effect, flipY);
	}

	public ParticleEffectActor(String effectPath, String imagePath, String name) {
		this(effectPath, imagePath);
		setName(name);
	}

	public ParticleEffectActor(InfiniteParticleEffect effect){
		this(effect, null, -1,true, true);
	}

	public ParticleEffectActor(InfiniteParticleEffect effect, boolean flipY){
		this(effect, null, -1, true, flipY);
	}

	public ParticleEffectActor(InfiniteParticleEffect effect, String name) {
		this(effect, name, -1,true, true);
	}

	public ParticleEffectActor(InfiniteParticleEffect effect, boolean loop, boolean flipY) {
		this(effect, null, -1,loop, flipY);
	}
	public ParticleEffectActor(InfiniteParticleEffect effect, float durationInSecs){
		this(effect, null, durationInSecs, false, true);
	}


	/**
	 * A null effect leaves the field unset, so act, draw and setPosition skip all effect work.
	 */
	private void init(InfiniteParticleEffect effect, boolean flipY){
		if(effect != null) {
			this.effect = effect;
			if(flipY){
				this.effect.flipY();
			}
			this.effect.start();
		}
	}

	public void active(){
		// Resetting only on the change from inactive to active means repeated calls don't restart
		// an effect that is already running.
		if(effect != null && !active) {
			active = true;
			effect.reset();
		}
	}

	public void deactive(){
		active = false;
	}

	@Override
	public void setPosition(float x, float y) {
		if(effect != null) {
			// The effect keeps its own position because draw hands it only the batch.
			effect.setPosition(x, y);
		}
		super.setPosition(x, y);
	}



	@Override
	public void act(float delta) {
		if(effect != null) {
			fixedDelta = delta;
			effect.update(useFixedDelta?fixedDelta:delta);
			if(effect.isComplete()) {
				if(loop){
					effect.reset();
				}else if(!loop){
					active = false;
				}
			}else if(!active && autoClearCached){
				effect.update(delta);
			}

			// Example: duration 2 with a delta of 0.5 stays active through 2.0 seconds; the fifth
			// frame reaches 2.5, which switches drawing off and resets the timer to 0.
			if (active && durationInSecs != -1) {
				currentDuration += fixedDelta;
				if (currentDuration <= durationInSecs) {
				}else{
					currentDuration = 0;
					active = false;
				}
			}
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if(effect != null && active){
			effect.draw(batch);
		}
	}


	/**
	 * Passing null disposes the current effect; a non-null effect is made looping, optionally
	 * flipped, and started.
	 */
	public void setEffect(InfiniteParticleEffect effect, boolean flipY){
		if(effect == null){
			if(this.effect != null) {
				this.effect.dispose();
			}
			this.effect = null;
		}else {
			this.effect = effect;
			loop = true;
			if (flipY) {
				this.effect.flipY();
			}
			this.effect.start();
		}
	}

	public InfiniteParticleEffect getEffect() {
		return effect;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isLoop() {
		return loop;
	}

	public void setLoop(boolean loop) {
		this.loop = loop;
	}

	public void setUseFixedDelta(boolean useFixedDelta) {
		this.useFixedDelta = useFixedDelta;
	}

	public boolean isAutoClearCached() {
		return autoClearCached;
	}

	public void setAutoClearCached(boolean autoClearCached) {
		this.autoClearCached = autoClearCached;
	}
}
