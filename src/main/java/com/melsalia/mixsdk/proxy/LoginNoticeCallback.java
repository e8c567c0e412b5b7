/*
 * Receives the activity result that follows the login notice screen opened by UserHandler with
 * request code 1234. For that code it starts a login through JoyUser, whatever the result code or
 * data. Results for any other request code are ignored.
 */
package com.melsalia.mixsdk.proxy;

import android.content.Intent;

import com.melsalia.mixsdk.ActivityCallbackAdapter;
import com.melsalia.mixsdk.plugin.JoyUser;

class LoginNoticeCallback extends ActivityCallbackAdapter {

    final UserHandler owner;

    LoginNoticeCallback(UserHandler uh) {
        owner = uh;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1234) {
            // Goes through JoyUser.login, so the initialization and already-logging-in checks
            // still apply.
            JoyUser.getInstance().login();
        }
    }
}
