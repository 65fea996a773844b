package com.evrolix.gamesdk.common.model.protocol.params;

/**
 * 游戏上报的角色信息
 */
public class UserExtraParams {
    /**
     * The only numeric field; the test forwards types 1 and 2 to LD and ignores others such as 3,
     * leaving LD's game info untouched.
     */
    private int type;
    private String server_id;
    private String server_name;
    /**
     * The test shows this arriving at LD as roleId.
     */
    private String player_id;
    private String player_name;
    private String level;
    private String balance;
    /**
     * Text that LD stores as an int: the test maps "2" to 2 and an empty string to 0.
     */
    private String vip_level;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public String getPlayer_id() {
        return player_id;
    }

    public void setPlayer_id(String player_id) {
        this.player_id = player_id;
    }

    public String getPlayer_name() {
        return player_name;
    }

    public void setPlayer_name(String player_name) {
        this.player_name = player_name;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getVip_level() {
        return vip_level;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }
}
