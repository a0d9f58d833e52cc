/*
 * Wraps a list of ItemList entries in the field moregame, which starts empty.
 */
package mobi.telredor.gog.actors.dialog;

import java.util.ArrayList;

class MoreGameContainer {
	public ArrayList<ItemList> moregame = new ArrayList<ItemList>();
}
