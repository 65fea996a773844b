/*
 * Mutable holder of the login result handed to AwLoginListener.loginSuccess, with string fields
 * and plain getters and setters.
 */
package com.evrolix.gamesdk.common.model.protocol.bean;

/**
 * 登录成功后交给游戏的用户信息
 */
public class LoginBean {
    /**
     * The tests expect a non-null uid that differs from the LD account, and the game copies it
     * into PayParams.setUid before paying.
     */
    private String uid;
    private String token;
    private String vsign;
    private String time;
    /**
     * The test expects "ld_" in front of the LD account, for example ld_ld-user-1.
     */
    private String userName;
    private String game_model;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getVsign() {
        return vsign;
    }

    public void setVsign(String vsign) {
        this.vsign = vsign;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getGame_model() {
        return game_model;
    }

    public void setGame_model(String game_model) {
        this.game_model = game_model;
    }
}
