/*
 * Plain data holder with an Integer id, an int type and nine public String fields, with no
 * behaviour.
 */
package mobi.telredor.gog.slots.minigame;

class ItemList
{
    public Integer ItemID;
    public int Type;
    public String atlat;
    public String json;
    public String SpritePic;
    public String Deactive;
    public String Active;
    public String Waiting;
    public String Win;
    public String WinAll;
    public String Lose;
}
