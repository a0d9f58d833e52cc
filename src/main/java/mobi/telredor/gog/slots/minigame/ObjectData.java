/*
 * Describes one shown object: type, item, text style, position, alignment and click action.
 */
package mobi.telredor.gog.slots.minigame;

class ObjectData {
	public byte Object_Type;
	public int ItemID;
	public String Text;
	public String Color;
	public float Scale;
	public int x;
	public int y;
	public int Align;
	public int ActionClick;
	public String ValueAction;
}
