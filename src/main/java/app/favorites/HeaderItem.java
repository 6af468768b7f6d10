/*
 * Wraps a title string as a header row of FavoritesAdapter, with view type 0.
 */
package app.favorites;

public class HeaderItem implements AdapterItem {

    public final String title;

    public HeaderItem(String title) {
        this.title = title;
    }

    @Override
    public int getViewType() {
        return 0;
    }
}
