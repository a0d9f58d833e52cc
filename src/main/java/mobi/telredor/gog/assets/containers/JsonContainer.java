/*
 * Describes one screen layout as named groups of elements (backgrounds, controls, toggles, labels,
 * bounds, progress bars, animations, spines), loads their images from a TextureAtlas and positions
 * each one. The copy constructor builds fresh group arrays and a combined "all" list. init then
 * walks the groups in a fixed order, and each group's loader ends in initProperty. initProperty
 * resolves an element's anchor and alignment, and initAlign turns the element's x/y offsets into
 * positions inside the anchor's rectangle or inside the whole game area. The y axis grows
 * downward: bottom alignment adds the parent height, and sprites are flipped vertically.
 */
package mobi.telredor.gog.assets.containers;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.assets.JsonAnimation;
import mobi.telredor.gog.assets.JsonProgress;
import mobi.telredor.gog.assets.JsonSprite;
import mobi.telredor.gog.assets.JsonToggle;

/**
 * Each element's stored x, y and bounds are changed in place during init, so init should run once
 * per set of element objects.
 */
public class JsonContainer {
    private String name;
    private String atlas;
    private boolean disableStartX;
    /**
     * Only the copy constructor fills this; the no-arg constructor leaves it null, and
     * initProperty's anchor fallback reads it.
     */
    protected Array<JsonSprite> all;
    private Array<JsonSprite> spines;
    private Array<JsonSprite> backgrounds;
    private Array<JsonSprite> controls;
    private Array<JsonToggle> toggles;
    private Array<JsonSprite> labels;
    private Array<JsonSprite> bounds;
    private Array<JsonProgress> progressBars;
    private Array<JsonAnimation> animations;

    public JsonContainer() {

    }

    public JsonContainer(final JsonContainer jsonContainer) {
        this.name = jsonContainer.getName();
        this.atlas = jsonContainer.getAtlas();
        this.disableStartX = jsonContainer.isDisableStartX();
        // Order in "all" is spines, backgrounds, controls, toggles, labels, bounds, progress bars,
        // animations; an anchor name found in several groups resolves to the first in this order.
        all = new Array<JsonSprite>();
        if (jsonContainer.getSpines() != null) {
            // The Array copy holds the same element objects as the source, so init on this copy
            // also moves the source's elements.
            this.spines = new Array<JsonSprite>(jsonContainer.getSpines());
            all.addAll(this.spines);
        }
        if (jsonContainer.getBackgrounds() != null) {
            this.backgrounds = new Array<JsonSprite>(jsonContainer.getBackgrounds());
            all.addAll(this.backgrounds);
        }
        if (jsonContainer.getControls() != null) {
            this.controls = new Array<JsonSprite>(jsonContainer.getControls());
            all.addAll(this.controls);
        }
        if (jsonContainer.getToggles() != null) {
            this.toggles = new Array<JsonToggle>(jsonContainer.getToggles());
            all.addAll(this.toggles);
        }
        if (jsonContainer.getLabels() != null) {
            this.labels = new Array<JsonSprite>(jsonContainer.getLabels());
            this.getAll().addAll(this.labels);
        }
        if (jsonContainer.getBounds() != null) {
            this.bounds = new Array<JsonSprite>(jsonContainer.getBounds());
            this.getAll().addAll(this.bounds);
        }
        if (jsonContainer.getProgressBars() != null) {
            this.progressBars = new Array<JsonProgress>(jsonContainer.getProgressBars());
            this.getAll().addAll(this.progressBars);
        }
        if (jsonContainer.getAnimations() != null) {
            this.animations = new Array<JsonAnimation>(jsonContainer.getAnimations());
            this.getAll().addAll(this.animations);
        }
    }

    public JsonContainer clone(){
        return new JsonContainer(this);
    }

    /**
     * Order matters for anchors: an element anchored to one that is already positioned uses the
     * anchor's final x/y, while an anchor in a later group still holds its raw offsets. Bounds and
     * spines load no images and are only positioned.
     */
    public void init(final TextureAtlas atlas) {
        init(atlas, backgrounds);
        init(atlas, controls);
        initToggles(atlas, toggles);
        initProgress(atlas, progressBars);
        initAnimations(atlas, animations);
        init(atlas, labels);
        init(bounds);
        initSpine(spines);
    }

