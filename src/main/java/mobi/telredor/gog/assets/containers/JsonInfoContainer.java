/*
 * Holds the layout groups of one screen, read from JSON, and turns them into drawable, positioned
 * entries. The copy constructor builds fresh arrays over the same element objects and gathers
 * every sprite-like group into all. init then gives each atlas-backed entry a sprite, nine-patch
 * or frame list, and places every entry by its anchor and align values. Placement adds offsets to
 * the entry's current x and y. It therefore treats the JSON coordinates as relative, and it
 * depends on parents being placed before the children anchored to them. The find methods return
 * the first entry with a given name.
 */
package mobi.telredor.gog.assets.containers;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.assets.JsonAnimation;
import mobi.telredor.gog.assets.JsonInfo;
import mobi.telredor.gog.assets.JsonInfoProperty;
import mobi.telredor.gog.assets.JsonMatrix;
import mobi.telredor.gog.assets.JsonProgress;
import mobi.telredor.gog.assets.JsonSprite;

public class JsonInfoContainer {

    private String atlas;

    /**
     * Pool of every sprite-like entry in copy order: backgrounds, controls, labels, bounds,
     * progress bars, animations, with subclasses appending more. initProperty searches it when an
     * anchor is not found in the entry's own group. Within this class it is built only by the copy
     * constructor.
     */
    protected Array<JsonSprite> all;
    private Array<JsonSprite> backgrounds, controls, labels, bounds;
    private Array<JsonProgress> progressBars;
    private Array<JsonAnimation> animations;
    private Array<JsonInfo> info;
    private Array<JsonMatrix> matrix;
    private Array<JsonInfoProperty> property;

    private Array<JsonInfo> cycle1, cycle2, cycle3;

    public JsonInfoContainer() {
    }

    /**
     * Builds new arrays holding the same element objects, so the copy and the source share each
     * JsonSprite and placing the entries of one also moves the other's. Null groups stay null and
     * are left out of all.
     */
    public JsonInfoContainer(JsonInfoContainer j) {
        all = new Array<>();
        if (j.getBackgrounds() != null) {
            backgrounds = new Array<>(j.getBackgrounds());
            all.addAll(backgrounds);
        }
        if (j.getControls() != null) {
            controls = new Array<>(j.getControls());
            all.addAll(controls);
        }
        if (j.getLabels() != null) {
            labels = new Array<>(j.getLabels());
            all.addAll(labels);
        }
        if (j.getBounds() != null) {
            bounds = new Array<>(j.getBounds());
            all.addAll(bounds);
        }
        if (j.getProgressBars() != null) {
            progressBars = new Array<>(j.getProgressBars());
            all.addAll(progressBars);
        }
        if (j.getAnimations() != null) {
            animations = new Array<>(j.getAnimations());
            all.addAll(animations);
        }


        // info, matrix, property and the cycle groups are copied but not added to all, so nothing
        // can anchor to them, and init leaves them untouched.
        if(j.getInfo() != null)
            this.info =new Array<>(j.getInfo());
        if(j.getMatrix() != null)
            this.matrix =new Array<>(j.getMatrix());
        if(j.getProperty() != null)
            this.property =new Array<>(j.getProperty());

        if(j.getInfo() != null)
            this.info =new Array<>(j.getInfo());


        if(j.getCycle1() != null)
            this.cycle1 =new Array<>(j.getCycle1());

        if(j.getCycle2() != null)
            this.cycle2 =new Array<>(j.getCycle2());

        if(j.getCycle3() != null)
            this.cycle3 =new Array<>(j.getCycle3());
    }

    public JsonInfoContainer clone() {
        return new JsonInfoContainer(this);
    }

    /**
     * Order matters because an anchor reads the parent's position as it is at that moment. A label
     * anchored to a control sees the control already placed, while a control anchored to a label
     * sees the label's raw JSON position. Calling init again shifts placed entries once more.
     */
    public void init(TextureAtlas atlas) {
        init(atlas, this.backgrounds);
        init(atlas, this.controls);
        init(atlas, this.progressBars);
        initAnimations(atlas, this.animations);
        init(this.labels);
        init(this.bounds);
    }

    /**
     * For each entry, looks up the atlas region with the entry's name, attaches a vertically
     * flipped sprite or a nine-patch, then places the entry. An entry whose region is missing gets
     * neither but is still placed.
     */
    protected <T extends JsonSprite> void init(TextureAtlas atlas, Array<T> group) {
        if (group == null || group.size <= 0) return;
        for (int i = 0; i < group.size; i++) {
            T js = group.get(i);
            String jsName = js.getName();
            try {
                AtlasRegion ar = atlas.findRegion(jsName);
                if (ar != null) {
                    // regions with split data become nine-patches, the rest plain sprites
                    if (ar.findValue("split") == null) {
                        Sprite sprite = atlas.createSprite(jsName);
                        // Flipped vertically to match the y-down layout, where smaller y is higher
                        // on screen, as top and bottom below show.
                        sprite.flip(false, true);
                        js.setSprite(sprite);
                    } else {
                        NinePatch ninePatch = atlas.createPatch(jsName);
                        js.setNinePatch(ninePatch);
                    }
                }
                initProperty(js, group);
            } catch (NullPointerException e) {
                throw new NullPointerException("can not create sprite of \"" + jsName + "\"");
            }
        }
    }

