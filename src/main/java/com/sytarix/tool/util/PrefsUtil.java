/*
 * Reads and writes single values in one private SharedPreferences file named by prefsName, using
 * the application instance as context so callers need no Context. Writes use commit, which blocks
 * until the value is stored and returns whether it succeeded. Missing keys give the default: null
 * for strings, -1 for ints and false for booleans unless a default is passed.
 */
package com.sytarix.tool.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sytarix.common.App;

public class PrefsUtil {
    /**
     * Public and mutable; changing it moves every later read and write to a different preferences
     * file.
     */
    public static String prefsName = "App";

    private static Context getContext() {
        return App.getInstance();
    }

    public static String getString(String key) {
        return getString(key, null);
    }

    public static boolean putInt(String key, int value) {
        // Each put opens its own editor for a single key, so writing several keys means several
        // separate commits.
        SharedPreferences.Editor sp = getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        sp.putInt(key, value);
        return sp.commit();
    }

    public static boolean putString(String key, String value) {
        SharedPreferences.Editor sp = getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        sp.putString(key, value);
        return sp.commit();
    }

    public static boolean putBoolean(String key, boolean value) {
        SharedPreferences.Editor sp = getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        sp.putBoolean(key, value);
        return sp.commit();
    }

    public static int getInt(String key) {
        return getInt(key, -1);
    }

    public static int getInt(String key, int defValue) {
        return getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }
}
