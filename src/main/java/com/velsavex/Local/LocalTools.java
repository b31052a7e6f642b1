/*
 * Stores long values in the app's private SharedPreferences file PREFS_NAME. init must run first,
 * because it keeps the application context that later writes use.
 */
package com.velsavex.Local;

import android.content.Context;

/**
 * The app's local data, in its SharedPreferences.
 */
public class LocalTools {

    public static final String PREFS_NAME = "local_data";

    private static Context _context = null;

    public static void init(Context context) {
        _context = context.getApplicationContext();
    }

    public static void setLocalDataLong(String key, long value) {
        _context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }
}
