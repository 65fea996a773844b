/*
 * Order details the game fills in and passes to onPay. Every value is a string, amounts and levels
 * included, with plain getters and setters.
 */
package com.evrolix.gamesdk.common.model.protocol.params;

/**
 * 游戏填写的支付参数，productAmount 以元为单位
 */
public class PayParams {
    /**
     * The example and the test copy this from LoginBean.getUid after a successful login; an empty
     * PayParams sent before login only produces a toast in the test.
     */
    private String uid;
    /**
     * The test shows productId and productName reaching LD unchanged, for example gem60 and 60钻石.
     */
    private String productId;
    private String productName;
    /**
     * Decimal yuan as text; the test sends "9.9" and expects LD to receive "990", the same amount
     * in cents.
     */
    private String productAmount;
    private String gameCno;
    /**
     * The test shows it handed to LD unchanged as roleId.
     */
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    private String extraData;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductAmount() {
        return productAmount;
    }

    public void setProductAmount(String productAmount) {
        this.productAmount = productAmount;
    }

    public String getGameCno() {
        return gameCno;
    }

    public void setGameCno(String gameCno) {
        this.gameCno = gameCno;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }
}
