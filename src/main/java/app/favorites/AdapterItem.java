package app.favorites;

/**
 * A row of FavoritesAdapter: view type 0 is a header, 1 an entry.
 */
public interface AdapterItem {
    int getViewType();
}
