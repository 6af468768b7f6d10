package app.favorites;

/**
 * A visited page, as TabStore keeps it.
 */
public class FavoriteEntry {

    public final String url;

    public FavoriteEntry(String url) {
        this.url = url;
    }
}
