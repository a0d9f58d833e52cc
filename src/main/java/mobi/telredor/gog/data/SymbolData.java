/*
 * Holds the state of one slot symbol: name, sprite, position, drawn size, animation frame and
 * state, plus flags set while a reel scrolls. update steps a caller-supplied position and clips
 * the drawn height to the reel window. startFall and fall move fallY for a drop. reset and copycat
 * let an instance be reused for another symbol. WIDTH and HEIGHT are static and shared, and each
 * constructor copies them, so they must be set before symbols are created.
 */
package mobi.telredor.gog.data;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;

import mobi.telredor.gog.assets.JsonSprite;

public class SymbolData {
    public static float WIDTH;
    public static float HEIGHT;
    private boolean enable = true;
    /**
     * Because visible is volatile and read or written through synchronized methods, a change made
     * on one thread is seen by others.
     */
    private volatile boolean visible = true;

    /**
     * A fall covers one HEIGHT in this many seconds.
     */
    public static final float FALL_TIME = 0.35f;

    public enum SymbolState {
        start,
        normal,
        end,
        gone, freeze, fall
    };

    private float tmpTime = 0f;

    private SymbolState currentState = SymbolState.normal;

    private float fallY;
    private String name;
    private Sprite sprite;
    private Vector2 position;
    private float width, height, bottom;
    private boolean isScrolledDown;
    private boolean isHalfSymbol, isStartSymbol;
    private int frame;

    public SymbolData(String name, Sprite sprite, float left, float top) {
        this.name = name;
        this.sprite = sprite;
        isScrolledDown = false;
        position = new Vector2(left, top);
        width = WIDTH;
        height = HEIGHT;
        // A frame of -1 means no frame has been set yet.
        frame = -1;
    }

    // Moves and checks the given position vector, not this symbol's own position field.
    public void update(float top, float h, Vector2 position, Vector2 velocity, float delta) {
        tmpTime += delta;
        // The step fires only once tmpTime exceeds about 0.0333 seconds, and leftover time is
        // dropped on reset. With a delta of 0.02 the check gives 10 and then 20, so the position
        // moves on every second frame. velocity.y is therefore a distance per step, not per
        // second.
        if (tmpTime*500 > 16.666666f) {
            tmpTime = 0;
            position.y += velocity.y;
            // Here y grows downward through the window. With top 100 and HEIGHT 50: a symbol still
            // entering at y 80 gets height 30. With h 300, a symbol at y 380 gets 20 as it leaves.
            // Otherwise it gets the full 50.
            if(height < HEIGHT && position.y < top + HEIGHT)
                height = position.y + HEIGHT - top;
            else if(position.y + height > top + h)
                height = top + h - position.y;
            else
                height = HEIGHT;
            // These flags are only ever set here, never cleared. reset clears only isScrolledDown.
            if(position.y > top + h)
                isScrolledDown = true;
            if(position.y > top + h/2)
                isHalfSymbol = true;
            if(position.y <= top)
                isStartSymbol = true;
        }
    }

    public Vector2 getPosition() {
        return position;
    }

    public void setPosition(float x, float y) {
        this.position.set(x, y);
    }

    public float getX() {
        return position.x;
    }

    public float getY() {
        return position.y;
    }

    public void setY(float y) {
        position.y = y;
    }

    public void reset(String key, JsonSprite symbolData) {
        name = key;
        // A zero height makes the next update regrow the symbol through the entering branch.
        // Position, isHalfSymbol and isStartSymbol are left as they were.
        height = 0f;
        sprite = symbolData.getSprite();
        isScrolledDown = false;
    }

    public void startFall() {
        currentState = SymbolState.fall;
        // For example, at y 200 with HEIGHT 50, fallY starts at 150 and returns to 200 after
        // FALL_TIME seconds of fall calls. Nothing here stops the fall or changes the state
        // afterward.
        fallY = position.y - HEIGHT;
        System.out.println("fall from position: "+fallY + " - " + position.y);
    }

    public void fall(float deltaTime) {
        fallY += (HEIGHT/FALL_TIME)*deltaTime;
    }

    /**
     * Only the name, sprite and frame are copied. Position, size, flags and state stay as they
     * were.
     */
    public void copycat(SymbolData meSymbol) {
        name = meSymbol.getName();
        sprite = meSymbol.getSprite();
        frame = meSymbol.getFrame();
    }

    public Sprite getSprite() {
        return sprite;
    }

    public void setSprite(Sprite sprite) {
        this.sprite = sprite;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public boolean isScrolledDown() {
        return isScrolledDown;
    }

    public void setScrolledDown(boolean isScrolledDown) {
        this.isScrolledDown = isScrolledDown;
    }

    public float getBottom() {
        return bottom;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }

    public boolean isHalfSymbol() {
        return isHalfSymbol;
    }

    public void setHalfSymbol(boolean isHalfSymbol) {
        this.isHalfSymbol = isHalfSymbol;
    }

    public boolean isStartSymbol() {
        return isStartSymbol;
    }

    public void setStartSymbol(boolean isStartSymbol) {
        this.isStartSymbol = isStartSymbol;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean status) {
        enable = status;
    }

    public synchronized boolean isVisible() {
        return visible;
    }

    public synchronized void setVisible(boolean status) {
        visible = status;
    }

    public SymbolState getCurrentState() {
        return currentState;
    }

    public void setCurrentState(SymbolState currentState) {
        this.currentState = currentState;
    }

    public float getFallY() {
        return fallY;
    }

    public void setFallY(float fallY) {
        this.fallY = fallY;
    }

    public int getFrame() {
        return frame;
    }

    public void setFrame(int part) {
        this.frame = part;
    }
}
