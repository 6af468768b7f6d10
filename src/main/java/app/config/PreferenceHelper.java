/*
 * Reads and writes typed settings, and a search engine stored as a JSON string, through static
 * methods over one SharedPreferences file. The static context must be set by constructing a
 * PreferenceHelper before any static call, because prefs() uses it directly. The constructor
 * stores the application context rather than the one passed in.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;

import app.delivery.core.models.SearchEngine;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's settings in the "appname_prefs" file. The constructor keeps the application context
 * in the static field context, which the static readers and writers use.
 */
public class PreferenceHelper {

    public static Context context;

    public PreferenceHelper(Context context) {
        PreferenceHelper.context = context.getApplicationContext();
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences("appname_prefs", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        // A missing key reads as false, so an unset flag such as NIGHTMODE means off.
        return prefs().getBoolean(key, false);
    }

    public static boolean getNightMode(String key) {
        return getBoolean(key);
    }

    public static boolean isVisible(String key) {
        return getBoolean(key);
    }

    public static void putBoolean(String key, boolean value) {
        // apply writes to disk in the background, but a later read in this process already sees
        // the new value.
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public static String getString(String key) {
        // A missing key gives null; SplashActivity uses that null on ORDERBYONHOME to detect the
        // first run.
        return prefs().getString(key, null);
    }

    public static void setString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** The engine stored under key, or null when none is stored. */
    public static SearchEngine getSearchEngine(String key) {
        String json = getString(key);
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            // A missing field or a wrong type throws JSONException, which returns null just as
            // when nothing is stored.
            return new SearchEngine(object.getInt("icon"), object.getString("name"), object.getString("url"));
        } catch (JSONException e) {
            return null;
        }
    }

    public static SearchEngine getDefaultSearchEngine(String key) {
        return getSearchEngine(key);
    }

    public static void saveSearchEngine(String key, SearchEngine engine) throws JSONException {
        // Writes the same three fields, icon, name and url, that getSearchEngine reads back.
        setString(key, new JSONObject().put("icon", engine.icon).put("name", engine.name).put("url", engine.url).toString());
    }
}
