/*
 * Plain mutable holder of a role's state for one game event, passed to IUser.submitExtraData.
 * dataType picks the event from the numbered list above, and nothing here checks that value or any
 * other field.
 */
package com.melsalia.mixsdk.model;

/**
 * 角色数据，dataType: 1 选择区服, 2 创建角色, 3 进入游戏, 4 等级提升, 5 退出游戏
 */
public class UserExtraData {

    /**
     * Game sends 3; any other int is stored as given.
     */
    private int dataType;
    private String roleID;
    private String roleName;
    private String roleLevel;
    /**
     * An int here, while PayParams keeps the server id as text.
     */
    private int serverID;
    private String serverName;
    private int vipLevel;
    /**
     * Game passes 300; no unit is given here.
     */
    private int moneyNum;
    /**
     * Game never sets it, so it stays null and prints as null.
     */
    private String partyname;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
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

    public int getServerID() {
        return serverID;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public int getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public String getPartyname() {
        return partyname;
    }

    public void setPartyname(String partyname) {
        this.partyname = partyname;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order for logging.
        return "UserExtraData [" + "dataType=" + dataType + ", " + "roleID=" + roleID + ", " + "roleName=" + roleName + ", " + "roleLevel=" + roleLevel + ", " + "serverID=" + serverID + ", " + "serverName=" + serverName + ", " + "vipLevel=" + vipLevel + ", " + "moneyNum=" + moneyNum + ", " + "partyname=" + partyname + "]";
    }
}
