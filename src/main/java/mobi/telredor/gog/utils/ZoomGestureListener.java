/*
 * Turns libGDX gesture callbacks into movement of the stage's orthographic camera. Pans shift the
 * camera, pinch zooms scale camera.zoom relative to the zoom captured at touch-down, and flings
 * store a velocity. update() is meant to run once per frame: it applies and decays that velocity,
 * eases the zoom back toward the allowed range once the attached ZoomGestureDetector reports no
 * fingers, and clamps the camera position inside bounds rebuilt from the viewport, zoom and
 * deltaHeight. The callbacks and update() share the camera, the fling velocity and initialScale,
 * so gestures only store state while update() enforces the limits.
 */
package mobi.telredor.gog.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;

import mobi.telredor.gog.GOGGame;

public abstract class ZoomGestureListener implements GestureDetector.GestureListener {
	
	// Zoom 
	// ===========================================================
	protected static final float DELTA_AUTO_ZOOM = 0.005f;
	public static final int ZOOM_IN_STATE = 1;
	public static final int ZOOM_OUT_STATE = 2;

	/**
	 * Lower bound that zoom() applies during a pinch. A smaller camera.zoom shows less of the
	 * world, so 0.25 is the closest view, and update() later eases anything below MAX_REAL_ZOOM_IN
	 * back up.
	 */
	protected static final float MAX_ZOOM_IN = 0.25f;
	protected static final float MAX_ZOOM_OUT = 1f;

	/**
	 * Stays null until setGestureDetector is called; while it is null, update() skips the
	 * automatic zoom easing because it cannot tell whether fingers are down.
	 */
	protected ZoomGestureDetector gestureDetector;

	// FLINGING 
	// ===========================================================

	protected boolean flinging = false;
	protected float velX;
	protected float velY;

	/**
	 * camera.zoom saved by touchDown, so each zoom() call scales from the zoom at the start of the
	 * gesture instead of compounding on every event.
	 */
	protected float initialScale = 1f;

	/**
	 * Set by zoom() to ZOOM_IN_STATE when the fingers move apart and to ZOOM_OUT_STATE otherwise;
	 * it is 0 before any pinch.
	 */
	protected int zoomState = 0;

	protected GOGGame game;
	protected OrthographicCamera camera;

	//Extra height of the map above the viewport
	protected float deltaHeight = 0;

	/**
	 * Lower and upper limits for the camera centre, rebuilt by initCamMaxMin from the current
	 * zoom.
	 */
	protected Vector2 camMin;
	protected Vector2 camMax;
	
	//Max real zoom in/out
	public final static float MAX_REAL_ZOOM_IN = 0.5f;
	public final static float MAX_REAL_ZOOM_OUT = 1f;
	
	// ===========================================================
	// Constructors
	// ===========================================================

	public ZoomGestureListener(Stage stage, GOGGame game) {
		this.game = game;
		camera = (OrthographicCamera) stage.getCamera();

		camMin = new Vector2();
		camMax = new Vector2();
		// Runs only after camera and both vectors are assigned, since it reads the viewport and
		// zoom and writes into camMin and camMax.
		initCamMaxMin();
	}

	public ZoomGestureListener(Stage stage, GOGGame game, float deltaHeight) {

		this.game = game;
		camera = (OrthographicCamera) stage.getCamera();

		camMin = new Vector2();
		camMax = new Vector2();
		// deltaHeight is stored before initCamMaxMin, so the very first bounds already extend the
		// upper y limit by it.
		this.deltaHeight = deltaHeight;
		initCamMaxMin();

	}

