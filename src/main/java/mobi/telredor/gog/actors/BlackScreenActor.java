/*
 * Draws a filled, single-colour rectangle over an area, by default the whole game area, and can
 * fade its alpha in or out. setTweenAlphaState sets the starting alpha, and each draw call then
 * steps alpha toward its target. The Color passed in is the one whose alpha is changed, and its
 * starting alpha becomes the ceiling for every fade.
 */
package mobi.telredor.gog.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import mobi.telredor.gog.GOGGame;

public class BlackScreenActor extends Actor {
	
	public static final int NOT_TWEEN_ALPHA = 0;
	public static final int TWEEN_ALPHA_UP = 1;
	public static final int TWEEN_ALPHA_DOWN = 2;

	/**
	 * Alpha moves by this much per draw call, not per second, so fading up to an alpha of 0.6
	 * takes 12 frames.
	 */
	private float tweenAlphaDelta = 0.05f;
	private int tweenAlphaState = NOT_TWEEN_ALPHA;
	private ShapeRenderer shapeRenderer;
	private Color color;
	/**
	 * Ceiling taken from the colour's alpha at construction; fades clamp to it and the idle state
	 * resets to it.
	 */
	private float alphaMax;
	
	public BlackScreenActor(ShapeRenderer shapeRenderer, Color c, float x, float y, float width, float height){
		this.shapeRenderer = shapeRenderer;
		color = c;
		alphaMax = c.a;
		setBounds(x, y, width, height);
		// ClickListener returns true from touchDown, so the overlay takes touch-down events that
		// land inside its bounds.
		addListener(new ClickListener());
	}
	
	public BlackScreenActor(ShapeRenderer shapeRenderer, Color c){
		this(shapeRenderer, c, 0,0, GOGGame.gameWidth, GOGGame.gameHeight);
	}
	
	public void draw(Batch batch, float parentAlpha) {
		// ShapeRenderer cannot draw while the Batch is open, so the batch is ended here and begun
		// again at the end; the catch block lets batch.begin run even when drawing fails.
		batch.end();
		try{
			Gdx.gl.glEnable(GL20.GL_ARRAY_BUFFER_BINDING);
	        Gdx.gl.glEnable(GL20.GL_BLEND);
	        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
	        shapeRenderer.begin(ShapeType.Filled);
	        
			switch(tweenAlphaState){
				case TWEEN_ALPHA_UP:
					color.a += tweenAlphaDelta;
					if(color.a > alphaMax)
						color.a = alphaMax;
					break;
				case TWEEN_ALPHA_DOWN:
					color.a -= tweenAlphaDelta;
					if(color.a < 0)
						color.a = 0;
					break;
				default:
					color.a = alphaMax;
					break;
			}
			shapeRenderer.setColor(color);
			Group parent =  getParent();
			// Only the direct parent's position is added, so offsets from parents further up are
			// not applied to the rectangle.
			if(parent == null)
				shapeRenderer.rect(getX(), getY(), getWidth(), getHeight());
			else
				shapeRenderer.rect(parent.getX() + getX(), parent.getY() + getY(), getWidth(), getHeight());
			shapeRenderer.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);
		} 
		catch(Exception e){
			System.err.println("error in black screen draw");
		}
		batch.begin();
	}

	public int getTweenAlphaState() {
		return tweenAlphaState;
	}

	public void setTweenAlphaState(int tweenAlphaState) {
		this.tweenAlphaState = tweenAlphaState;
		// Fading up starts from fully clear, and fading down starts from the ceiling.
		switch(tweenAlphaState){
		case TWEEN_ALPHA_UP:
			color.a = 0;
			break;
		case TWEEN_ALPHA_DOWN:
			color.a = alphaMax;
			break;
		default:
			color.a = alphaMax;
			break;
		}
	}
}
