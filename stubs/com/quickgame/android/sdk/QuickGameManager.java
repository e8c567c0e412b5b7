/*
 * Stand-in for the QuickGame channel SDK (sign-in and billing), which can't be had here: only the members XCSdkHelper calls.
 * Sign-in succeeds with a uid and token made for that login unless loginState says otherwise;
 * billing answers failed unless a test's own call sets the next payment paid. It records what it was given.
 */
package com.quickgame.android.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.quickgame.android.sdk.bean.QGOrderInfo;
import com.quickgame.android.sdk.bean.QGRoleInfo;
import com.quickgame.android.sdk.bean.QGUserData;
import com.quickgame.android.sdk.model.QGUserHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class QuickGameManager {

    public interface SDKCallback {
        void onInitFinished(boolean success);

        void onLoginFinished(QGUserData userData, QGUserHolder result);

        void onLogout();
    }

    public interface QGPaymentCallback {
        void onPayCancel(String productOrderId, String sdkOrderId, String exInfo);

        void onPayFailed(String productOrderId, String sdkOrderId, String exInfo);

        void onPaySuccess(String productOrderId, String sdkOrderId, String goodsId, String exInfo);
    }

    private static QuickGameManager instance;

    /** What the next login answers: 1 success, 2 cancel, 3 failure. */
    public int loginState = 1;
    public String productCode;
    public int logins;
    public final List<String> calls = new ArrayList<>();
    public final List<QGOrderInfo> orders = new ArrayList<>();
    public final List<QGRoleInfo> roles = new ArrayList<>();
    private SDKCallback callback;
    private boolean nextPaymentPaid;

    public static synchronized QuickGameManager getInstance() {
        if (instance == null) {
            instance = new QuickGameManager();
        }
        return instance;
    }

    /** Billing answers failed; a test's own call makes the next payment succeed. */
    public void payNextPayment() {
        nextPaymentPaid = true;
    }

    private void record(String call) {
        calls.add(call);
        Log.i("QuickGame", call);
    }

    public void init(Activity activity, String productCode, SDKCallback callback) {
        this.productCode = productCode;
        this.callback = callback;
        record("init " + productCode);
        callback.onInitFinished(productCode != null);
    }

    public String getChannelId() {
        return "qg";
    }

    public void login(Activity activity) {
        record("login");
        if (loginState == 1) {
            logins++;
            callback.onLoginFinished(new QGUserData("qg" + (200000 + logins), UUID.randomUUID().toString()), new QGUserHolder(1));
        } else {
            callback.onLoginFinished(null, new QGUserHolder(loginState));
        }
    }

    public void logout(Activity activity) {
        record("logout");
        callback.onLogout();
    }

    public void showFloatView(Activity activity) {
        record("showFloatView");
    }

    public void enterUserCenter(Activity activity) {
        record("enterUserCenter");
    }

    public void pay(Activity activity, QGOrderInfo order, QGRoleInfo role, QGPaymentCallback payCallback) {
        orders.add(order);
        record("pay " + order.getProductOrderId());
        if (nextPaymentPaid) {
            nextPaymentPaid = false;
            payCallback.onPaySuccess(order.getProductOrderId(), "qg-" + order.getProductOrderId(), order.getGoodsId(), order.getExtrasParams());
        } else {
            payCallback.onPayFailed(order.getProductOrderId(), "", "unpaid");
        }
    }

    public void submitRoleInfo(String uid, QGRoleInfo role) {
        roles.add(role);
        record("submitRoleInfo " + uid + " " + role.getRoleId() + " " + role.getRoleLevel());
    }

    public void logInitiateCheckoutEvent(String name, String id, String type, int count, boolean available, String currency, double price) {
        record("logInitiateCheckoutEvent " + id + " " + currency + " " + price);
    }

    public void logPurchaseEvent(String id, String currency, double price) {
        record("logPurchaseEvent " + id + " " + currency + " " + price);
    }

    public void logCreateRoleEvent(String uid, String roleName) {
        record("logCreateRoleEvent " + uid + " " + roleName);
    }

    public void logAchieveLevelEvent(String level) {
        record("logAchieveLevelEvent " + level);
    }

    public void logCompleteTutorialEvent(boolean success) {
        record("logCompleteTutorialEvent " + success);
    }

    public void logUnlockedAchievementEvent(String desc, String type) {
        record("logUnlockedAchievementEvent " + desc + " " + type);
    }

    public void onCreate(Activity activity) {
        record("onCreate");
    }

    public void onStart(Activity activity) {
        record("onStart");
    }

    public void onResume(Activity activity) {
        record("onResume");
    }

    public void onPause(Activity activity) {
        record("onPause");
    }

    public void onStop(Activity activity) {
        record("onStop");
    }

    public void onDestroy(Activity activity) {
        record("onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        record("onActivityResult " + requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        record("onRequestPermissionsResult " + requestCode);
    }
}
