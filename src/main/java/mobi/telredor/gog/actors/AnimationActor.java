/*
 * Plays a frame animation as a stage actor, built either from JSON animation data or from a ready
 * Animation. Each act call advances a shared state time and picks the current frame; draw then
 * renders only that cached frame. The pause, resume and restart calls change only the pause flag
 * and the state time that act reads, so a paused actor keeps showing its last frame.
 */
package mobi.telredor.gog.actors;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import mobi.telredor.gog.assets.JsonAnimation;
import mobi.telredor.gog.assets.JsonSprite;

public class AnimationActor extends JsonActor {
	
	private Animation anim;
	private float stateTime;
	private boolean isPause;
	private TextureRegion currentFrame;

	public AnimationActor(JsonAnimation json) {
		super(json);
	}
	
	public AnimationActor(Animation animation){
		this.anim = animation;
		// The actor is sized to the first frame, and that frame is what gets drawn until act runs.
		currentFrame = (TextureRegion) animation.getKeyFrames()[0];
		setSize(currentFrame.getRegionWidth(), currentFrame.getRegionHeight());
	}
	
	public AnimationActor(AnimationActor animationActor) {
		// The copy uses the same Animation object as the source; the state time starts again at
		// zero.
		this(animationActor.getAnim());
		setName(animationActor.getName());
	}
	
	protected void init(JsonSprite data) {
		super.init(data);
		JsonAnimation dataAnim = (JsonAnimation) data;
		// The play mode name is upper-cased before the enum lookup, so "loop" maps to LOOP; a name
		// with no matching constant makes valueOf throw IllegalArgumentException.
		PlayMode playMode = PlayMode.valueOf(dataAnim.getPlayMode().toUpperCase());
		anim = new Animation(dataAnim.getFrameDuration(), dataAnim.getRegions(), playMode);
		currentFrame = (TextureRegion) anim.getKeyFrames()[0];
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if(!isPause){
			stateTime += delta;
			// The key frame is chosen from the total elapsed time under the animation's play mode.
			currentFrame = (TextureRegion) anim.getKeyFrame(stateTime);
		}
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.draw(currentFrame, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
	}
	
	public void resume(){
		isPause = false;
	}
	
	public void pause(){
		isPause = true;
	}
	
	public void restart(){
		// Resetting to zero shows the first frame again on the next act, and the actor also
		// unpauses.
		stateTime = 0;
		isPause = false;
	}
	
	public Animation getAnim() {
		return anim;
	}
	public void setAnim(Animation anim) {
		this.anim = anim;
	}
	
	public boolean isPaused() {
		return isPause;
	}
}
