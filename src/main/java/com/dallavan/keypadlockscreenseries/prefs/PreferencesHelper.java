package com.dallavan.keypadlockscreenseries.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;

/**
 * The app's settings, kept in the default SharedPreferences. init must run before getInstance;
 * the Application does it at start.
 */
public class PreferencesHelper {
    private static PreferencesHelper instance = null;
    private final SharedPreferences prefs;

    private PreferencesHelper(Context context) {
        // The application context, so the statically held helper never keeps an activity alive.
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static void init(Context context) {
        // Each call replaces the instance; later callers then see the new one.
        instance = new PreferencesHelper(context);
    }

    public static PreferencesHelper getInstance() {
        return instance;
    }

    /**
     * The colour of the lock screen texts chosen in StyleActivity; white until one is chosen.
     */
    public static int getTextColor() {
        // Throws NullPointerException if init has not run yet.
        return instance.getInt("KEY_TEXT_COLOR", Color.WHITE);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, but a read right after it already returns the
        // new value.
        prefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
