/*
 * Posted through runOnMainThread by showLogoutTip. It shows the tip as a long toast, then reports
 * result code 5 and a logout to the SDK.
 */
package com.melsalia.mixsdk.impl;

import android.widget.Toast;

import com.melsalia.mixsdk.JoySDK;

class LogoutToast implements Runnable {
    LogoutToast(DefaultAddiction parent, String msg) {
        owner = parent;
        message = msg;
    }

    @Override
    public void run() {
        Toast.makeText(JoySDK.getInstance().getContext(), message, Toast.LENGTH_LONG).show();
        //通知game登出
        JoySDK.getInstance().onResult(5, "SimpleDefaultAddiction callback logout");
        JoySDK.getInstance().onLogout();
    }

    private final String message;
    private final DefaultAddiction owner;
}
