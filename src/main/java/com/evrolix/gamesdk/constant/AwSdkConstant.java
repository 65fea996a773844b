/*
 * Process-wide static session values; context() simply returns gameActivity, so it is null until
 * the game sets that field.
 */
package com.evrolix.gamesdk.constant;

import android.app.Activity;

public class AwSdkConstant {
    public static String AUTO_TOKEN;
    public static String UID;
    /**
     * 游戏的 Activity，由游戏在调用 SDK 之前设置，悬浮按钮显示在它上面
     */
    public static Activity gameActivity;

    public static Activity context() {
        return gameActivity;
    }
}
