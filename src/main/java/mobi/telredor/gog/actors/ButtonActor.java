/*
 * Provides a touchable button drawn from a sprite or a nine-patch, with an optional centred text
 * label. A drag listener tracks the press. While a press is held inside the button's hit area, the
 * isScaleDown flag is set, and draw uses it to shrink the sprite around its centre. onTouchDown,
 * onTouchDragged and onTouchUp are hooks. By default a release inside the button runs the touch
 * action once.
 */
package mobi.telredor.gog.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.Align;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.assets.JsonSprite;

public class ButtonActor extends JsonActor {
	
	/**
	 * While pressed, the sprite is drawn at 80% of its size.
	 */
	private static final float DEFAULT_SCALE_FACTOR = 0.8f;
	protected boolean enable, isScaleDown;
	protected boolean isScaleOnTouch;
	private float scaleFactor;
	private Label text;
	protected Action touchAction;
	
	public ButtonActor(JsonSprite json){
		this(json, true);
	}
	
	public ButtonActor(Sprite sprite, boolean scaleOnTouch){
		super(sprite);
		isScaleOnTouch = scaleOnTouch;
		initListener();
	}
	
	public ButtonActor(NinePatch ninePatch, int width, int height, boolean scaleOnTouch){
		super(ninePatch, width, height);
		isScaleOnTouch = scaleOnTouch;
		initListener();
	}
	
	public ButtonActor(JsonSprite json, boolean scaleOnTouch){
		super(json);
		isScaleOnTouch = scaleOnTouch;
		initListener();
	}
	
	public void setText(String str) {
		// The label is built only on the first call and is centred on the button's position at
		// that moment, so moving the button later does not move the text; later calls only change
		// the string.
		if(text == null) {
			text = new Label(str, new Label.LabelStyle(GOGGame.game.getMainScreen().getAachenFont(), Color.WHITE));
			text.setFontScale(1.5f);
			text.setPosition(getX() + getWidth() / 2f, getY() + getHeight() / 2f, Align.center);
			text.setAlignment(Align.center);
		}
		else {
			text.setText(str);
			text.setAlignment(Align.center);
		}
	}
	
	private void initListener(){
		enable = true;
		scaleFactor = DEFAULT_SCALE_FACTOR;
		// A centred origin makes the scale in draw shrink the sprite toward its middle instead of
		// toward the bottom-left corner.
		setOrigin(Align.center);
		addListener(new DragListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if(enable && (hit(x,y,true) != null)){
					isScaleDown = isScaleOnTouch;
					if(text != null) {
						text.setFontScale(0.7f);
					}
					// Returning true from touchDown is what lets this listener receive the drag
					// and release events that follow; a subclass returning false stops them.
					return onTouchDown();
				}
				return false;
			}
			
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				// When dragged outside the hit area or while disabled, the flag clears and the
				// sprite is drawn at full size again.
				isScaleDown = (enable && (hit(x,y, true) != null));
				if(isScaleDown){
					onTouchDragged();
					if(text != null) {
						text.setFontScale(1.5f);
					}
				}
			};
			
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// onTouchUp fires only when the release is inside the button, so dragging off and
				// letting go cancels the press.
				if(enable && (hit(x,y, true) != null)){
					isScaleDown = false;
					onTouchUp();
				}
				if(text != null) {
					text.setFontScale(1.5f);
				}
			};
		});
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
		float scale = (isScaleDown ? scaleFactor : 1);
		if(sprite != null) {
			batch.draw(sprite, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), scale, scale, getRotation());	
		}
		else if(ninePatch != null) {
			// The nine-patch path ignores the press scale and rotation.
			ninePatch.draw(batch, getX(), getY(), getWidth(), getHeight());
		}
		
		if(text != null) {
			text.draw(batch, parentAlpha);
		}
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public float getScaleFactor() {
		return scaleFactor;
	}

	public void setScaleFactor(float scaleFactor) {
		this.scaleFactor = scaleFactor;
	}

	public void setTouchAction(Action touchAction) {
		this.touchAction = touchAction;
	}
}
