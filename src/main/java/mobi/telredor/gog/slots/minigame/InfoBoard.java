/*
 * Plain data holder pairing a board type byte with a list of ObjectData.
 */
package mobi.telredor.gog.slots.minigame;

import java.util.ArrayList;

class InfoBoard
{
    public byte BoardType;
    public ArrayList<ObjectData> ObjectItem;
}
