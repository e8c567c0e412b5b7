/*
 * Drives the SDK from the game side. start registers this object as the SDK listener and then
 * initialises with the activity. The other methods call the user and pay plugins with fixed role
 * and product values, and the listener methods log what comes back. The only state is token, which
 * is set on auth and cleared on logout. GameLauncher calls start before any other method here.
 */
package com.melsalia.example;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.listener.IJoySDKListener;
import com.melsalia.mixsdk.model.PayParams;
import com.melsalia.mixsdk.model.UserExtraData;
import com.melsalia.mixsdk.plugin.JoyPay;
import com.melsalia.mixsdk.plugin.JoyUser;
import com.melsalia.mixsdk.verify.JoyToken;

/**
 * The game's part: it calls JoySDK and hears its results.
 */
public class Game implements IJoySDKListener {

    private static final String TAG = "Game";
    public JoyToken token;

    public void start(Activity activity) {
        // The listener is set before init so that any result init reports already has somewhere to
        // go.
        JoySDK.getInstance().setSDKListener(this);
        JoySDK.getInstance().init(activity);
    }

    /** The game activity forwards its results, such as the login notice's. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every result on unchanged.
        JoySDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void login() {
        JoyUser.getInstance().login();
    }

    public void switchAccount() {
        JoyUser.getInstance().switchLogin();
    }

    public void logout() {
        JoyUser.getInstance().logout();
    }

    public void enterGame() {
        UserExtraData data = new UserExtraData();
        // 3 is the enter-game type in UserExtraData's list. serverID is an int here, while
        // PayParams takes the same server as the string "12".
        data.setDataType(3);
        data.setServerID(12);
        data.setServerName("S12");
        data.setRoleID("r-1");
        data.setRoleName("Hero");
        data.setRoleLevel("8");
        data.setVipLevel(1);
        data.setMoneyNum(300);
        JoyUser.getInstance().submitExtraData(data);
        // Reports 600 as the online time of role r-1 and only logs the value that comes back.
        Log.i(TAG, "online time pushed: " + JoySDK.getInstance().pushOnlineTime("r-1", "600"));
    }

    public void buy() {
        PayParams params = new PayParams();
        params.setProductId("gem60");
        params.setProductName("60 gems");
        params.setProductDesc("A pouch of gems");
        params.setPrice(6);
        params.setBuyNum(1);
        // The millisecond clock makes the order id differ between calls made at least a
        // millisecond apart.
        params.setOrderID("order-" + System.currentTimeMillis());
        params.setCpOrderId("cp-1");
        params.setRoleId("r-1");
        params.setRoleName("Hero");
        params.setRoleLevel("8");
        params.setServerId("12");
        params.setServerName("S12");
        JoyPay.getInstance().pay(params);
    }

    @Override
    public void onResult(int code, String msg) {
        Log.i(TAG, "onResult " + code + " " + msg);
    }

    @Override
    public void onAuthResult(JoyToken token) {
        // Kept so the game can read the last auth result; onLogout sets it back to null.
        this.token = token;
        Log.i(TAG, "onAuthResult success=" + token.isSuccess() + " user=" + token.getUserName() + " sdkUserID="
                + JoySDK.getInstance().getSDKUserID());
    }

    @Override
    public void onLogout() {
        token = null;
        Log.i(TAG, "onLogout");
    }

    @Override
    public void onSwitchAccount(String msg) {
        Log.i(TAG, "onSwitchAccount " + msg);
    }
}
