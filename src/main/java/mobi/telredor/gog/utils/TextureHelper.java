/*
 * Builds Sprites and scene2d Images from atlas regions or textures, flipping each sprite
 * vertically before it is used.
 */
package mobi.telredor.gog.utils;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import mobi.telredor.gog.assets.Assets;

public class TextureHelper {

	public static Sprite createSprite(TextureAtlas atlas, String region) {
		Sprite sprite = atlas.createSprite(region);
		// createSprite returns null when the region is missing, so the flip is skipped in that
		// case.
		if ( sprite != null ) sprite.setFlip(false, true);
		return sprite;
	}

	public static Image createImage(TextureAtlas atlas, String region) {
		return new Image(createSprite(atlas, region));
	}
	
	public static Image createImage(Texture texture) {
		Sprite sprite = new Sprite(texture);
		sprite.setFlip(false, true);
		return new Image(sprite);
	}
	
	/**
	 * The texture is looked up by name through Assets.getTexture and then flipped like the others.
	 */
	public static Image createImage(String name) {
		return createImage(Assets.getTexture(name));
	}
	
}
