/*
 * Stores string preferences in one private SharedPreferences file.
 */
package com.scorpio.mylib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Plain string preferences of the app, in the SharedPreferences file "preference_helper". */
public class PreferenceHelper {

    private final SharedPreferences prefs;

    private PreferenceHelper(Context context) {
        // Using the application context means the helper does not hold on to the caller's
        // Activity.
        prefs = context.getApplicationContext().getSharedPreferences("preference_helper", Context.MODE_PRIVATE);
    }

    public static PreferenceHelper getInstance(Context context) {
        // Each call makes a new helper, but every helper reads and writes the same file.
        return new PreferenceHelper(context);
    }

    public void put(String key, String value) {
        // apply returns before the write reaches disk, and a null value removes the key.
        prefs.edit().putString(key, value).apply();
    }
}
