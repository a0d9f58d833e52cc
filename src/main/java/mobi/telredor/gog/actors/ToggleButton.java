/*
 * A clickable actor that cycles through its sprites, or through its nine-patches when it has no
 * sprites. It draws the one at the current index over the base JSON actor.
 */
package mobi.telredor.gog.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

import mobi.telredor.gog.assets.JsonToggle;

public class ToggleButton extends JsonActor {

	private int index = 0;
	private Array<Sprite> sprites;
	private Array<NinePatch> ninePatches;
	private int max;

	public ToggleButton(JsonToggle data) {
		super(data);

		sprites = data.getSprites();
		ninePatches = data.getNinePatches();

		if(sprites != null){
			// max is the last valid index; with neither list it stays 0, so clicks keep the index
			// at 0.
			max = sprites.size - 1;
		}else if(ninePatches != null){
			max = ninePatches.size - 1;
		}

		addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Example with three sprites: clicks move the index 0, 1, 2 and then wrap back to
				// 0.
				if(index < max){
					index++;
				}else{
					index = 0;
				}

			}
		});
	}

	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);

		if(sprites != null) {
			if (sprites.size > index) {
				batch.draw(sprites.get(index), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
			}
		}else if(ninePatches != null){
			if (ninePatches.size > index) {
				ninePatches.get(index).draw(batch, getX(), getY(), getWidth(), getHeight());
			}
		}
	}


	/**
	 * Only index 1 counts as on, so with more than two states, index 2 reads as off.
	 */
	public boolean isOn() {
		return index == 1;
	}

	public void turnOn(){
		index = 1;
	}

	public void turnOff(){
		index = 0;
	}
}
