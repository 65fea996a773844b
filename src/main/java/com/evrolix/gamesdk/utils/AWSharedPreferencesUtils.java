/*
 * Stores every value as a string in a private SharedPreferences file chosen by name.
 */
package com.evrolix.gamesdk.utils;

import android.content.Context;

public class AWSharedPreferencesUtils {

    public static void setParams(Context context, String file, String key, Object value) {
        // String.valueOf turns 5 into "5" and null into "null"; apply writes in the background.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, String.valueOf(value)).apply();
    }

    public static String getParams(Context context, String file, String key, String defaultValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
