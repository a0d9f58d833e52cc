/*
 * Wraps a scene2d actor around a layout entry, or around a bare sprite or nine-patch. The
 * JsonSprite constructor copies the entry's position, size and name through init, while the other
 * constructors set the size directly. draw uses the sprite first and the nine-patch only when
 * there is no sprite. It passes the actor's origin, scale and rotation, so actions that rotate or
 * scale the actor change the image too.
 */
package mobi.telredor.gog.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;

import mobi.telredor.gog.assets.JsonSprite;

/**
 * Draws a layout entry's sprite or nine-patch; with neither it draws nothing and serves as an
 * invisible touch area.
 */
public class JsonActor extends Actor {
	protected Sprite sprite;
	protected NinePatch ninePatch;

	public JsonActor() {
	}

	public JsonActor(JsonSprite data) {
		init(data);
	}

	public JsonActor(Sprite sprite) {
		this.sprite = sprite;
		setSize(sprite.getWidth(), sprite.getHeight());
	}

	public JsonActor(NinePatch ninePatch, int width, int height) {
		this.ninePatch = ninePatch;
		setSize(width, height);
	}

	/**
	 * Subclasses can call this after the no-argument constructor. The size comes from
	 * JsonSprite.getWidth/getHeight, so an entry without a size takes its image's size.
	 */
	protected void init(JsonSprite data) {
		sprite = data.getSprite();
		ninePatch = data.getNinePatch();
		setPosition(data.getX(), data.getY());
		setSize(data.getWidth(), data.getHeight());
		setName(data.getName());
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (sprite != null) {
			batch.draw(sprite, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
		} else if (ninePatch != null) {
			ninePatch.draw(batch, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
		}
	}

	public Sprite getSprite() {
		return sprite;
	}

	public void setSprite(Sprite sprite) {
		this.sprite = sprite;
	}
}
