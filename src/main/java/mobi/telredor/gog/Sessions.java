/*
 * A process-wide key-value store over one static HashMap, with key constants for slot and minigame
 * data. Values are plain Objects, and get and remove return null for an absent key.
 */
package mobi.telredor.gog;

import java.util.HashMap;

public class Sessions {
	public static HashMap<String, Object> sessions = new HashMap<String, Object>();
	public static final String MINIGAME_PACKET = "minigamePacket";
	public static final String SLOT_PACKET = "slotPacket";
	public static final String SLOT_NAME = "slotName";
	public static final String SLOT_ID = "slotId";
	public static void put(String key, Object value) {
		Sessions.sessions.put(key, value);
	}
	public static Object get(String key) {
		return Sessions.sessions.get(key);
	}
	public static Object remove(String key) {
		return Sessions.sessions.remove(key);
	}
}
