/*
 * Lets the Universal Tween Engine animate a JsonActor through three tween types: horizontal
 * offsets of the sprite's X1 and X4 vertices, actor alpha, and sprite x position. getValues reads
 * the current values into the engine's array. setValues writes the interpolated values back. Both
 * use the same reference points, so a value read and then written back leaves the sprite
 * unchanged.
 */
package mobi.telredor.gog.utils;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import mobi.telredor.gog.actors.JsonActor;

public class ActorAccessor implements TweenAccessor<JsonActor> {
	
	public static final int SKEW_X1X4 = 1;
	public static final int ALPHA = 2;
	public static final int TRANSLATE_X = 3;
	
	public ActorAccessor(){       
        	    	
	}

	@Override
	public int getValues(JsonActor target, int tweenType, float[] returnValues) {
		int count = 1;
		switch (tweenType) {			
			case SKEW_X1X4:	
			{
				float x = target.getX();
				float w = target.getWidth();
				Sprite sprite = target.getSprite();				
				float[] vertices = sprite.getVertices();	
				// X1 is stored relative to the actor's left edge and X4 relative to its right
				// edge, so 0 and 0 mean an unskewed quad; e.g. x=10, w=50, X4 vertex at 65 gives
				// 5.
				returnValues[0] = vertices[SpriteBatch.X1] - x;
				float x4 = vertices[SpriteBatch.X4] - x - w;
				returnValues[1] = x4;
				
				// This type tweens two values at once, so both slots of returnValues are filled
				// and the engine is told 2.
				count = 2;
			}
			break;			
			case ALPHA:
				returnValues[0] = target.getColor().a; 
				break;
			case TRANSLATE_X:
				Sprite t = target.getSprite();
				returnValues[0] = t.getX();
				break;			
        default:
            count = -1; // this is invalid
    }

    return count;
	}

	@Override
	public void setValues(JsonActor target, int tweenType, float[] newValues) {
		float x, w,x2;

		switch (tweenType) {	
			case SKEW_X1X4:	
			{
				x = target.getX();
				w = target.getWidth();
				x2 = x + w;	
				Sprite sprite = target.getSprite();
	            float[] vertices = sprite.getVertices();	           	            
	            float skew1 = newValues[0];
	            float skew2 = newValues[1];	            
	            vertices[SpriteBatch.X1] = x + skew1;
	            vertices[SpriteBatch.X4] = x2 + skew2;
			}
			break;
			
			case ALPHA:
				// Red, green and blue are forced to 1, so any tint on the actor is replaced by
				// white while alpha tweens.
				target.setColor(1,1,1,newValues[0]); 
				break;	
			case TRANSLATE_X:
				Sprite t = target.getSprite();
				t.setX(newValues[0]);
				break;
			default:                
				break;		
        }
	}

}
