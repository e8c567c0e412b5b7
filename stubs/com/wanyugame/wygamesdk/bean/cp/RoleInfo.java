/*
 * Stand-in for the WyGame channel SDK (sign-in and billing), which can't be had here: only the members XXSdkHelper calls.
 */
package com.wanyugame.wygamesdk.bean.cp;

public class RoleInfo {
    private String uid;
    private String gameServerId;
    private String roleLev;
    private String roleName;
    private String roleId;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGameServerId() {
        return gameServerId;
    }

    public void setGameServerId(String gameServerId) {
        this.gameServerId = gameServerId;
    }

    public String getRoleLev() {
        return roleLev;
    }

    public void setRoleLev(String roleLev) {
        this.roleLev = roleLev;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }
}
