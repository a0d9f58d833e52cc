/*
 * Provides a white-by-default label type with the same constructor set as JsonLabel. It adds a
 * refresh hook that is run once after construction only when sprite data is given.
 */
package mobi.telredor.gog.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import mobi.telredor.gog.assets.JsonSprite;

public class MapLabel extends JsonLabel {
	
	public static final Color DEFAULT_COLOR = Color.WHITE;

	public MapLabel(BitmapFont font) {
		this((JsonSprite)null, "", new LabelStyle(font, DEFAULT_COLOR), 1);
	}
	
	public MapLabel(LabelStyle style){
		this((JsonSprite)null, "", style, 1);
	}
	
	public MapLabel(LabelStyle style, float scale){
		this((JsonSprite)null, "", style, scale);
	}
	
	public MapLabel(JsonSprite jsonSprite, LabelStyle style){
		this(jsonSprite, "", style, 1);
	}
	
	public MapLabel(JsonSprite jsonSprite, LabelStyle style, float scale) {
		this(jsonSprite, "", style, scale);
	}
	
	public MapLabel(JsonSprite jsonSprite, CharSequence text, LabelStyle style, float scale) {
		super(jsonSprite, text, style, scale);
		if(jsonSprite != null) {
			refresh();
		}
	}

	/**
	 * Does nothing in this class; the constructor calls it only when sprite data was supplied.
	 */
	public void refresh(){
		
	}
}