    /**
     * Only runs placement for each spine element; a NullPointerException from placement is
     * rethrown naming the element.
     */
    protected <T extends JsonSprite> void initSpine(final Array<T> group) {
        if (group != null && group.size > 0) {
            for (int i = 0; i < group.size; i++) {
                final T js = group.get(i);
                String jsName = js.getName();
                try {
                    initProperty(js, group);
                } catch (NullPointerException e) {
                    throw new NullPointerException("can not create sprite of \"" + jsName + "\"");
                }
            }
        }
    }

    /**
     * For each element, the region is looked up by name first and then by file name. A region that
     * has a "split" value becomes a NinePatch; any other region becomes a vertically flipped
     * Sprite. When neither lookup finds a region, the element gets no image but is still
     * positioned.
     */
    protected <T extends JsonSprite> void init(final TextureAtlas atlas, final Array<T> group) {
        if (group != null && group.size > 0) {
            for (int i = 0; i < group.size; i++) {
                final T js = group.get(i);
                String jsName = js.getName();
                try {
                    TextureAtlas.AtlasRegion ar = atlas.findRegion(jsName);
                    if (ar == null) {
                        ar = atlas.findRegion(js.getFileName());
                    }
                    if (ar != null) {
                        String regionName = ar.name;
                        // createSprite/createPatch use the found region's own name, so a match
                        // made through the file name still loads correctly.
                        if (ar.findValue("split") == null) {
                            final Sprite sprite = atlas.createSprite(regionName);
                            sprite.flip(false, true);
                            js.setSprite(sprite);
                        } else {
                            final NinePatch ninePatch = atlas.createPatch(regionName);
                            js.setNinePatch(ninePatch);
                        }
                    }
                    initProperty(js, group);
                } catch (NullPointerException e) {
                    // Any NullPointerException in loading or placement becomes a new one whose
                    // message names the element; the original exception is not attached.
                    throw new NullPointerException("can not create sprite of \"" + jsName + "\"");
                }
            }
        }
    }

    /**
     * Unlike init, the single image is looked up only by the element's name, never its file name.
     * The optional images list is then loaded into a sprite list or a nine-patch list.
     */
    protected void initProgress(final TextureAtlas atlas, final Array<JsonProgress> group) {
        if (group != null && group.size > 0) {
            for (int i = 0; i < group.size; i++) {
                final JsonProgress js = group.get(i);
                Array<String> images = js.getImages();
                String jsName = js.getName();
                try {
                    TextureAtlas.AtlasRegion ar = atlas.findRegion(jsName);
                    if (ar != null) {
                        if (ar.findValue("split") == null) {
                            final Sprite sprite = atlas.createSprite(jsName);
                            sprite.flip(false, true);
                            js.setSprite(sprite);
                        } else {
                            final NinePatch ninePatch = atlas.createPatch(jsName);
                            js.setNinePatch(ninePatch);
                        }
                    }
                } catch (NullPointerException e) {
                    throw new NullPointerException("can not create sprite of \"" + jsName + "\"");
                }
                if (images != null) {
                    Array<Sprite> sprites = new Array<Sprite>();
                    Array<NinePatch> ninePatches = new Array<NinePatch>();
                    for (String image : images) {
                        try {
                            TextureAtlas.AtlasRegion ar = atlas.findRegion(image);
                            if (ar != null) {
                                if (ar.findValue("split") == null) {
                                    final Sprite sprite = atlas.createSprite(image);
                                    sprite.flip(false, true);
                                    sprites.add(sprite);
                                } else {
                                    final NinePatch ninePatch = atlas.createPatch(image);
                                    ninePatches.add(ninePatch);
                                }
                            }
                        } catch (NullPointerException e) {
                            throw new NullPointerException("can not create sprite of \"" + image + "\"");
                        }
                    }
                    // Sprites win over nine-patches: for images ["a", "b"] where only "b" has a
                    // split, only a's sprite is stored and b's patch is dropped. Names not found
                    // in the atlas are skipped.
                    if (sprites.size > 0) {
                        js.setSprites(sprites);
                    } else if (ninePatches.size > 0) {
                        js.setNinePatches(ninePatches);
                    }
                }
                initProperty(js, group);
            }
        }
    }

