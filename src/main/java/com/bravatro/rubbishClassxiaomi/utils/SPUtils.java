/*
 * Reads and writes simple values in one private SharedPreferences file named by CONFIG_NAME. Each
 * getter passes a default that is returned when the key is absent, and setValues picks the typed
 * put from the runtime class of the value.
 */
package com.bravatro.rubbishClassxiaomi.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    private static final String CONFIG_NAME = "com.bravatro.rubbishClassxiaomi";

    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    public static long getLong(Context context, String key) {
        // The literal 0 is an int, so this resolves to getLong(Context, String, int), which widens
        // it to a long default.
        return getLong(context, key, 0);
    }

    public static long getLong(Context context, String key, int defaultValue) {
        return context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    /**
     * Only String, Integer, Float, Boolean and Long are written; any other type, null included, is
     * ignored without error. apply updates memory at once and disk in the background. A key read
     * with a different type than it was stored as, e.g. an Integer read by getLong, throws
     * ClassCastException.
     */
    public static void setValues(Context context, String key, Object object) {
        SharedPreferences pref = context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
        if (object instanceof String)
            pref.edit().putString(key, (String) object).apply();
        else if (object instanceof Integer)
            pref.edit().putInt(key, (Integer) object).apply();
        else if (object instanceof Float)
            pref.edit().putFloat(key, (Float) object).apply();
        else if (object instanceof Boolean)
            pref.edit().putBoolean(key, (Boolean) object).apply();
        else if (object instanceof Long)
            pref.edit().putLong(key, (Long) object).apply();
    }
}
