/*
 * Login verification reply with getters only, filled reflectively. Its fields match LoginBean's,
 * with rid and username in place of uid and userName.
 */
package com.evrolix.gamesdk.fusion.bean;

/**
 * 服务器的融合登录验证应答
 */
public class AwFusionLoginBean {
    private String rid;
    private String token;
    private String vsign;
    private String time;
    private String username;
    private String game_model;

    public String getRid() {
        return rid;
    }

    public String getToken() {
        return token;
    }

    public String getVsign() {
        return vsign;
    }

    public String getTime() {
        return time;
    }

    public String getUsername() {
        return username;
    }

    public String getGame_model() {
        return game_model;
    }
}
