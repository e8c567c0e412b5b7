/*
 * Stand-in for the QuickGame channel SDK (sign-in and billing), which can't be had here: only the members XCSdkHelper calls.
 */
package com.quickgame.android.sdk.bean;

public class QGRoleInfo {
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverName;
    private String vipLevel;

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

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }
}
