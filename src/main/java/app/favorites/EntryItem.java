/*
 * Wraps a FavoriteEntry as an entry row of FavoritesAdapter, with view type 1.
 */
package app.favorites;

public class EntryItem implements AdapterItem {

    public final FavoriteEntry entry;

    public EntryItem(FavoriteEntry entry) {
        this.entry = entry;
    }

    @Override
    public int getViewType() {
        return 1;
    }
}
