/*
 * Connects SDK auth events to DefaultAddiction: a successful non-adult login while underAgeLogin
 * is set starts the play-window timer, and logout cancels it.
 */
package com.melsalia.mixsdk.impl;

import com.melsalia.mixsdk.constants.Constants;
import com.melsalia.mixsdk.listener.IJoySDKListener;
import com.melsalia.mixsdk.verify.JoyToken;

class AuthListener implements IJoySDKListener {
    AuthListener(DefaultAddiction parent) {
        owner = parent;
    }

    @Override
    public void onResult(int retCode, String msg) {

    }

    @Override
    public void onAuthResult(JoyToken token) {
        // All three conditions must hold. The token's timestamp is passed on as server seconds.
        if (token.isSuccess() && Constants.underAgeLogin && !token.getIsAdult()) {
            owner.scheduleUnderAgeTimer(token.getTimestamp());
        }
    }

    @Override
    public void onLogout() {
        owner.cancelTimer();
    }

    @Override
    public void onSwitchAccount(String msg) {
    }

    private final DefaultAddiction owner;
}
