/*
 * Game-side callback for the init, exit and logout results, each given as an int code.
 */
package com.evrolix.gamesdk.connect;

/**
 * 游戏实现：初始化结果 1，退出 7，登出 9
 */
public interface AwSDKCallBack {
    void onInitResult(int code);

    void onExitResult(int code);

    void onLogoutResult(int code);
}
