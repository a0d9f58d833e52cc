/*
 * Runs a list of Spine actors on a shared clock, starting each one once the time since the group
 * was activated reaches its start time. The actors are held in a plain list rather than as scene2d
 * children, so the group updates and draws them itself.
 */
package mobi.telredor.gog.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

public class SpineAnimationGroup extends Actor {
	private Array<SpineAnimationActor> children = new Array<SpineAnimationActor>();
	private boolean active;

	// Time elapsed since activation, compared against each child's start time
	private float totalTime;

	public SpineAnimationGroup() {

	}
	public SpineAnimationGroup(SpineAnimationActor ... actors){
		this();
		children.addAll(actors);
	}

	public void addSpine(SpineAnimationActor ... actors){
		children.addAll(actors);
	}
	public void addSpine(SpineAnimationActor actor, float startTime){
		actor.setStartTime(startTime);
		children.add(actor);
	}
	public void addSpine(float delay, SpineAnimationActor ... actors){
		for(SpineAnimationActor actor:actors){
			actor.setStartTime(delay);
			children.add(actor);
		}
	}

	public Array<SpineAnimationActor> getChildren() {
		return children;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if(!active) return;

		// Time is added before the check, so a start time of 0 starts on the first frame. With a
		// start time of 1 and frames of 0.4, the actor starts on the third frame, at 1.2.
		totalTime += delta;
		for(SpineAnimationActor actor:children){
			if(actor != null) {
				if(actor.getStartTime() <= totalTime){
					actor.active();
					actor.act(delta);
				}else {
					actor.deactive();
				}
			}
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if(!isActive()) return;
		for(SpineAnimationActor actor:children){
			if(actor != null) {
				actor.draw(batch, parentAlpha);
			}
		}
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
		// Deactivating rewinds the clock, so the next activation replays the start delays.
		if(!active) totalTime = 0;
	}

	public void removeChilrenFirst(){
		if(children.size == 0) return;
		children.removeIndex(0);
	}

	public void removeChilrenIndex(int index){
		// Array.removeIndex throws for an index outside the list.
		children.removeIndex(index);
	}

	public void removeChilrenAll(){
		// A new list is created, so an array obtained earlier from getChildren still holds the old
		// actors.
		children = new Array<SpineAnimationActor>();
	}

	public void removeChilrenAllExcept(int indexExcept){
		// Walk backwards so removals don't shift the indexes still to visit
		for(int index = children.size - 1; index >= 0; index--){
			// If indexExcept is out of range, every actor is removed.
			if(index != indexExcept){
				children.removeIndex(index);
			}
		}
	}
}
