/*
 * Registration reply with getters only, so its fields can only be filled reflectively; an absent
 * age reads as 0 because it is a primitive int.
 */
package com.evrolix.gamesdk.common.model.protocol.beans;

/**
 * 服务器的注册应答
 */
public class AwLoginBean {
    private String token;
    private String rid;
    private String username;
    private int age;

    public String getToken() {
        return token;
    }

    public String getRid() {
        return rid;
    }

    public String getUsername() {
        return username;
    }

    public int getAge() {
        return age;
    }
}
