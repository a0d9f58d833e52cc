package mobi.telredor.gog.utils;

import com.badlogic.gdx.input.GestureDetector;

/**
 *	This GestureDetector counts how many fingers are currently touching the screen,
 *	so the listener can tell whether fingers were lifted together or one at a time.
 */
public class ZoomGestureDetector extends GestureDetector{
	protected int numFingers=0;
	
	/**
	 * Hands itself to the listener so the listener can read getNumFingers.
	 */
	public ZoomGestureDetector(ZoomGestureListener listener) {
		super(listener);
		listener.setGestureDetector(this);
	}
	
	@Override
	public boolean touchDown (float x, float y, int pointer, int button) {
		// Counted before super runs, so the listener's callbacks already see the new count.
		numFingers++;
		return super.touchDown(x, y, pointer, button);
	}
	
	@Override
	public boolean touchUp (float x, float y, int pointer, int button) {
		numFingers--;
		return super.touchUp(x, y, pointer, button);
	}

	public int getNumFingers() {
		return numFingers;
	}

	public void setNumFingers(int numFingers) {
		this.numFingers = numFingers;
	}
}
