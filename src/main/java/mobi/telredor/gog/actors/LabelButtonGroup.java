/*
 * Wraps a LabelButton in an actor that draws the label and handles its touches itself. It moves
 * the label's drag listener over to this group. Touch-down and release events are passed on only
 * when they land inside this actor's hit area, and dragging only switches the label's shrink
 * state.
 */
package mobi.telredor.gog.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;

public class LabelButtonGroup extends JsonActor{
	private LabelButton label;
	
	public LabelButtonGroup(LabelButton pLabel){
		label = pLabel;
		if(label == null || label.getDragListener() == null)
			return;
		final DragListener listener = label.getDragListener();
		addListener(new DragListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if((hit(x, y, true) != null))
					return listener.touchDown(event, x, y, pointer, button);
				else 
					return false;
			}
			
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				boolean isHit = (hit(x,y, true) != null);
				label.setScaleDown(isHit && label.isScaleOnTouch());
			};
			
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if((hit(x, y, true) != null)){
					listener.touchUp(event, x, y, pointer, button);
				}
			};
		});
		// The listener is taken off the label so that touches reach it only through this group's
		// hit test.
		label.removeListener(listener);
	}
	
	public void draw(Batch batch, float parentAlpha) {
		label.draw(batch, parentAlpha);
	}
	
	public String toString() {
		return "group: " + label.toString();
	}
}
