/*
 * Draws one slot win line as thick connected segments through the points of a SlotLineData, using
 * a ShapeRenderer with alpha blending. The actor starts hidden. startBlink shows it and puts it in
 * blink state, where each draw switches the alpha between 1 and 0.8 on wall-clock timers.
 * stopBlink hides it again. draw pauses the stage Batch around the shape rendering and resumes it
 * afterwards, so the caller's batch stays active.
 */
package mobi.telredor.gog.slots.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.List;

import mobi.telredor.gog.data.SlotLineData;

public class SlotLineActor extends Actor {
	public static final int STATE_SHOW = 0;
	public static final int STATE_BLINK = 1;
	private static final float ALPHA_SHOW = 1f;
	/**
	 * The dim phase keeps 80% opacity, so blinking dims the line without making it vanish.
	 */
	private static final float ALPHA_OFF = .8f;
	private Vector2 beginPoint;
	private Vector2 endPoint;
	private ShapeRenderer shapeRenderer;
	private List<Vector2> points = new ArrayList<Vector2>();
	/**
	 * Time in milliseconds of the last blink phase change, or of the startBlink call.
	 */
	private long currentTimeBlink = 0;
	private Color color;
	private int currentState = STATE_SHOW;
	/**
	 * Kept for callers; draw never reads it.
	 */
	private boolean blinkOff = true;
	private boolean alphaFlag = true;
	private float alpha = ALPHA_SHOW;
	private final static int LINE_WIDTH = 10;
	/**
	 * The bright phase lasts just over 90 ms and the dim phase just over 60 ms. Each switch
	 * happens on the first frame after the time has passed, so one cycle takes at least 150 ms.
	 */
	private final static int TIME_SHOW = 90;
	private final static int TIME_OFF = 60;
	private SlotLineData data;
	private int noSymWin;

	public SlotLineActor(ShapeRenderer shape, SlotLineData data) {
		shapeRenderer = shape;
		this.data = data;
		color = data.getColor();
		setVisible(false);
		points = data.getPoints();
	}

	/**
	 * The copy shares the renderer and data and copies the blink fields. Because it goes through
	 * the constructor, it starts hidden and in STATE_SHOW.
	 */
	@Override
	public SlotLineActor clone() {
		SlotLineActor other = new SlotLineActor(shapeRenderer, data);
		other.alpha = alpha;
		other.alphaFlag = alphaFlag;
		other.beginPoint = beginPoint;
		other.blinkOff = blinkOff;
		other.endPoint = endPoint;
		other.data = data;
		return other;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The Batch and the ShapeRenderer cannot draw at the same time, so the batch is ended here
		// and begun again at the end of draw.
		batch.end();
		// Blending is enabled so the 0.8 alpha of the dim phase, or a translucent line color,
		// shows through.
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		switch (currentState) {
		case STATE_BLINK:
			// Example: if startBlink ran at time t, the first frame after t+90 ms dims the line,
			// and the first frame more than 60 ms after that brightens it again.
			if (alphaFlag && (System.currentTimeMillis() - currentTimeBlink) > TIME_SHOW) {
				alphaFlag = false;
				currentTimeBlink = System.currentTimeMillis();
			} else if (!alphaFlag && (System.currentTimeMillis() - currentTimeBlink) > TIME_OFF) {
				alphaFlag = true;
				currentTimeBlink = System.currentTimeMillis();
			}
			if (alphaFlag) {
				shapeRenderer.setColor(color.r, color.g, color.b, ALPHA_SHOW);
			} else {
				shapeRenderer.setColor(color.r, color.g, color.b, ALPHA_OFF);
			}
			drawLine();
			break;
		case STATE_SHOW:
			// The line is drawn in the data's color, including its own alpha, without blinking.
			shapeRenderer.setColor(color);
			drawLine();
			break;
		}

		shapeRenderer.end();
		Gdx.gl.glDisable(GL20.GL_BLEND);
		batch.begin();
	}

	private void drawLine() {
		if (points == null) {
			System.err.println("Aaaa");
		}
		// The first point starts the line. Null entries are skipped, so for the points A, null, C
		// one segment is drawn from A to C.
		beginPoint = points.get(0);
		try {
			for (int i = 1; i < points.size(); i++) {
				if (points.get(i) == null)
					continue;
				endPoint = points.get(i);
				shapeRenderer.rectLine(beginPoint, endPoint, LINE_WIDTH);
				beginPoint = endPoint;
			}
		} catch (NullPointerException e) {
			System.out.println("Null point int SlotLineActor");
		}
	}

	public boolean isBlinkOff() {
		return blinkOff;
	}

	public void setBlinkOff(boolean blinkOff) {
		this.blinkOff = blinkOff;
	}

	/**
	 * Restarts the phase timer so the current phase gets its full time before the next switch.
	 */
	public void startBlink() {
		setVisible(true);
		currentTimeBlink = System.currentTimeMillis();
		currentState = STATE_BLINK;
		blinkOff = false;
	}

	/**
	 * Only hides the actor; currentState stays STATE_BLINK, so a later setVisible(true) shows the
	 * line blinking.
	 */
	public void stopBlink() {
		setVisible(false);
		setBlinkOff(true);
	}

	public int getCurrentState() {
		return currentState;
	}

	public void setCurrentState(int currentState) {
		this.currentState = currentState;
	}

	public float getAlpha() {
		return alpha;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public List<Vector2> getPoints() {
		return points;
	}

	public int getNoSymWin() {
		return noSymWin;
	}

	public void setNoSymWin(int noSymWin) {
		this.noSymWin = noSymWin;
	}

	public SlotLineData getData() {
		return data;
	}
}