    /**
     * Each animation takes every atlas region that shares its name as its frames, flipping each
     * frame vertically like the sprites above.
     */
    protected void initAnimations(TextureAtlas atlas, Array<JsonAnimation> group) {
        if (group == null || group.size <= 0) return;
        for (int i = 0; i < group.size; i++) {
            JsonAnimation js = group.get(i);
            try {
                Array<AtlasRegion> trs = atlas.findRegions(js.getName());
                for (AtlasRegion region : trs) region.flip(false, true);
                js.setTextureRegions(trs);
                initProperty(js, group);
            } catch (NullPointerException e) {
                throw new NullPointerException("can not create sprite of \"" + js.getName() + "\"");
            }
        }
    }

    /**
     * Labels and bounds have no atlas image, so they are only placed.
     */
    private void init(Array<JsonSprite> group) {
        if (group == null || group.size <= 0) return;
        for (int i = 0; i < group.size; i++) {
            JsonSprite js = group.get(i);
            initProperty(js, group);
        }
    }

    /**
     * Align.valueOf throws IllegalArgumentException for an unknown align name, and a missing name
     * falls back to defaultAlign. With an anchor, the entry is placed against the first same-named
     * entry in its group, otherwise in all; if neither has it, the entry stays where it is.
     * Without an anchor, entries using the default alignment are first shifted by GOGGame.startX,
     * then aligned within the whole game area.
     */
    private <T extends JsonSprite> void initProperty(T sprite, Array<T> group) {
        String anchor = sprite.getAnchor();
        JsonSprite.Align align = null;
        if (sprite.getAlign() != null) align = JsonSprite.Align.valueOf(sprite.getAlign());
        if(align == null) align = JsonSprite.defaultAlign;
        if (anchor != null) {
            // look for the anchor in the own group first, then among all sprites
            if (!findAnchorAlign(anchor, sprite, align, group)) {
                findAnchorAlign(anchor, sprite, align, all);
            }
        } else if (align != null) {
            if (align == JsonSprite.defaultAlign)sprite.setX(GOGGame.startX+sprite.getX());
            initAlign(sprite, null, align);
        }
    }

    /**
     * Returns true after placing against the first entry whose name equals the anchor; later
     * duplicates are ignored.
     */
    private <T extends JsonSprite> boolean findAnchorAlign(String anchor, T sprite, JsonSprite.Align align, Array<T> group) {
        for (int i = 0; i < group.size; i++) {
            JsonSprite anchorSprite = group.get(i);
            if (anchor.equals(anchorSprite.getName())) {
                initAlign(sprite, anchorSprite, align);
                return true;
            }
        }
        return false;
    }

    /**
     * Each case combines one horizontal and one vertical rule. The plain names place the child
     * inside the parent box, and the _of names place it outside, next to the matching edge. The
     * child's own x and y act as extra offsets. Example with parent x 100, width 200, child x 10,
     * width 50: center gives 10 + 100 + (200 - 50) / 2 = 185, right gives 10 + 100 + 200 - 50 =
     * 260, and right_of gives 310.
     */
    private void initAlign(JsonSprite child, JsonSprite parent, JsonSprite.Align align) {
        if (child == null) return;
        // without a parent the child is aligned to the whole game area
        float pX = 0, pY = 0, pW = GOGGame.gameWidth, pH = GOGGame.gameHeight;
        if (parent != null) {
            pX = parent.getX();
            pY = parent.getY();
            pW = parent.getWidth();
            pH = parent.getHeight();
        }
        switch (align) {
            case center:
                centerHorizontal(child, pX, pW);
                centerVertical(child, pY, pH);
                break;
            case left:
                child.setX(child.getX() + pX);
                centerVertical(child, pY, pH);
                break;
            case right:
                right(child, pX, pW);
                centerVertical(child, pY, pH);
                break;
            case top:
                top(child, pY);
                centerHorizontal(child, pX, pW);
                break;
            case bottom:
                bottom(child, pY, pH);
                centerHorizontal(child, pX, pW);
                break;
            case top_left:
                top(child, pY);
                child.setX(child.getX() + pX);
                break;
            case top_right:
                top(child, pY);
                right(child, pX, pW);
                break;
            case bottom_left:
                child.setX(child.getX() + pX);
                bottom(child, pY, pH);
                break;
            case bottom_right:
                bottom(child, pY, pH);
                right(child, pX, pW);
                break;
            case left_of:
                leftOf(child, pX);
                centerVertical(child, pY, pH);
                break;
            case right_of:
                rightOf(child, pX, pW);
                centerVertical(child, pY, pH);
                break;
            case top_of:
                topOf(child, pY);
                centerHorizontal(child, pX, pW);
                break;
            case bottom_of:
                bottomOf(child, pY, pH);
                centerHorizontal(child, pX, pW);
                break;
            case top_left_of:
                topOf(child, pY);
                leftOf(child, pX);
                break;
            case top_right_of:
                topOf(child, pY);
                rightOf(child, pX, pW);
                break;
            case bottom_left_of:
                bottomOf(child, pY, pH);
                leftOf(child, pX);
                break;
            case bottom_right_of:
                bottomOf(child, pY, pH);
                rightOf(child, pX, pW);
                break;
        }
    }

