/*
 * Describes one object either by sprites or by a Json name plus Spine animation names, alongside
 * public name, type and item id fields. The three constructors fill different subsets: sprites,
 * nothing, or the strings.
 */
package mobi.telredor.gog.assets;

import com.badlogic.gdx.graphics.g2d.Sprite;

public class MiniObject {
    public Sprite Normal;
    public Sprite Win;
    public Sprite Close;
    public Sprite Sleep;
    public String Name;
    public String SpritePic;
    public int Type;
    public int ItemID;
    public String Json;
    public String Spine_Active;
    public String Spine_Deactive;
    public String Spine_Win;
    public String Spine_Close;

    public MiniObject(Sprite normal, Sprite win, Sprite close) {
        Normal = normal;
        Win = win;
        Close = close;
        // Normal has no null check here and must be given. Win and Close may be null. The flip
        // changes the passed Sprite itself, so a Sprite shared between two objects is flipped
        // twice and ends up upright again.
        Normal.flip(false, true);
        if (Win != null) Win.flip(false, true);
        if (Close != null) Close.flip(false, true);

    }

    public MiniObject() {

    }

    /**
     * The parameter order is deactive before active, unlike the field order.
     */
    public MiniObject(String json, String spine_deactive, String spine_active, String spine_win, String spine_close) {
        this.Json = json;
        this.Spine_Active = spine_active;
        this.Spine_Deactive = spine_deactive;
        this.Spine_Win = spine_win;
        this.Spine_Close = spine_close;
    }

    public void setName(String name) {
        this.Name = name;
    }
}
