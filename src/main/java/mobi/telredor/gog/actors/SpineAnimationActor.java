/*
 * Shows a Spine skeleton as a scene2d actor. initSkeleton loads the atlas and the skeleton JSON,
 * then builds the skeleton and its animation state. It then either loops the first animation or
 * queues every animation to play once, in order, and it runs again whenever the scale changes.
 * Animation advances and the skeleton is drawn only while the actor is active, through a renderer
 * that may be shared with other actors. The start time is only stored here; SpineAnimationGroup
 * reads it to delay activation.
 */
package mobi.telredor.gog.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;

import mobi.telredor.gog.assets.Assets;
import mobi.telredor.gog.utils.FileUtils;

public class SpineAnimationActor extends Actor implements Disposable
{
	private TextureAtlas atlas;
	private Skeleton skeleton;
	private SkeletonRenderer skeletonRenderer;
	private SkeletonData skeletonData;
	private SkeletonJson skeletonJson;
	private AnimationState state;

	private String jsonPath;
	private String atlasPath;
	private boolean isSequence;
	private float startTime;
	private boolean active = false;

	private float scale = 1;
	private boolean premultipliedAlpha;


	public SpineAnimationActor(SkeletonRenderer skeletonRenderer, String atlas, String json, boolean isSequence, float x, float y, float scale) {
		this.skeletonRenderer = skeletonRenderer;
		jsonPath = json;
		atlasPath = atlas;
		this.scale = scale;
		this.isSequence = isSequence;
		initSkeleton();
		skeleton.setX(x);
		skeleton.setY(y);
	}


	/**
	 * The name serves both as the base of the .pack and .json paths and as the actor name.
	 */
	public SpineAnimationActor(SkeletonRenderer skeletonRenderer, String name) {
		this(skeletonRenderer, name + ".pack", name + ".json", false);
		setName(name);
	}

	public SpineAnimationActor(SkeletonRenderer skeletonRenderer, String name, boolean isSequence) {
		this(skeletonRenderer, name + ".pack", name + ".json", isSequence);
	}

	public SpineAnimationActor(SkeletonRenderer skeletonRenderer, String atlas, String json) {
		this(skeletonRenderer, atlas, json, false);
	}

	public SpineAnimationActor(SkeletonRenderer skeletonRenderer, String atlas, String json, boolean isSequence) {
		this(skeletonRenderer, atlas, json, isSequence, 0,0,1);
	}



	/**
	 * Builds every object anew, so any animation progress or state set on the earlier objects is
	 * lost. The actor size is the skeleton data's bounds multiplied by scale.
	 */
	public void initSkeleton() {

		atlas = Assets.getAtlas(atlasPath);
		skeletonJson = new SkeletonJson(atlas);
		skeletonJson.setScale(scale);
		skeletonData = skeletonJson.readSkeletonData(FileUtils.getFileHandle(jsonPath));
		skeleton = new Skeleton(skeletonData);
		skeleton.setFlipY(true);
		skeleton.updateWorldTransform();

		state = new AnimationState(new AnimationStateData(skeletonData));

		if(isSequence){
			loadSequenceAnimation();
		}else {
			// getAnimations().first() requires the skeleton data to hold at least one animation.
			state.setAnimation(0, skeletonData.getAnimations().first(), true);
		}

		setSize(skeletonData.getWidth()*scale, skeletonData.getHeight()*scale);

	}

	public void loadSequenceAnimation(){
		for(Animation animation : skeletonData.getAnimations()){
			// Each animation is queued on track 0, non-looping and with a delay of 0, so they play
			// back to back in data order.
			state.addAnimation(0, animation, false, 0);
		}
	}

	@Override
	public void setScale(float scaleXY) {
		super.setScale(scaleXY);

		scale = scaleXY;
		// SkeletonJson applies the scale while loading, so a new scale needs a full reload.
		initSkeleton();
	}

	@Override
	protected void positionChanged () {
		super.positionChanged();
		// Keeps the skeleton on the actor's position, because the renderer draws the skeleton at
		// its own coordinates.
		skeleton.setX(getX());
		skeleton.setY(getY());
	}

	public void active(){
		active = true;
	}

	public void deactive(){
		active = false;
	}

	@Override
	public void act(float delta) {
		super.act(delta);


		if(active) {
			// Advance time, pose the bones from the tracks, then compute world transforms, in that
			// order, before drawing.
			state.update(delta);
			state.apply(skeleton);
			skeleton.updateWorldTransform();
		}
	}

	public void draw(Batch batch, float parentAlpha) {

		if(active) {

			// The alpha mode is set for this actor and restored to false afterwards, so other
			// users of a shared renderer get the default.
			skeletonRenderer.setPremultipliedAlpha(premultipliedAlpha);

			// The cast selects the renderer's PolygonSpriteBatch overload whenever the batch is
			// one.
			if(batch instanceof PolygonSpriteBatch) {
				PolygonSpriteBatch newbatch = (PolygonSpriteBatch) batch;
				skeletonRenderer.draw(newbatch, skeleton);
			}else{
				skeletonRenderer.draw(batch, skeleton);
			}

			skeletonRenderer.setPremultipliedAlpha(false);
		}
	}

	public Skeleton getSkeleton() {
		return skeleton;
	}

	public void setSkeleton(Skeleton skeleton) {
		this.skeleton = skeleton;
	}

	public SkeletonData getSkeletonData() {
		return skeletonData;
	}

	public void setSkeletonData(SkeletonData skeletonData) {
		this.skeletonData = skeletonData;
	}

	public SkeletonJson getSkeletonJson() {
		return skeletonJson;
	}

	public void setSkeletonJson(SkeletonJson skeletonJson) {
		this.skeletonJson = skeletonJson;
	}

	public boolean isSequence() {
		return isSequence;
	}

	public void setSequence(boolean isSequence) {
		this.isSequence = isSequence;
	}

	public AnimationState getState() {
		return state;
	}

	public float getStartTime() {
		return startTime;
	}

	public void setStartTime(float startTime) {
		this.startTime = startTime;
	}

	public boolean isActive() {
		return active;
	}

	public Array<Animation> getAnimations(){
		return skeletonData.getAnimations();
	}

	public void setAnimation(String action, boolean loop){
		// Null clears track 0 so no animation drives the skeleton; otherwise the named animation
		// replaces whatever is on track 0.
		if(action == null) {
			state.clearTrack(0);
		}else {
			state.setAnimation(0, action, loop);
		}
	}

	@Override
	public void dispose() {
		atlas.dispose();
	}

	public boolean isPremultipliedAlpha() {
		return premultipliedAlpha;
	}

	public void setPremultipliedAlpha(boolean premultipliedAlpha) {
		this.premultipliedAlpha = premultipliedAlpha;
	}
}
