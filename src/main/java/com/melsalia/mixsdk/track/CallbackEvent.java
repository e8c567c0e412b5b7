/*
 * Lists the tracked stages of the init, login, pay and player flows. Each constant carries a
 * sub-event name and a description, which LogTrackImpl copies into every record it builds.
 */
package com.melsalia.mixsdk.track;

enum CallbackEvent {

    /**
     * Several constants share one name, such as cpCallJoy for init, login and pay; the category
     * recorded with the event tells them apart.
     */
    initCallJoy("cpCallJoy","CP开始调用融合SDK的init方法"),
    initCallbackFailure("joyCallbackFailure","融合SDK回调init失败给CP"),
    initCallbackSuccess("joyCallbackSuccess","融合SDK回调init成功给CP"),

    loginCallJoy("cpCallJoy","CP开始调用融合SDK的login方法"),
    loginCallJoyFailure("sdkCallbackFailure","渠道SDK回调login失败给融合SDK"),
    loginCallJoySuccess("sdkCallbackSuccess","渠道SDK回调login成功给融合SDK"),
    loginCallCpFailure("joyCallbackFailure","融合SDK回调login失败给CP"),
    loginCallCpSuccess("joyCallbackSuccess","融合SDK回调login成功给CP"),
    loginCallCpLogout("joyCallbackLogout","融合SDK回调logout给CP"),

    payCallJoy("cpCallJoy","CP开始调用融合SDK的pay方法"),
    payCallCpFailure("joyCallbackFailure","融合SDK回调pay失败给CP"),
    payCallCpSuccess("joyCallbackSuccess","融合SDK回调pay成功给CP"),

    playerCallSelectServer("selectServer","玩家选择区服"),
    playerCallCreateRole("createRole","玩家创建角色"),
    playerCallEnterGame("enterGame","角色进入游戏"),
    playerCallLevelUp("levelUp","角色等级提升"),
    playerCallExitGame("exitGame","玩家退出游戏");

    /**
     * This field, not the enum's own name(), is stored as the sub-event name, and a value
     * containing "Failure" makes the record a warning.
     */
    public final String name;
    public final String description;

    CallbackEvent(String name, String description) {
        this.name = name;
        this.description = description;
    }

}
