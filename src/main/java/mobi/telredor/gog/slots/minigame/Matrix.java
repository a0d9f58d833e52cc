/*
 * Plain data holder with public fields only: a line id, several strings, a status byte array, an
 * int named space and a SpineAnimationGroup list.
 */
package mobi.telredor.gog.slots.minigame;

import java.util.ArrayList;

import mobi.telredor.gog.actors.SpineAnimationGroup;

class Matrix
{
    public int LineID;
    public String x;
    public String y;
    public String ArrayItemID;
    public byte[] ArrayStatus;
    public String ValueAction;
    public String ArrayAction;
    public int space;
    public ArrayList<SpineAnimationGroup> ArraySpine;
}
