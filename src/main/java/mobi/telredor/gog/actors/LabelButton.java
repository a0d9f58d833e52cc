/*
 * Provides a JSON-driven label that behaves as a button. Its own drag listener sets a press flag
 * that draw uses to shrink the text, and a release while enabled runs the touch action. The
 * listener is kept in a field so that LabelButtonGroup can take it over.
 */
package mobi.telredor.gog.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.Align;

import mobi.telredor.gog.assets.JsonSprite;

public class LabelButton extends JsonLabel {

	private NinePatch bgPatch;
	private Sprite bg;
	private Action touchAction;
	private boolean isScaleOnTouch;
	private static final float DEFAULT_SCALE_FACTOR = 0.8f;
	protected boolean enable = true, isScaleDown;
	private DragListener dragListener;
	private float scaleFactor = DEFAULT_SCALE_FACTOR;
	
	/**
	 * Delegating constructors pass a null sprite data object, so the label's position, size and
	 * name are not set from JSON.
	 */
	public LabelButton(BitmapFont font, Color color) {
		this((JsonSprite)null, "", new LabelStyle(font, color), 1);
	}
	
	public LabelButton(LabelStyle style){
		this((JsonSprite)null, "", style, 1);
	}
	
	public LabelButton(LabelStyle style, float scale){
		this((JsonSprite)null, "", style, scale);
	}
	
	public LabelButton(JsonSprite jsonSprite, LabelStyle style){
		this(jsonSprite, "", style, 1);
	}
	
	public LabelButton(JsonSprite jsonSprite, CharSequence text, LabelStyle style, boolean scaleOnTouch) {
		this(jsonSprite, text, style, 1);
		isScaleOnTouch = scaleOnTouch;
		setAlignment(Align.center);
	}
	
	public LabelButton(JsonSprite jsonSprite, LabelStyle style, float scale) {
		this(jsonSprite, "", style, scale);
	}
	
	public LabelButton(Sprite bg, LabelStyle style, boolean scaleOnTouch) {
		this(style);
		// The label takes the background sprite's size, and the origin is centred.
		setSize(bg.getWidth(), bg.getHeight());
		this.bg = bg;
		isScaleOnTouch = scaleOnTouch;
		setOrigin(Align.center);
	}
	
	public LabelButton(JsonSprite jsonSprite, CharSequence text, LabelStyle style, float scale) {
		super(jsonSprite, text, style, scale);
		setOrigin(Align.center);
		dragListener = new DragListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Unlike ButtonActor, a touch-down here is accepted without checking the hit area.
				if(enable){
					isScaleDown = isScaleOnTouch;
					return onTouchDown();
				}
				return false;
			}
			
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				isScaleDown = (enable && (hit(x,y, true) != null));
				if(isScaleDown)
					onTouchDragged();
				// onTouchDragged fires whenever the pointer is inside the hit area, but the text
				// shrinks only when scale-on-touch is enabled.
				isScaleDown &= isScaleOnTouch;
			};
			
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				isScaleDown = false;
				// The touch action runs on every release while enabled, even one outside the
				// label.
				if(enable)
					onTouchUp();
			};
		};
		addListener(dragListener);
	}
	
	protected boolean onTouchDown(){
		return true;
	}
	protected void onTouchDragged(){}
	
	protected void onTouchUp() {
		if(touchAction != null)
			touchAction.act(0);
	}

	public void draw(Batch batch, float parentAlpha) {
		float sX = getFontScaleX();
		float sY = getFontScaleY();
		float scale = (isScaleDown ? scaleFactor : 1);
		if(bg != null) {
			batch.draw(bg, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
		}
		else if (bgPatch != null) {
			bgPatch.draw(batch, getX(), getY(), getWidth(), getHeight());
		}
		// The press scale is applied only for this draw and then undone, so the stored font scale
		// is unchanged; a font scale of 1 is drawn at 0.8 while pressed.
		setFontScale(sX * scale, sY * scale);
		// JsonLabel.draw also draws any background sprite from the JSON data, after the bg sprite
		// or nine-patch drawn above.
		super.draw(batch, parentAlpha);
		setFontScale(sX, sY);
	}

	public boolean isScaleOnTouch() {
		return isScaleOnTouch;
	}

	public void setScaleOnTouch(boolean isScaleOnTouch) {
		this.isScaleOnTouch = isScaleOnTouch;
	}

	public void setTouchAction(Action touchAction) {
		this.touchAction = touchAction;
	}

	public DragListener getDragListener() {
		return dragListener;
	}
	
	public void setScaleDown(boolean isScaleDown) {
		this.isScaleDown = isScaleDown;
	}
}
