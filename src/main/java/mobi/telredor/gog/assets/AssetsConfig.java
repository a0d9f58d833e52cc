package mobi.telredor.gog.assets;

/**
 * One entry of a download manifest. Two entries are the same download when name and version
 * match; the url is rewritten before the entry is recorded.
 */
public class AssetsConfig {
    private String name;
    private String version;
    private String url;
    private String screenType;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getScreenType() {
        return screenType;
    }

    /**
     * Matches on name and version only; url and screenType are ignored. A null field equals
     * another null field.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AssetsConfig)) return false;
        AssetsConfig c = (AssetsConfig) o;
        return String.valueOf(name).equals(String.valueOf(c.name)) && String.valueOf(version).equals(String.valueOf(c.version));
    }

    /**
     * Uses the same two fields as equals, so equal entries get equal hashes.
     */
    @Override
    public int hashCode() {
        return String.valueOf(name).hashCode() * 31 + String.valueOf(version).hashCode();
    }
}
