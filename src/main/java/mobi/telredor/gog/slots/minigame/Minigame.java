/*
 * Holds one mini-game id and its list of Matrix entries.
 */
package mobi.telredor.gog.slots.minigame;

import java.util.ArrayList;

class Minigame {
	public byte MiniID;
	public ArrayList<Matrix> MatrixInfo;
}
