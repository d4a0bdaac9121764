package config;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's key-value settings, kept in the SharedPreferences file "app_config" of the app context, so they
 * last across restarts. Putting a null string removes the key.
 */
public class AppConfig {

    private static final String FILE = "app_config";

    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    /** The map stored under key, or null when there is none. */
    public static HashMap<String, String> getMap(String key) {
        String json = prefs().getString(key, null);
        if (json == null) return null;
        return new Gson().fromJson(json, new TypeToken<HashMap<String, String>>() {}.getType());
    }

    public static void putMap(String key, Map<String, String> map) {
        putString(key, map == null ? null : new Gson().toJson(map));
    }

    /** Whether personalised product recommendations are on (the default). */
    public static boolean isRecommendEnabled() {
        return getBoolean("recommend_enabled", true);
    }
}
