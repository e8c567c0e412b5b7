/*
 * Final authentication step, posted to the main thread by JoySDKImpl.onAuthResult. It records
 * AuthComplete, stores the token, then hands it to every registered SDK listener.
 */
package com.melsalia.mixsdk;

import com.melsalia.mixsdk.constants.JoyStatus;
import com.melsalia.mixsdk.constants.JoyStatusLogin;
import com.melsalia.mixsdk.listener.IJoySDKListener;
import com.melsalia.mixsdk.manager.AppContext;
import com.melsalia.mixsdk.verify.JoyToken;

class AuthCompleteRunnable implements Runnable {

    private final JoyToken token;
    final JoySDKImpl owner;

    AuthCompleteRunnable(JoySDKImpl sdkImpl, JoyToken authToken) {
        owner = sdkImpl;
        token = authToken;
    }

    public void run() {
        JoyStatus.getInstance().setJoyStatus(JoyStatusLogin.AuthComplete);
        // The token is stored before listeners run, so a listener calling getUToken or
        // getSDKUserID already sees it.
        AppContext.getInstance().setToken(token);
        for (IJoySDKListener listener : owner.sdkListeners)
            listener.onAuthResult(token);
    }
}
