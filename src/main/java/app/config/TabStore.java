package app.config;

import android.content.Context;

import app.favorites.FavoriteEntry;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * The visited pages, kept across restarts as a JSON array of URLs in the "appname_prefs" file.
 */
public class TabStore {

    /** The stored pages in the order they were saved, or null while nothing is stored. */
    public ArrayList<FavoriteEntry> getFavorites(Context context) {
        String json = context.getSharedPreferences("appname_prefs", Context.MODE_PRIVATE).getString("FAVORITES", null);
        if (json == null) {
            return null;
        }
        ArrayList<FavoriteEntry> favorites = new ArrayList<>();
        try {
            JSONArray urls = new JSONArray(json);
            for (int i = 0; i < urls.length(); i++) {
                favorites.add(new FavoriteEntry(urls.getString(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return favorites;
    }

    public void saveFavorites(Context context, ArrayList<FavoriteEntry> favorites) {
        JSONArray urls = new JSONArray();
        for (FavoriteEntry favorite : favorites) {
            urls.put(favorite.url);
        }
        context.getSharedPreferences("appname_prefs", Context.MODE_PRIVATE).edit().putString("FAVORITES", urls.toString()).apply();
    }
}
