/*
 * Provides a text label that can be placed, sized, named and aligned from JSON sprite data and can
 * draw a sprite behind its text. When word wrap is off, setText shrinks the font so the text fits
 * the label's width. activateZoomAction queues two font-scale tweens that grow the text and then
 * return it to its earlier scale.
 */
package mobi.telredor.gog.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import mobi.telredor.gog.assets.Assets;
import mobi.telredor.gog.assets.JsonSprite;

public class JsonLabel extends Label {
	private Sprite background;
	private boolean isWrap;
	private GlyphLayout layout;
	/**
	 * Stores the scale passed to the four-argument constructor; the other constructor leaves it at
	 * zero.
	 */
	private float customScale;

	public JsonLabel(JsonSprite jsonSprite, LabelStyle style) {
		this(jsonSprite, "", style);
	}
	
	public JsonLabel(JsonSprite jsonSprite, LabelStyle style, float scale) {
		this(jsonSprite, "", style, scale);
	}
	
	public JsonLabel(JsonSprite jsonSprite, CharSequence text, LabelStyle style, float scale){
		super(text, style);
		setFontScale(scale);
		customScale = scale;
		init(jsonSprite);
	}
	
	public JsonLabel(JsonSprite jsonSprite, CharSequence text, LabelStyle style){
		super(text, style);
		setFontScale(1);
		init(jsonSprite);
		
	}
	
	private void init(JsonSprite data) {
		if(data != null) {
			background = data.getSprite();
			setPosition(data.getX(), data.getY());
			setSize(data.getWidth(), data.getHeight());
			setName(data.getName());
			setAlignment(data.getTextAlignValue());
		}
		// The glyph layout is reused by setText to measure text width, so it must exist before the
		// setText call on the next line.
		layout = Assets.createGlyphLayout(getStyle().font, getText().toString());
		setText(getText());
		addListener(new ClickListener());
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if(background != null) {
			batch.draw(background, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
		}
		super.draw(batch, parentAlpha);
	}
	
	@Override
	public void setText(CharSequence newText) {
		super.setText(newText);
		// Fitting applies only to unwrapped text and only once the label has a width; a label of
		// width zero keeps its current scale.
		if(!isWrap && getWidth() > 0){
			layout.setText(getBitmapFontCache().getFont(), newText);
			float width = layout.width;
			if(width > getWidth()){
				// With a label width of 200 and text measuring 250, the font scale becomes 0.8.
				setFontScale( getWidth() / width);
			}
			else	
				setFontScale(getFontScaleX());
		}
	}
	
	public void activateZoomAction(float endScale, float duration){
		float oX = getFontScaleX();
		// The second tween returns to the font scale the label had when the zoom was queued.
		SequenceAction action = new SequenceAction(getScaleAction(oX, endScale, duration), getScaleAction(endScale, oX, duration));
		addAction(action);
	}
	
	private Action getScaleAction(float start, final float end, final float seconds){
		return new Action(){
			float currentScale, percent, time;
			public boolean act(float delta) {
				time += delta;
				percent = time / seconds;
				// Linear interpolation: going from 1 to 1.5 over 0.5 seconds gives 1.25 at 0.25
				// seconds.
				currentScale = (start + (end - start) * percent);
				setFontScale(currentScale);
				if(time > seconds){
					// Once time passes the duration, the scale snaps to its exact end value and
					// the action reports it is done, so the sequence moves on.
					setFontScale(end);
					return true;
				}
				return false;
			}
		};
	}

	public float getCustomScale() {
		return customScale;
	}
	public void setCustomScale(float customScale) {
		this.customScale = customScale;
	}
	public boolean isWrap() {
		return isWrap;
	}
	public void setWrap(boolean isWrap) {
		this.isWrap = isWrap;
		super.setWrap(isWrap);
	}
	public void setBackground(Sprite background) {
		this.background = background;
	}
}
