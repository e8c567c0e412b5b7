/*
 * Callbacks the game implements to receive result codes, auth tokens, logouts and account
 * switches; Game is one such class.
 */
package com.melsalia.mixsdk.listener;

import com.melsalia.mixsdk.verify.JoyToken;

/**
 * 游戏侧的SDK回调
 */
public interface IJoySDKListener {
    void onResult(int code, String msg);

    void onAuthResult(JoyToken token);

    void onLogout();

    void onSwitchAccount(String msg);
}
