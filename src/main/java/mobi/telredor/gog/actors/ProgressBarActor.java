/*
 * Draws a progress bar as a background plus a fill that is cropped from the left to the displayed
 * fraction. Progress setters store a target, and each draw eases the displayed fraction a tenth of
 * the way toward it, so changes animate over several frames.
 */
package mobi.telredor.gog.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Array;

import mobi.telredor.gog.assets.JsonProgress;
import mobi.telredor.gog.assets.JsonSprite;

public class ProgressBarActor extends JsonActor {
	protected Sprite bg, bar;
	protected NinePatch bar9;
	/**
	 * curProgress is the target fraction and preProgress is the value actually drawn; 1 means full
	 * width.
	 */
	protected float curProgress, preProgress;
	protected boolean flipY = true;

	protected Array<Sprite> sprites;
	protected Array<NinePatch> ninePatches;

	public ProgressBarActor(Sprite bg, NinePatch progress) {
		this.bg = bg;
		this.bar9 = progress;
	}

	public ProgressBarActor(Sprite bg, Sprite progress) {
		this.bg = bg;
		this.bar = progress;
		setSize(bg.getWidth(), bg.getHeight());
		flipY = false;
	}

	public ProgressBarActor(JsonProgress json) {
		super(json);
	}

	public void updateProcess(float percent) {
		// The animation starts again from the previous target rather than from the value currently
		// on screen.
		preProgress = curProgress;
		curProgress = percent;
	}

	public void updateProcessImmediately(float percent) {
		preProgress = percent;
		curProgress = percent;
	}

	protected void init(JsonSprite data) {
		super.init(data);

		JsonProgress pData = (JsonProgress)data;
		sprites = pData.getSprites();
		ninePatches = pData.getNinePatches();

		bg = null;
		bar = null;
		bar9 = null;

		// The base sprite becomes the fill. A sprite list with at least two entries overrides it,
		// with the background first and the fill second. Nine-patches are used only when there is
		// no sprite list.
		if(sprite != null){
			bar = sprite;
		}

		if(sprites != null){
			if(sprites.size > 1){
				bg = sprites.get(0);
				bar = sprites.get(1);
			}
		}else if(ninePatches != null){
			bar9 = ninePatches.get(0);
		}

	}

	public void draw(Batch batch, float alpha) {
		batch.setColor(1f, 1f, 1f, 1f);
		// Example: going from 0 toward 1, the drawn value runs 0.1, 0.19, 0.271, closing 10% of
		// the gap each frame.
		preProgress = Interpolation.linear.apply(preProgress, curProgress, 0.1f);

		int r = 0;

		float x = getX();
		float y = getY();
		float w = getWidth();
		float h = getHeight();
		float sX = getScaleX();
		float sY = getScaleY();

		int oX = (int)w/2;
		int oY = (int)h/2;

		if(bg != null) {
			int rXa = bg.getRegionX();
			int rYa = bg.getRegionY();

			int rWa = bg.getRegionWidth();
			int rHa = bg.getRegionHeight();
			// A negative region height flips the texture vertically when flipY is set.
			rHa *= flipY?-1:1;

			batch.draw(bg.getTexture(),x,y,
					oX, oY,
					w,h,
					sX, sY,
					r,rXa,rYa,rWa,rHa,false,false);
		}

		if(bar != null) {
			int rXb = bar.getRegionX();
			int rYb = bar.getRegionY();

			// Scaling the region width along with the drawn width crops the texture instead of
			// stretching it.
			int rwb = (int)(bar.getRegionWidth()*preProgress);
			int rhb = bar.getRegionHeight();
			rhb *= flipY?-1:1;

			float wb = w*preProgress;

			batch.draw(bar.getTexture(),x,y,
					oX,oY,
					wb,h,
					sX, sY,
					0,rXb,rYb,rwb,rhb,false,false);

		}else if(bar9 != null) {
			float wb = w*preProgress;
			bar9.draw(batch,x,y,wb,h);
		}
	}

	public float getProgress() {
		return curProgress;
	}

	public boolean isFlipY() {
		return flipY;
	}

	public void setFlipY(boolean flipY) {
		this.flipY = flipY;
	}

}
