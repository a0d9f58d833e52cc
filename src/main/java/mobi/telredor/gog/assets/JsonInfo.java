package mobi.telredor.gog.assets;

/**
 * One entry of the info/cycle groups of an info JSON; plain data, never positioned.
 */
public class JsonInfo {
    private String name;
    /**
     * The snake-case names are the JSON keys as they stand, so renaming a field stops it being
     * read.
     */
    private String file_name;
    private String description;
    private String hint;
    /**
     * 0 when the key is absent.
     */
    private float font_scale;
    private float x, y;

    public String getName() {
        return name;
    }

    public String getFile_name() {
        return file_name;
    }

    public String getDescription() {
        return description;
    }

    public String getHint() {
        return hint;
    }

    public float getFont_scale() {
        return font_scale;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
