/*
 * Stand-in for the WyGame channel SDK (sign-in and billing), which can't be had here: only the members XXSdkHelper calls.
 * Sign-in succeeds with a uid and token made for that login unless loginFails is set; billing
 * answers failed unless a test's own call sets the next payment paid. It records what it was given.
 */
package com.wanyugame.wygamesdk.common;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.wanyugame.wygamesdk.bean.cp.LoginInfo;
import com.wanyugame.wygamesdk.bean.cp.PaymentInfo;
import com.wanyugame.wygamesdk.bean.cp.RoleInfo;
import com.wanyugame.wygamesdk.result.IResult;
import com.wanyugame.wygamesdk.result.OnExitListener;
import com.wanyugame.wygamesdk.result.SwitchAccountListener;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class WyGame {

    /** The channel package id, as the packer writes it. */
    public static String packageId = "2001";
    public static boolean loginFails;
    public static int logins;
    public static final List<String> calls = new CopyOnWriteArrayList<>();
    public static final List<PaymentInfo> payments = new CopyOnWriteArrayList<>();
    public static final List<RoleInfo> roles = new CopyOnWriteArrayList<>();
    private static SwitchAccountListener switchListener;
    private static boolean nextPaymentPaid;

    /** Billing answers failed; a test's own call makes the next payment succeed. */
    public static void payNextPayment() {
        nextPaymentPaid = true;
    }

    private static void record(String call) {
        calls.add(call);
        Log.i("WyGame", call);
    }

    public static void init(String appId, String appKey, Activity activity, IResult<String> result) {
        record("init " + appId);
        if (appId == null || appKey == null) {
            result.onFail("missing app id or key");
        } else {
            result.onSuccess("init");
        }
    }

    public static void setSwitchAccountListener(SwitchAccountListener listener) {
        switchListener = listener;
    }

    public static String getWyPackageId() {
        return packageId;
    }

    public static void login(Activity activity, IResult<LoginInfo> result) {
        record("login");
        if (loginFails) {
            result.onFail("login failed");
        } else {
            logins++;
            result.onSuccess(new LoginInfo("wy" + (300000 + logins), UUID.randomUUID().toString()));
        }
    }

    public static void exit(Activity activity, OnExitListener listener) {
        record("exit");
        listener.onExit();
    }

    /** Leaves the current account: the switch listener hears the logout. */
    public static void switchAccount() {
        record("switchAccount");
        if (switchListener != null) {
            switchListener.onLogout();
        }
    }

    public static void pay(Activity activity, PaymentInfo info, IResult<String> result) {
        payments.add(info);
        record("pay " + info.getCpBillNo() + " " + info.getOrderAmount());
        if (nextPaymentPaid) {
            nextPaymentPaid = false;
            result.onSuccess(info.getCpBillNo());
        } else {
            result.onFail("unpaid");
        }
    }

    public static void commitRoleInfo(RoleInfo info) {
        roles.add(info);
        record("commitRoleInfo " + info.getRoleId() + " " + info.getGameServerId());
    }

    public static void onCreate(Activity activity) {
        record("onCreate");
    }

    public static void onStart(Activity activity) {
        record("onStart");
    }

    public static void onRestart(Activity activity) {
        record("onRestart");
    }

    public static void onResume(Activity activity) {
        record("onResume");
    }

    public static void onPause(Activity activity) {
        record("onPause");
    }

    public static void onStop(Activity activity) {
        record("onStop");
    }

    public static void onDestroy(Activity activity) {
        record("onDestroy");
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        record("onNewIntent");
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        record("onActivityResult " + requestCode);
    }

    public static void onConfigurationChanged(Activity activity, Configuration config) {
        record("onConfigurationChanged");
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        record("onRequestPermissionsResult " + requestCode);
    }

    public static void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        record("onWindowFocusChanged " + hasFocus);
    }
}