	// ===========================================================
	// INTERFACE METHOD GESTURE DETECTOR
	// ===========================================================

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		// A new touch stops any running fling inertia.
		flinging = false;
		initialScale = camera.zoom;
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		flinging = true;
		// Multiplying by zoom converts the screen-pixel velocity into world units at the current
		// zoom, and the result is then halved.
		velX = camera.zoom * velocityX * 0.5f;
		velY = camera.zoom * velocityY * 0.5f;
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		// Subtracting delta times zoom moves the camera opposite to the finger in world units, so
		// the map follows the finger at any zoom.
		camera.position.add(-deltaX * camera.zoom, -deltaY * camera.zoom, 0);
		return false;
	}

	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean zoom(float originalDistance, float currentDistance) {
		// Example: from zoom 1, fingers 100 px apart moving to 200 px give a ratio of 0.5 and zoom
		// 0.5 (closer), while moving to 50 px gives 2, which is clamped to 1.
		float ratio = originalDistance / currentDistance;

		if (originalDistance < currentDistance) {
			zoomState = ZOOM_IN_STATE;
		} else {
			zoomState = ZOOM_OUT_STATE;
		}

		camera.zoom = initialScale * ratio;

		if (camera.zoom > 1) {
			camera.zoom = 1;
		}

		if (camera.zoom < MAX_ZOOM_IN) {
			camera.zoom = MAX_ZOOM_IN;
		}

		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
			Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	// ===========================================================
	// Other method
	// ===========================================================

	/*
	 * Applies fling inertia to the camera, eases the zoom back toward the
	 * allowed range while no finger touches the screen, and clamps the camera
	 * position between the camMin and camMax vectors.
	 */
	public void update() {
		// Camera flinging.
		if (flinging) {
			// The velocity decays by 2% per update regardless of frame time, while the movement
			// itself is scaled by delta time.
			velX *= 0.98f;
			velY *= 0.98f;
			camera.position.add(-velX * Gdx.graphics.getDeltaTime(), -velY
					* Gdx.graphics.getDeltaTime(), 0);
			// Tiny velocities snap to zero. flinging stays true until the next touchDown, but a
			// zero velocity moves nothing.
			if (Math.abs(velX) < 0.01f)
				velX = 0;
			if (Math.abs(velY) < 0.01f)
				velY = 0;
		}


		// Zoom automatically closer to either 1 or 0.5f
		if (gestureDetector != null && gestureDetector.getNumFingers() == 0) {
			if (camera.zoom > 1) {
				camera.zoom -= DELTA_AUTO_ZOOM;
			} else if (camera.zoom < MAX_REAL_ZOOM_IN) {
				// Steps of DELTA_AUTO_ZOOM per frame: from the pinch floor of 0.25, it takes about
				// 50 updates to reach 0.5.
				camera.zoom += DELTA_AUTO_ZOOM;
			}
		}


		float camX = camera.position.x;
		float camY = camera.position.y;

		// Map targets always adjust to the padding
		initCamMaxMin();
		// Math.max then Math.min clamps to the range; if camMin exceeds camMax, the Math.min wins
		// and the position ends up at camMax.
		camX = Math.min(camMax.x, Math.max(camX, camMin.x));
		camY = Math.min(camMax.y, Math.max(camY, camMin.y));

		camera.position.set(camX, camY, camera.position.z);
		camera.update();

	}

	private void initCamMaxMin() {
		float gameWidth = camera.viewportWidth;
		float gameHeight = camera.viewportHeight;

		// Example with an 800x480 viewport, startX 0 and deltaHeight 0: at zoom 1 both limits are
		// (400, 240), which pins the camera; at zoom 0.5 camMin is (200, 120) and camMax is (600,
		// 360).
		camMin.set(GOGGame.startX * 2f + gameWidth, gameHeight);
		camMin.scl(camera.zoom / 2.0f);
		camMax.set(gameWidth, deltaHeight + gameHeight);
		camMax.sub(camMin);
	}

	/**
	 * @return the gestureDetector
	 */
	public ZoomGestureDetector getGestureDetector() {
		return gestureDetector;
	}

	/**
	 * @param gestureDetector
	 *            the gestureDetector to set
	 */
	public void setGestureDetector(ZoomGestureDetector gestureDetector) {
		this.gestureDetector = gestureDetector;
	}
}
