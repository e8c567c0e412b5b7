/*
 * Gives every IUser method an empty body so a channel adapter overrides only what its channel
 * supports. isSupportMethod stays abstract and must still be written.
 */
package com.melsalia.mixsdk;

import com.melsalia.mixsdk.listener.IUser;
import com.melsalia.mixsdk.model.UserExtraData;

/**
 * Empty IUser, so a channel adapter overrides only what its channel has.
 */
public abstract class JoyUserAdapter implements IUser {
    @Override
    public void login() {
    }

    @Override
    public void switchLogin() {
    }

    @Override
    public void logout() {
    }

    @Override
    public void exit() {
    }

    @Override
    public void showAccountCenter() {
    }

    @Override
    public void submitExtraData(UserExtraData data) {
    }

    @Override
    public void setFloatStatus(int visible) {
    }

    @Override
    public String getsdkExtension() {
        // Returns an empty string, not null, when there is no extension.
        return "";
    }
}
