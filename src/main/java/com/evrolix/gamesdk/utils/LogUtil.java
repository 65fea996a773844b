/*
 * Logs error and info messages under the single tag AwSDK.
 */
package com.evrolix.gamesdk.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "AwSDK";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
