/*
 * Stand-in for the base library com.leo.base (outside code, not served): preferences kept in the
 * same SharedPreferences file as the app's PrefsUtil ("App"), so both see one login state.
 */
package com.leo.base.util;

import android.content.Context;
import android.content.SharedPreferences;

public class LSharePreference {

    private static final String FILE = "App";

    private final SharedPreferences preferences;

    private LSharePreference(Context context) {
        preferences = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static LSharePreference getInstance(Context context) {
        return new LSharePreference(context);
    }

    public void setString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public void setInt(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    /** An absent key reads as "". */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    /** An absent key reads as -1. */
    public int getInt(String key) {
        return getInt(key, -1);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }
}
