/*
 * Plugin contract for account actions, role data submission, float visibility and a channel
 * extension string; JoyUserAdapter gives empty versions.
 */
package com.melsalia.mixsdk.listener;

import com.melsalia.mixsdk.model.UserExtraData;

/**
 * 用户插件接口
 */
public interface IUser extends IPlugin {
    void login();

    void switchLogin();

    void logout();

    void exit();

    void showAccountCenter();

    void submitExtraData(UserExtraData data);

    void setFloatStatus(int visible);

    String getsdkExtension();
}
