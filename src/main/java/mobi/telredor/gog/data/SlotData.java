/*
 * Models one reel column of a slot machine: numRow visible symbols plus one extra, their
 * positions, and a motion state advanced by update. initSymbols must run first, because it creates
 * the position, velocity, bounds and first symbols. During a spin, refresh shifts every symbol up
 * one index and puts a new one at index 0. The new symbol is drawn at random or, once real symbols
 * are requested, read from slotData so the column ends on those names. A symbol covering several
 * cells is shown one frame per refresh.
 */
package mobi.telredor.gog.data;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import java.util.Random;

import mobi.telredor.gog.assets.JsonSprite;
import mobi.telredor.gog.assets.SlotGameJson;
import mobi.telredor.gog.assets.containers.JsonContainer;
import mobi.telredor.gog.utils.TextUtils;

public class SlotData {
	private SymbolData[] symbols;
	private Rectangle bound;
	private Vector2 position;
	private Vector2 velocity;
	private float width;
	private float height;
	private State state;
	private int numRow;
	private boolean canCheckHope = true;
	private Array<SlotGameJson> slotItems;
	private Vector2[] symbolPositions;
	private float runtime;
	private float lastY;
	private boolean isFrozen;
	private int currentRealSymbolCount = -1;
	private boolean getRealSymbol = false;
	private String[] slotData;

	private int currentFrame;

	public SlotData(int numRow, String[] slotData) {
		this.numRow = numRow;
		// The slot beyond numRow holds the extra symbol that enters the column at index 0 during a
		// spin.
		this.symbols = new SymbolData[numRow + 1];
		this.state = State.STOP;
		this.slotData = slotData;
	}

	public void initSymbols(Array<SlotGameJson> slotItems, float headX,
			float headY) {
		this.width = SymbolData.WIDTH;
		this.height = (SymbolData.HEIGHT) * numRow;

		this.position = new Vector2(headX, headY);
		this.velocity = new Vector2(0, 0);
		this.bound = new Rectangle(headX, headY, width, height);
		symbolPositions = new Vector2[numRow+1];
		for (int i = 0; i < numRow+1; i++){
			// Index 0 sits one row before headY; for example, with numRow 3, headY 50 and a symbol
			// height of 100, the y values are -50, 50, 150 and 250.
			symbolPositions[i] = new Vector2(headX,  (SymbolData.HEIGHT) * (i - 1) + headY);
		}
		this.slotItems = slotItems;

		for (int i = 0 ; i <= numRow; i++) {
			String name;
			// When slotData is present it must hold at least numRow + 1 names; otherwise the first
			// numRow + 1 items of slotItems are used. A name with no sprite is logged, and its
			// slot stays null.
			if(!TextUtils.isNullOrEmpty(slotData)) {
				name = slotData[i];
			}else
				name = slotItems.get(i).getName();
			JsonSprite sym = JsonContainer.findJsonSprite(slotItems, name);
			Vector2 pos = symbolPositions[i];
			if (sym == null) {
				System.err.println("Slot.iniSymbols error: cant find sym \""
						+ name + "\"");
				continue;
			}
			symbols[i] = new SymbolData(name, sym.getSprite(), pos.x, pos.y);
		}
	}

	public void refresh() {
		// Copying from the top down lets each slot read its lower neighbour before that neighbour
		// is overwritten.
		for (int i = numRow; i > 0; i--) {
			symbols[i].copycat(symbols[i - 1]);
		}
		String newName = null;
		JsonSprite data = null;
		boolean cont;
		// random picks must not produce multi-cell symbols
		do {
			cont = false;
			newName = getSymbol();
			data = JsonContainer.findJsonSprite(slotItems, newName);
			// Random picks are retried until the sprite is one cell tall, while real symbols may
			// be taller.
			if(!isGetRealSymbol() && data.getHeight() > SymbolData.HEIGHT)
				cont = true;
		}while (cont == true);
		if (data == null) {
			throw new NullPointerException("SlotData refresh: " + newName
					+ " null");
		}
		float height = data.getHeight();
		int numFrame = (int) (height / SymbolData.HEIGHT);
		// A tall symbol shows one frame per refresh, counting down; after a one-cell symbol
		// currentFrame is -1, so a three-cell symbol gets frames 2, 1 and 0 on the next three
		// refreshes.
		if (numFrame > 1) {
			currentFrame++;
			symbols[0].setFrame(numFrame - currentFrame - 1);
		} else {
			currentFrame = -1;
			symbols[0].setFrame(currentFrame);
		}

		symbols[0].reset(newName, data);

	}

	public void resetSymbol(int i, String name) {
		JsonSprite data = JsonContainer.findJsonSprite(slotItems, name);
		if(data == null)
			System.out.println("reset symbol error: " + name);
		symbols[i].reset(name, data);
	}

	public void updateRunTime(float delta) {
		runtime += delta;
	}

