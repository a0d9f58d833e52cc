/*
 * A group that hides itself either at once or, after markHide, only once neither it nor any direct
 * child has actions left, so exit animations can finish first.
 */
package mobi.telredor.gog.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import mobi.telredor.gog.utils.GUIUtils;

public class TransitionGroup extends Group {

	private boolean hide;

	public TransitionGroup() {
	}

	public TransitionGroup(boolean exitOnClick) {
		if(exitOnClick) {
			// A capture listener sees clicks aimed at any descendant before the descendant does,
			// so a click anywhere in the group hides it.
			addCaptureListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					hide();
				}
			});
		}
	}

	public void show(){
		// Clearing the flag stops act from hiding the group when its actions end.
		hide = false;
		GUIUtils.moveToFront(this);
	}
	public void hide(){
		hide = true;
		setVisible(false);
	}

	public boolean checkChildrenDone(){
		for(int i = 0; i < getChildren().size; i++){
			Actor child = getChildren().get(i);
			if(child.getActions().size > 0){
				return false;
			}
		}
		return true;
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		if (hide) {
			if (getActions().size == 0) {
				if(checkChildrenDone()) {
					setVisible(!hide);
				}
			}
		}
	}

	public void draw(Batch batch, float parentAlpha) {
		// Pending actions keep the group drawn even after it has been made invisible.
		if (getActions().size > 0) {
			super.draw(batch, parentAlpha);
		} else if (getActions().size == 0 && isVisible()) {
			super.draw(batch, parentAlpha);
		}

	}

	public boolean isShow() {
		return !hide;
	}

	public void markHide(){
		hide = true;
	}
}