    /**
     * Same split/sprite choice as initProgress's images list, but every toggle must have a
     * non-null images list, because the loop reads it outside the try.
     */
    protected void initToggles(final TextureAtlas atlas, final Array<JsonToggle> group) {
        if (group != null && group.size > 0) {
            for (int i = 0; i < group.size; i++) {
                final JsonToggle js = group.get(i);
                Array<Sprite> sprites = new Array<Sprite>();
                Array<NinePatch> ninePatches = new Array<NinePatch>();
                for (String image : js.getImages()) {
                    try {
                        TextureAtlas.AtlasRegion ar = atlas.findRegion(image);
                        if (ar != null) {
                            if (ar.findValue("split") == null) {
                                final Sprite sprite = atlas.createSprite(image);
                                sprite.flip(false, true);
                                sprites.add(sprite);
                            } else {
                                final NinePatch ninePatch = atlas.createPatch(image);
                                ninePatches.add(ninePatch);
                            }
                        }
                    } catch (NullPointerException e) {
                        throw new NullPointerException("can not create sprite of \"" + image + "\"");
                    }
                }
                if (sprites.size > 0) {
                    js.setSprites(sprites);
                } else if (ninePatches.size > 0) {
                    js.setNinePatches(ninePatches);
                }
                initProperty(js, group);
            }
        }
    }

    /**
     * findRegions returns every indexed region sharing the element's name. Each region is flipped
     * in place, so a second call on the same atlas regions flips them back.
     */
    protected void initAnimations(final TextureAtlas atlas, final Array<JsonAnimation> group) {
        if (group != null && group.size > 0) {
            for (int i = 0; i < group.size; i++) {
                final JsonAnimation js = group.get(i);
                try {
                    final Array<TextureAtlas.AtlasRegion> trs = atlas.findRegions(js.getName());
                    for (TextureAtlas.AtlasRegion region : trs) {
                        region.flip(false, true);
                    }
                    js.setTextureRegions(trs);
                    initProperty(js, group);
                } catch (NullPointerException e) {
                    throw new NullPointerException("can not create sprite of \"" + js.getName() + "\"");
                }
            }
        }
    }

    /**
     * Positions the elements only; used for bounds, which load no image.
     */
    private void init(final Array<JsonSprite> group) {
        if (group != null && group.size > 0) {
            for (int i = 0; i < group.size; i++) {
                final JsonSprite js = group.get(i);
                initProperty(js, group);
            }
        }
    }

    /**
     * An unknown align string makes valueOf throw IllegalArgumentException, and a null one falls
     * back to defaultAlign.
     */
    private <T extends JsonSprite> void initProperty(final T sprite, final Array<T> group) {
        final String anchor = sprite.getAnchor();
        JsonSprite.Align align = null;
        if (sprite.getAlign() != null) {
            align = JsonSprite.Align.valueOf(sprite.getAlign());
        }
        if (align == null) align = JsonSprite.defaultAlign;
        if (anchor != null) {
            // The anchor is looked up in the element's own group first, then in "all". If neither
            // has it, the element is left unmoved, with no startX shift and no alignment.
            if (!findAnchorAlign(anchor, sprite, align, group)) {
                findAnchorAlign(anchor, sprite, align, getAll());
            }
        } else if (align != null) {
            // Only unanchored elements using the default align are shifted by GOGGame.startX,
            // unless disableStartX is set; this shift happens before alignment.
            if (align == JsonSprite.defaultAlign) {
                if (!disableStartX)
                    sprite.setX(GOGGame.startX + sprite.getX());
            }
            initAlign(sprite, null, align);
        }
    }

    /**
     * Aligns sprite against the first element in group whose name equals anchor and returns true;
     * returns false without changing anything when there is no match.
     */
    private <T extends JsonSprite> boolean findAnchorAlign(final String anchor, final T sprite, final JsonSprite.Align align, final Array<T> group) {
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
     * The child's current x/y act as offsets inside the parent rectangle, or inside (0, 0,
     * gameWidth, gameHeight) when there is no parent. For example, center with parent x=100, w=200
     * and child x=0, w=50 gives x = 0 + 100 + (200 - 50) / 2 = 175. The "_of" cases place the
     * child outside the parent's edge instead of inside it.
     */
    private void initAlign(final JsonSprite child, final JsonSprite parent, final JsonSprite.Align align) {
        if (child != null) {
            float pX = 0;
            float pY = 0;
            float pW = GOGGame.gameWidth;
            float pH = GOGGame.gameHeight;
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
            // When the child has bounds, the first two entries are shifted by the child's final x
            // and y, turning them from offsets into positions.
            float[] b = child.getBounds();
            if(b != null){
                b[0] += child.getX();
                b[1] += child.getY();
            }
        }
    }

