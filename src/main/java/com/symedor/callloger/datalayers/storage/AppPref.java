/*
 * Wraps one private SharedPreferences file behind a single lazily created instance. Each getter
 * overload is chosen by the type of its default and reads with the matching typed call, while each
 * setter writes with apply.
 */
package com.symedor.callloger.datalayers.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings in one SharedPreferences file, shared by every screen.
 */
public class AppPref {
    private static AppPref instance;

    private final SharedPreferences preferences;

    private AppPref(Context context) {
        preferences = context.getSharedPreferences("callLogerPref", Context.MODE_PRIVATE);
    }

    public static AppPref getInstance(Context context) {
        if (instance == null) {
            // Keeping the application context means the singleton does not hold on to whichever
            // activity asked first.
            instance = new AppPref(context.getApplicationContext());
        }
        // Later calls return the first instance and ignore the context they pass.
        return instance;
    }

    /**
     * Reading a key that was stored under another type throws ClassCastException from
     * SharedPreferences.
     */
    public boolean getValue(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public String getValue(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public int getValue(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public long getValue(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void setValue(String key, boolean value) {
        // apply updates the in-memory values at once and writes them to disk in the background,
        // reporting no result.
        preferences.edit().putBoolean(key, value).apply();
    }

    public void setValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void setValue(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
