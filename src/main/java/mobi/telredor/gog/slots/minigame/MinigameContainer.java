/*
 * Groups item, info board and mini-game lists; each list starts empty, not null.
 */
package mobi.telredor.gog.slots.minigame;

import java.util.ArrayList;

class MinigameContainer {
	public ArrayList<ItemList> ItemList = new ArrayList<ItemList>();
	public ArrayList<InfoBoard> InfoBoard = new ArrayList<InfoBoard>();
	public ArrayList<Minigame> Minigame = new ArrayList<Minigame>();
}
