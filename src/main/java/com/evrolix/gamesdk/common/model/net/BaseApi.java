/*
 * Builds server URLs by appending one of the path constants to BASE_URL.
 */
package com.evrolix.gamesdk.common.model.net;

/**
 * 服务器接口
 */
public class BaseApi {
    /**
     * 服务器地址，由游戏在调用 SDK 之前设置
     */
    public static String BASE_URL;

    public static final String AW_FUSION_LOGIN = "/fusion/login";
    public static final String AW_FUSION_ORDER = "/fusion/order";
    public static final String AW_SMS_SEND = "/sms/send";
    public static final String AW_DEFAULT_REGISTER = "/user/register";
    public static final String AW_REGISTER_REPORT = "/report/register";

    public static String checkApi(String path) {
        return BASE_URL + path;
    }
}
