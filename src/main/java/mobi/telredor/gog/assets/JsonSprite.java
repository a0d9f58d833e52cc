/*
 * A layout entry read from JSON: plain fields, plus a sprite or nine-patch attached later through
 * setters, with getters that fill some gaps. Width and height fall back to the image's size when
 * left at 0. The text alignment string maps to a libGDX Align constant. The copy constructor gives
 * the new entry its own bounds array but shares the sprite and nine-patch with the source.
 */
package mobi.telredor.gog.assets;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * One entry of a layout JSON; the field names are the JSON keys (see LAYOUT.md).
 */
public class JsonSprite {
    public enum Align {
        center, left, right, top, bottom, top_left, top_right, bottom_left, bottom_right,
        left_of, right_of, top_of, bottom_of, top_left_of, top_right_of, bottom_left_of, bottom_right_of
    }

    /**
     * x/y in the files are absolute y-down coordinates, which only top_left leaves unchanged.
     */
    public static Align defaultAlign = Align.top_left;

    private String name;
    private String fileName;
    private float x, y, width, height;
    private String anchor;
    private String align;
    private float[] bounds;
    private String color;
    /**
     * Starts at 1, so an entry that leaves scaleX out keeps a scale of 1 rather than 0.
     */
    private float scaleX = 1;
    private int count;
    private boolean isWrap;
    private String textAlign;
    private Sprite sprite;
    private NinePatch ninePatch;

    public JsonSprite() {
    }

    public JsonSprite(JsonSprite j) {
        name = j.name;
        fileName = j.fileName;
        x = j.x;
        y = j.y;
        width = j.width;
        height = j.height;
        anchor = j.anchor;
        align = j.align;
        // bounds is the only array field, so it is cloned and the copy's bounds can change without
        // touching the source; the sprite and nine-patch are shared by reference.
        bounds = j.bounds == null ? null : j.bounds.clone();
        color = j.color;
        scaleX = j.scaleX;
        count = j.count;
        isWrap = j.isWrap;
        textAlign = j.textAlign;
        sprite = j.sprite;
        ninePatch = j.ninePatch;
    }

    public String getName() {
        return name;
    }

    public String getFileName() {
        return fileName;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    /**
     * A size left out of the file is the size of the bound sprite or nine-patch.
     */
    public float getWidth() {
        // Zero counts as unset, so a width of 0 written in the file acts like no width. The sprite
        // is checked before the nine-patch: width 0 with a 120-wide sprite gives 120, and with
        // only a nine-patch gives the patch's total width.
        if (width == 0 && sprite != null) return sprite.getWidth();
        if (width == 0 && ninePatch != null) return ninePatch.getTotalWidth();
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        if (height == 0 && sprite != null) return sprite.getHeight();
        if (height == 0 && ninePatch != null) return ninePatch.getTotalHeight();
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public String getAnchor() {
        return anchor;
    }

    public String getAlign() {
        return align;
    }

    public float[] getBounds() {
        return bounds;
    }

    public String getColor() {
        return color;
    }

    public float getScaleX() {
        return scaleX;
    }

    public int getCount() {
        return count;
    }

    public boolean getIsWrap() {
        return isWrap;
    }

    public int getTextAlignValue() {
        // Any other value, null included, gives center; the comparison is case-sensitive, so
        // "Left" also gives center.
        if ("left".equals(textAlign)) return com.badlogic.gdx.utils.Align.left;
        if ("right".equals(textAlign)) return com.badlogic.gdx.utils.Align.right;
        return com.badlogic.gdx.utils.Align.center;
    }

    public Sprite getSprite() {
        return sprite;
    }

    public void setSprite(Sprite sprite) {
        this.sprite = sprite;
    }

    public NinePatch getNinePatch() {
        return ninePatch;
    }

    public void setNinePatch(NinePatch ninePatch) {
        this.ninePatch = ninePatch;
    }
}