    private void top(JsonSprite child, float y) {
        child.setY(child.getY() + y);
    }

    /**
     * Places the child just above the parent: with parent y 300 and child height 40, a child y of
     * 0 becomes 260.
     */
    private void topOf(JsonSprite child, float y) {
        child.setY(child.getY() + y - child.getHeight());
    }

    /**
     * Bottom edges meet: with parent y 0, height 480 and child height 40, the child lands at 440
     * plus its own offset.
     */
    private void bottom(JsonSprite child, float y, float h) {
        child.setY(child.getY() + y + h - child.getHeight());
    }

    /**
     * Starts just below the parent's bottom edge, at y + h.
     */
    private void bottomOf(JsonSprite child, float y, float h) {
        child.setY(child.getY() + y + h);
    }

    private void right(JsonSprite child, float x, float w) {
        child.setX(child.getX() + x + w - child.getWidth());
    }

    /**
     * The child's right edge touches the parent's left edge: with parent x 100 and child width 50,
     * a child x of 0 becomes 50.
     */
    private void leftOf(JsonSprite child, float x) {
        child.setX(child.getX() + x - child.getWidth());
    }

    private void rightOf(JsonSprite child, float x, float w) {
        child.setX(child.getX() + x + w);
    }

    /**
     * Halves the leftover width. The value goes negative when the child is wider than the parent,
     * so the child then overhangs both sides equally.
     */
    private void centerHorizontal(JsonSprite child, float x, float w) {
        child.setX(child.getX() + x + (w - child.getWidth()) / 2);
    }

    private void centerVertical(JsonSprite child, float y, float h) {
        child.setY(child.getY() + y + (h - child.getHeight()) / 2);
    }

    /**
     * Linear scan returning the first entry with an equal name, or null when none matches. The
     * group must not be null.
     */
    public static <T extends JsonSprite> T findJsonSprite(Array<T> groups, String name) {
        for (int i = 0; i < groups.size; i++) {
            if (groups.get(i).getName().equals(name)) return groups.get(i);
        }
        return null;
    }

    /**
     * Each of these find methods searches only its own group and needs that group to be non-null.
     */
    public JsonSprite findBackground(String name) {
        return findJsonSprite(this.backgrounds, name);
    }

    public JsonSprite findControl(String name) {
        return findJsonSprite(this.controls, name);
    }

    public JsonSprite findBound(String name) {
        return findJsonSprite(this.bounds, name);
    }

    public JsonSprite findLabel(String name) {
        return findJsonSprite(this.labels, name);
    }

    public Array<JsonSprite> getBackgrounds() {
        return backgrounds;
    }

    public void setBackgrounds(Array<JsonSprite> backgrounds) {
        this.backgrounds = backgrounds;
    }

    public Array<JsonSprite> getControls() {
        return controls;
    }

    public void setControls(Array<JsonSprite> controls) {
        this.controls = controls;
    }

    public Array<JsonSprite> getLabels() {
        return labels;
    }

    public void setLabels(Array<JsonSprite> labels) {
        this.labels = labels;
    }

    public Array<JsonSprite> getBounds() {
        return bounds;
    }

    public void setBounds(Array<JsonSprite> bounds) {
        this.bounds = bounds;
    }

    public String getAtlas() {
        return atlas;
    }

    public void setAtlas(String atlas) {
        this.atlas = atlas;
    }

    public Array<JsonProgress> getProgressBars() {
        return progressBars;
    }

    public void setProgressBars(Array<JsonProgress> progressBars) {
        this.progressBars = progressBars;
    }

    public Array<JsonAnimation> getAnimations() {
        return animations;
    }

    public void setAnimations(Array<JsonAnimation> animations) {
        this.animations = animations;
    }

    public Array<JsonInfo> getInfo() {
        return info;
    }

    public Array<JsonMatrix> getMatrix() {
        return matrix;
    }

    public Array<JsonInfoProperty> getProperty() {
        return property;
    }
    /**
     * Returns element 0, so property must be non-null and non-empty, or Array.get throws.
     */
    public JsonInfoProperty getFirstProperty() {
        return property.get(0);
    }

    public Array<JsonInfo> getCycle1() {
        return cycle1;
    }
    public Array<JsonInfo> getCycle2() {
        return cycle2;
    }
    public Array<JsonInfo> getCycle3() {
        return cycle3;
    }
}
