package app.delivery.core.models;

/**
 * A search engine: its icon, its name and the URL that the encoded query is appended to.
 */
public class SearchEngine {
    public int icon;
    public String name;
    public String url;

    public SearchEngine(int icon, String name, String url) {
        this.icon = icon;
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
