/*
 * Maps mini-game names to their world and renderer classes, and byte ids to those names.
 * createRenderer and createWorld switch on the same four names; an unknown name prints a message
 * to standard error and returns null, so callers must check the result. A null name throws
 * NullPointerException from the string switch. getMiniGame returns null for id 0 and for any id
 * outside the array; for example getMiniGame((byte) 3) returns "minigame3".
 */
package mobi.telredor.gog.slots.minigame;

import mobi.telredor.gog.slots.minigame.minigame1.MiniGameSlotGameRenderer;
import mobi.telredor.gog.slots.minigame.minigame1.MiniGameSlotGameWorld;
import mobi.telredor.gog.slots.minigame.minigame2.MiniGame2SlotGameRenderer;
import mobi.telredor.gog.slots.minigame.minigame2.MiniGame2SlotGameWorld;
import mobi.telredor.gog.slots.minigame.minigame3.MiniGame3SlotGameRenderer;
import mobi.telredor.gog.slots.minigame.minigame3.MiniGame3SlotGameWorld;
import mobi.telredor.gog.slots.minigame.minigame4.MiniGame4SlotGameRenderer;
import mobi.telredor.gog.slots.minigame.minigame4.MiniGame4SlotGameWorld;

public class MiniGameFactory {
	public static final String GAME_MINI_1 = "minigame1";
	public static final String GAME_MINI_2 = "minigame2";
	public static final String GAME_MINI_3 = "minigame3";
	public static final String GAME_MINI_4 = "minigame4";
	/**
	 * The array index equals the id; slot 0 holds null so valid ids run from 1 to 4.
	 */
	public static final String[] GAME_MINI_IDs = {null, GAME_MINI_1, GAME_MINI_2, GAME_MINI_3, GAME_MINI_4};
	
	public static MiniGameBaseSlotGameRenderer createRenderer(String name){
		MiniGameBaseSlotGameRenderer renderer = null;
		switch (name) {
		case GAME_MINI_1:
			renderer = new MiniGameSlotGameRenderer(name);
			break;
		case GAME_MINI_2:
			renderer = new MiniGame2SlotGameRenderer(name);
			break;
		case GAME_MINI_3:
			renderer = new MiniGame3SlotGameRenderer(name);
			break;
		case GAME_MINI_4:
			renderer = new MiniGame4SlotGameRenderer(name);
			break;
			
		default:
			System.err.println("#DEV: class mini game renderer not create !");
			break;
		}
		return renderer;
	}
	
	public static MiniGameBaseSlotGameWorld createWorld(String name){
		MiniGameBaseSlotGameWorld world = null;
		switch (name) {
		case GAME_MINI_1:
			world = new MiniGameSlotGameWorld(name);
			break;
		case GAME_MINI_2:
			world = new MiniGame2SlotGameWorld(name);
			break;
		case GAME_MINI_3:
			world = new MiniGame3SlotGameWorld(name);
			break;
		case GAME_MINI_4:
			world = new MiniGame4SlotGameWorld(name);
			break;
		default:
			System.err.println("#DEV: class mini game world not create !");
			break;
		}
		return world;
	}
	
	public static String getMiniGame(byte id){
		if(id < 0 || id >= GAME_MINI_IDs.length){
			return null;
		}
		return GAME_MINI_IDs[id];
	}
}
