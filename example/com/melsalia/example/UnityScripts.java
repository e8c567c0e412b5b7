/*
 * Acts as the Unity side, taking the static helper from MTJMainActivity. run initialises in debug
 * mode and logs in; afterLogin logs the user, then pays, submits role data and switches account
 * using JSON strings. Both need the game activity created first, or GetSdkHelper returns null.
 */
package com.melsalia.example;

import android.util.Log;

import com.dranoro.plugins.MTJMainActivity;
import com.dranoro.sdk.IBaseSdkHelper;

/**
 * The Unity scripts' part: they take the helper the game activity made and call it.
 */
public class UnityScripts {

    public static void run() throws Exception {
        IBaseSdkHelper helper = MTJMainActivity.GetSdkHelper();
        helper.InitSdk(true);
        helper.login();
    }

    public static void afterLogin() throws Exception {
        IBaseSdkHelper helper = MTJMainActivity.GetSdkHelper();
        Log.i("Unity", "user " + helper.GetSdkUserId() + " token " + helper.GetSDKToken());
        helper.Pay("{\"serverId\":\"12\",\"itemName\":\"60 gems\",\"itemId\":\"gem60\",\"itemType\":1,\"roleId\":\"r-1\","
                + "\"level\":8,\"vip\":1,\"name\":\"Hero\",\"serverName\":\"S12\",\"cpOrderId\":\"cp-2\",\"price\":6,\"extension\":\"x\"}");
        // Scene 3, with the same role that Game's enterGame sends.
        helper.SubmitExtraData("{\"serverID\":12,\"roleID\":\"r-1\",\"roleName\":\"Hero\",\"roleLevel\":\"8\"}", 3);
        helper.switchLogin();
    }
}