    private void top(final JsonSprite child, final float y) {
        child.setY(child.getY() + y);
    }

    private void topOf(final JsonSprite child, final float y) {
        child.setY(child.getY() + y - child.getHeight());
    }

    /**
     * Lines the child's bottom edge up with the parent's: parent y=0, h=480 and child h=80 at
     * offset 0 gives y = 400.
     */
    private void bottom(final JsonSprite child, final float y, final float h) {
        child.setY(child.getY() + y + h - child.getHeight());
    }

    private void bottomOf(final JsonSprite child, final float y, final float h) {
        child.setY(child.getY() + y + h);
    }

    private void right(final JsonSprite child, final float x, final float w) {
        child.setX(child.getX() + x + w - child.getWidth());
    }

    /**
     * Puts the child just left of the parent: parent x=100 and child w=50 give x = 50 plus the
     * offset.
     */
    private void leftOf(final JsonSprite child, final float x) {
        child.setX(child.getX() + x - child.getWidth());
    }

    /**
     * Starts the child at the parent's right edge minus one: parent x=10, w=100 gives x = 109 plus
     * the offset.
     */
    private void rightOf(final JsonSprite child, final float x, final float w) {
        child.setX(child.getX() + x + w - 1);
    }

    private void centerHorizontal(final JsonSprite child, final float x, final float w) {
        child.setX(child.getX() + x + (w - child.getWidth()) / 2);
    }

    private void centerVertical(final JsonSprite child, final float y, final float h) {
        child.setY(child.getY() + y + (h - child.getHeight()) / 2);
    }

    /**
     * Returns the first element whose name equals name, or null when none does. groups must be
     * non-null, and every element checked must have a non-null name.
     */
    public static <T extends JsonSprite> T findJsonSprite(final Array<T> groups, final String name) {
        T sprite = null;
        for (int i = 0; i < groups.size; i++) {
            if (groups.get(i).getName().equals(name)) {
                sprite = groups.get(i);
                break;
            }
        }
        return sprite;
    }

    /**
     * Throws NullPointerException when this container has no backgrounds group; the same holds for
     * the other find methods.
     */
    public JsonSprite findBackground(final String name) {
        return findJsonSprite(backgrounds, name);
    }

    public JsonSprite findControl(final String name) {
        return findJsonSprite(controls, name);
    }

    public JsonSprite findBound(final String name) {
        return findJsonSprite(bounds, name);
    }

    public JsonSprite findLabel(final String name) {
        return findJsonSprite(labels, name);
    }

    public Array<JsonSprite> getBackgrounds() {
        return backgrounds;
    }

    public void setBackgrounds(final Array<JsonSprite> backgrounds) {
        this.backgrounds = backgrounds;
    }

    public Array<JsonSprite> getControls() {
        return controls;
    }

    public void setControls(final Array<JsonSprite> controls) {
        this.controls = controls;
    }

    public Array<JsonSprite> getLabels() {
        return labels;
    }

    public void setLabels(final Array<JsonSprite> labels) {
        this.labels = labels;
    }

    public Array<JsonSprite> getBounds() {
        return bounds;
    }

    public void setBounds(final Array<JsonSprite> bounds) {
        this.bounds = bounds;
    }

    public String getAtlas() {
        return atlas;
    }

    public void setAtlas(final String atlas) {
        this.atlas = atlas;
    }

    public Array<JsonProgress> getProgressBars() {
        return progressBars;
    }

    public void setProgressBars(final Array<JsonProgress> progressBars) {
        this.progressBars = progressBars;
    }

    public Array<JsonAnimation> getAnimations() {
        return animations;
    }

    public void setAnimations(final Array<JsonAnimation> animations) {
        this.animations = animations;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the live list, so changes made through it affect anchor lookups during init.
     */
    public Array<JsonSprite> getAll() {
        return all;
    }

    public boolean isDisableStartX() {
        return disableStartX;
    }

    public void setDisableStartX(boolean disableStartX) {
        this.disableStartX = disableStartX;
    }

    public Array<JsonToggle> getToggles() {
        return toggles;
    }

    public void setToggles(Array<JsonToggle> toggles) {
        this.toggles = toggles;
    }

    public Array<JsonSprite> getSpines() {
        return spines;
    }

    public void setSpines(final Array<JsonSprite> spines) {
        this.spines = spines;
    }
}
