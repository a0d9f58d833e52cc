package mobi.telredor.gog.assets;

/**
 * One pay-table cell of an info JSON: a symbol name and its pay text.
 */
public class JsonMatrix {
    /**
     * The field names are the JSON keys.
     */
    private String name;
    private String description;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
