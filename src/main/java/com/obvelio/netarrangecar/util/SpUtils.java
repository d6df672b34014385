/*
 * Stores and reads boolean flags in the app-private "Config" preferences file. A key that was
 * never written reads as false.
 */
package com.obvelio.netarrangecar.util;

import android.content.Context;

/**
 * Flags kept in the "Config" preferences.
 */
public class SpUtils {
    private static final String FILE_NAME = "Config";

    public static void put(Context context, String key, boolean value) {
        // commit writes to disk before it returns, on the calling thread.
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getBoolean(key, false);
    }
}
