/*
 * Keeps a single instance over one private preferences file named app; each init replaces the
 * instance, and getInstance returns null until init first runs.
 */
package com.synevo.tuzichaoshi.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences; init must run before the first getInstance.
 */
public class AppSharePreference {
    private static AppSharePreference instance;
    private final SharedPreferences preferences;

    private AppSharePreference(Context context) {
        // The application context keeps the instance from holding on to an activity.
        preferences = context.getApplicationContext().getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new AppSharePreference(context);
    }

    public static AppSharePreference getInstance() {
        return instance;
    }

    public String getStringValue(String key) {
        // A missing key reads as null.
        return preferences.getString(key, null);
    }

    public void setStringValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
