/*
 * Plain public fields with no checks, all kept as strings.
 */
package com.ld.sdk;

/**
 * 替身：雷电渠道 SDK（com.ld.sdk）的替代品，没有任何仓库提供它，只含本 SDK 用到的成员。
 */
public class LdPayInfo {
    public String orderId;
    /**
     * 金额，单位分
     */
    public String amount;
    public String productId;
    public String productDesc;
    public String productName;
    public String roleId;
    public String roleName;
    public String serverId;
    public String serverName;
}
