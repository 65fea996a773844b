/*
 * Plain public fields with no checks; only vipLevel is numeric.
 */
package com.ld.sdk;

/**
 * 替身：雷电渠道 SDK（com.ld.sdk）的替代品，没有任何仓库提供它，只含本 SDK 用到的成员。
 */
public class LdGameInfo {
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public String level;
    public String money;
    public int vipLevel;
}