	public void update(float tmpY, float vel) {
		switch (state) {
		case HALF_PASS:
			lastY = tmpY + vel;
			// The reel overshoots by half a symbol height. HALF_BACK then lowers lastY by vel on
			// each update until it would reach zero or below, which ends the spin with FINISH.
			if (lastY >= SymbolData.HEIGHT / 2) {
				state = State.HALF_BACK;
			}
			break;
		case HALF_BACK:
			float newLastY = lastY - vel;
			if (newLastY > 0)
				setLastY(newLastY);
			else {
				finish();
			}
			break;
		case FALL:
			setLastY(tmpY + vel);
			break;
		default:
			break;
		}
	}

	private String getRandomSymbol() {
		Random r = new Random();
		int p = r.nextInt(slotItems.size);

		return slotItems.get(p).getName();
	}

	private String getRealSymbol() {
		increaseCurrentRealSymbolCount();
		// The count runs from -1 and is capped at numRow, so with numRow 3 the indices read are 3,
		// 2, 1, 0 and then 0 again; after four refreshes symbols[i] holds slotData[i].
		return slotData[numRow - currentRealSymbolCount];
	}

	private String getSymbol() {
		return isGetRealSymbol() ? getRealSymbol() : getRandomSymbol();
	}

	public void setLastY(float lastY) {
		// Negative values are ignored, so lastY set through here never drops below zero.
		if (lastY >= 0)
			this.lastY = lastY;
	}

	public float getLastY() {
		return this.lastY;
	}

	public void resetRuntime() {
		this.runtime = 0;
	}

	public void start() {
		state = State.START;
		// velocity exists only after initSymbols, so start must be called after it.
		velocity.y = 1f;
	}

	public void reachMaxSpeed() {
		state = State.MAX_SPEED;
	}

	public void pass() {
		state = State.HALF_PASS;
	}

	public void back() {
		state = State.HALF_BACK;
	}

	public void finish() {
		state = State.FINISH;
	}

	public void stop() {
		state = State.STOP;
	}

	public boolean isRunning() {
		// Every state other than STOP, including FINISH, counts as running.
		if (state == State.STOP)
			return false;
		return true;
	}

	public float getX() {
		return position.x;
	}

	public void setX(float x) {
		position.x = x;
	}

	public float getY() {
		return position.y;
	}

	public void setY(float y) {
		position.y = y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public Vector2 getPosition() {
		return position;
	}

	public void setPosition(Vector2 position) {
		this.position = position;
	}

	public Vector2 getVelocity() {
		return velocity;
	}

	public void setVelocity(Vector2 velocity) {
		this.velocity = velocity;
	}

	public void setSpeed(float spped) {
		this.velocity = new Vector2(0, spped);
	}

	public SymbolData[] getSymbols() {
		return symbols;
	}

	public void setSymbols(SymbolData[] symbols) {
		this.symbols = symbols;
	}

	public void setSymbol(int i, SymbolData symbol) {
		symbols[i] = symbol;
	}

	public Rectangle getBound() {
		return bound;
	}

	public void setBound(Rectangle bound) {
		this.bound = bound;
	}

	public State getState() {
		return state;
	}

	public void setState(State state) {
		this.state = state;
	}

	public int getNumRow() {
		return numRow;
	}

	public void setNumRow(int numRow) {
		this.numRow = numRow;
	}

	public boolean isCanCheckHope() {
		return canCheckHope;
	}

	public void setCanCheckHope(boolean canCheckHope) {
		this.canCheckHope = canCheckHope;
	}

	public int getCurrentRealSymbolCount() {
		return currentRealSymbolCount;
	}

	public void setCurrentRealSymbolCount(int currentRealSymbolCount) {
		this.currentRealSymbolCount = currentRealSymbolCount;
	}

	public void increaseCurrentRealSymbolCount() {
		if(!isGetMaxRealSymbol())
			currentRealSymbolCount++;
	}

	public boolean isGetMaxRealSymbol() {
		return (currentRealSymbolCount >= numRow);
	}

	public boolean isGetRealSymbol() {
		return getRealSymbol;
	}

	public void setGetRealSymbol(boolean getRealSymbol) {
		this.getRealSymbol = getRealSymbol;
	}

	public void resetRealSymbolState() {
		this.getRealSymbol = false;
		// Resetting the count to -1 makes the next real pick read slotData[numRow] again.
		this.currentRealSymbolCount = -1;
	}

	public String[] getSlotData() {
		return slotData;
	}

	public void setSlotData(String[] slotData) {
		this.slotData = slotData;
	}

	public float getRuntime() {
		return runtime;
	}

	public void setRuntime(float runtime) {
		this.runtime = runtime;
	}

	public boolean isFrozen() {
		return isFrozen;
	}

	public void setFrozen(boolean isFrozen) {
		this.isFrozen = isFrozen;
	}

	public static enum State {
		START, MAX_SPEED, HALF_PASS, HALF_BACK, FINISH, STOP, FALL
	}

}
