/*
 * Static helpers for manifest meta-data, toasts, name-based resource ids, dp conversion and
 * timestamps.
 */
package com.evrolix.gamesdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AwUtils {

    /**
     * 应用 manifest 中的 meta-data，没有时为 null
     */
    public static String getStringFromMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle or key gives null; non-string values such as numbers come
            // back as their String.valueOf text.
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 按名字取应用包中的资源 id
     */
    public static int getResourceId(Context context, String type, String name) {
        // Looks the name up in the app's own package and returns 0 when nothing matches.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int dp2px(int dp) {
        // Uses the system display metrics rather than a context's, and adds 0.5 before truncating
        // so the result rounds: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static String getCurrentTimeStr() {
        // Current local time, to the second, using the default locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }
}
