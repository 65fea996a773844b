/*
 * One process-wide mutable flag, false until some code sets it.
 */
package com.evrolix.gamesdk.constant;

public class AwChannelConstant {
    /**
     * 是否需要防沉迷（未实名）
     */
    public static boolean isFcm;
}
