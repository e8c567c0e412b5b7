/*
 * Background authentication step: exchanges the raw login result for a JoyToken through
 * SdkServiceManager, fills in the adult flag, then returns the token through
 * JoySDKImpl.onAuthResult.
 */
package com.melsalia.mixsdk;

import com.melsalia.mixsdk.constants.JoyStatus;
import com.melsalia.mixsdk.constants.JoyStatusLogin;
import com.melsalia.mixsdk.manager.SdkServiceManager;
import com.melsalia.mixsdk.verify.JoyToken;

import org.json.JSONObject;

class AuthRunnable implements Runnable {

    private final String result;
    final JoySDKImpl owner;

    AuthRunnable(JoySDKImpl sdkImpl, String loginResult) {
        owner = sdkImpl;
        result = loginResult;
    }

    public void run() {
        JoyStatus.getInstance().setJoyStatus(JoyStatusLogin.CallAuth);
        JoyToken token = SdkServiceManager.getInstance().requestToken(result);
        try {
            // A token already adult is kept. Otherwise isAdult is read from the result JSON, and
            // optBoolean gives false when the key is absent. A non-JSON result only prints the
            // error.
            if (!token.getIsAdult()) {
                JSONObject obj = new JSONObject(result);
                token.setIsAdult(obj.optBoolean("isAdult"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        owner.onAuthResult(token);
    }
}
