/*
 * Adapts the QuickGame SDK to the IBaseSdkHelper contract that the Unity-facing activity drives.
 * SetActivity must run first, since every SDK call passes the stored MTJMainActivity. InitSdk then
 * creates the shared QuickGameManager and immediately starts a login. Login results arrive in
 * SampleSDKCallback, which stores uid and token for the getters and reports to Unity through
 * UnitySendMessage. Pay and SubmitExtraData turn JSON strings from the game into SDK order and
 * role objects plus analytics events, and the activity lifecycle methods are forwarded to the same
 * manager.
 */
package com.dranoro.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.dranoro.plugins.MTJMainActivity;
import com.quickgame.android.sdk.QuickGameManager;
import com.quickgame.android.sdk.bean.QGOrderInfo;
import com.quickgame.android.sdk.bean.QGRoleInfo;
import com.quickgame.android.sdk.bean.QGUserData;
import com.quickgame.android.sdk.model.QGUserHolder;
import com.quickgame.android.sdk.utils.log.QGLog;

import org.json.JSONException;
import org.json.JSONObject;

public class XCSdkHelper implements IBaseSdkHelper {

    /**
     * Assigned only in InitSdk, so InitSdk must run before any method that uses it; only login
     * checks isInitSdk first.
     */
    private QuickGameManager sdkInstance;
    private MTJMainActivity _context = null;
    private boolean isInitSdk = false;
    /**
     * uid and token are written only by the login callback on state code 1 and are not cleared on
     * logout, so they keep the last successful login's values.
     */
    private String uid;
    private String token;

    @Override
    public void InitSdk(boolean isDebug) {
        Log.d("Unity", "InitSdk");

        SampleSDKCallback sdkCallback = new SampleSDKCallback();

        sdkInstance = QuickGameManager.getInstance();
        // The same SampleSDKCallback instance receives init, login and logout results for the life
        // of this helper.
        sdkInstance.init(_context, "YOUR_QUICKGAME_PRODUCT_CODE", sdkCallback);
        sdkInstance.onCreate(_context);
        QGLog.setDebugMod(isDebug);
        // The flag is set before login() is called, which is what lets this automatic first login
        // pass the guard in login().
        isInitSdk = true;
        login();
    }

    @Override
    public int IsSupportSwitchLogin() {
        return 1;
    }

    @Override
    public int isSupportFunc(String func) {
        return 0;
    }

    @Override
    public String GetSDKVersionCode() {
        return "";
    }

    @Override
    public String GetUserName() {
        // Returns the SDK uid, the same value as GetSdkUserId, since no separate display name is
        // stored.
        return uid;
    }

    @Override
    public int GetUserId() {
        return 0;
    }

    @Override
    public String GetSdkUserId() {
        // uid is null before a successful login.
        Log.d("Unity", String.valueOf(uid));
        return uid;
    }

    @Override
    public int GetSubChannelID() {
        return 0;
    }

    @Override
    public String GetSubChannelSubName() {
        return "xc";
    }

    @Override
    public String GetSdkExtension() {
        return "";
    }

    @Override
    public int GetChannelId() {
        return 0;
    }

    @Override
    public int GetEvn() {
        return 0;
    }

    @Override
    public String GetSDKToken() {
        return token;
    }

    @Override
    public void login() {
        // Returns silently when InitSdk has not run, so an early call from Unity starts no login
        // and sends no message.
        if (!isInitSdk) {
            return;
        }
        ShowText("客户端主动请求登录->");
        sdkInstance.login(_context);
    }

    @Override
    public void logout() {
        sdkInstance.logout(_context);
    }

    @Override
    public void switchLogin() {
        // Unity is told of the switch before logout starts; onLogout sends the same
        // onSwitchAccount message when the SDK reports the logout.
        _context.UnitySendMessage("onSwitchAccount");
        sdkInstance.logout(_context);
    }

    @Override
    public void Pay(String payPlayerInfo) throws JSONException {
        ShowText("支付请求:" + payPlayerInfo);
        // Each getString or getInt below throws JSONException for a missing or unconvertible key,
        // which propagates before pay is reached, so a malformed request places no order.
        JSONObject json = new JSONObject(payPlayerInfo);

        String name = json.getString("itemName");
        String subject_id = json.getString("itemId");
        int type = json.getInt("itemType");
        int price = json.getInt("price");

        // 订单的信息
        QGOrderInfo info = new QGOrderInfo();
        info.setOrderSubject(name);
        info.setProductOrderId(json.getString("cpOrderId"));
        info.setExtrasParams(json.getString("extension"));
        info.setGoodsId(subject_id);
        // The integer price is widened to a double amount, e.g. price 499 becomes 499.0, and that
        // same value goes to both the order and the checkout event, always in USD.
        double money = price;
        info.setAmount(money);
        info.setSuggestCurrency("USD");
        info.setSkuType("inapp");

        // 角色信息
        QGRoleInfo roleInfo = new QGRoleInfo();
        // Role fields here use the keys roleId and name, while SubmitExtraData reads roleID and
        // roleName, so each method needs its own key set.
        roleInfo.setRoleId(json.getString("roleId"));
        roleInfo.setRoleName(json.getString("name"));
        roleInfo.setRoleLevel(json.getInt("level") + "");
        roleInfo.setServerName(json.getString("serverName"));
        roleInfo.setVipLevel(json.getInt("vip")+"");
        // The callback keeps this order object so a later success can log the purchase with this
        // order's goods id, currency and amount.
        SamplePaymentCallback payCallback = new SamplePaymentCallback(info);
        sdkInstance.pay(_context, info, roleInfo, payCallback);

        // The checkout event is logged right after pay is requested, whether the payment later
        // succeeds, fails or is cancelled.
        sdkInstance.logInitiateCheckoutEvent(name, subject_id,
                type + "", 1, true, "USD", money);
    }

    @Override
    public void ShowAccountCenter() {
        sdkInstance.enterUserCenter(_context);
    }

    @Override
    public void SetActivity(Context activity) {
        // The cast throws ClassCastException unless the activity is an MTJMainActivity, which is
        // needed for UnitySendMessage.
        _context = (MTJMainActivity) activity;
    }

    @Override
    public int isSupportExit() {
        return 1;
    }

    @Override
    public void exit() {
        // Exit is handled as an SDK logout, so its completion reaches Unity through onLogout as
        // onSwitchAccount.
        sdkInstance.logout(_context);
    }

    @Override
    public void SubmitExtraData(String roleInfo, int gameScene) throws JSONException {
        // Scene 2 submits a new role and logs its creation, 4 submits only the level and logs it,
        // 9 logs tutorial completion, 11 logs an achievement from its desc and type, and any other
        // scene is ignored without parsing roleInfo.
        switch (gameScene) {
            case 2: {  //创建角色
                JSONObject json = new JSONObject(roleInfo);
                QGRoleInfo info = new QGRoleInfo();
                info.setRoleId(json.getString("roleID"));
                info.setRoleName(json.getString("roleName"));
                info.setRoleLevel(json.getString("roleLevel"));
                // uid is whatever the last successful login stored.
                sdkInstance.submitRoleInfo(uid, info);
                sdkInstance.logCreateRoleEvent(uid, info.getRoleName());
                break;
            }
            //升级
            case 4: {
                JSONObject json = new JSONObject(roleInfo);
                QGRoleInfo info = new QGRoleInfo();
                // Only the level is set on this role object, so the role id and name are not
                // resent on level-up.
                info.setRoleLevel(json.getString("roleLevel"));
                sdkInstance.submitRoleInfo(uid, info);
                sdkInstance.logAchieveLevelEvent(info.getRoleLevel());
                break;
            }
            case 9: {
                sdkInstance.logCompleteTutorialEvent(true);
                break;
            }
            case 11: {
                JSONObject json = new JSONObject(roleInfo);
                String desc = json.getString("achievement_desc");
                String type = json.getString("achievement_type");
                sdkInstance.logUnlockedAchievementEvent(desc, type);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Debug output only, written to logcat at warn level under the ShowText tag.
     */
    public void ShowText(String text) {
        Log.w("ShowText", text);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        sdkInstance.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Configuration changes, new intents, restarts and focus changes are not forwarded to
     * QuickGame; the other lifecycle methods are.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onDestroy() {
        sdkInstance.onDestroy(_context);
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onPause() {
        sdkInstance.onPause(_context);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        sdkInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
        sdkInstance.onResume(_context);
    }

    @Override
    public void onStart() {
        sdkInstance.onStart(_context);
    }

    @Override
    public void onStop() {
        sdkInstance.onStop(_context);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    /**
     * Receives results for the init and login started in InitSdk and for SDK logouts, writing uid
     * and token into the outer helper.
     */
    private class SampleSDKCallback implements QuickGameManager.SDKCallback {
        /**
         * 初始化结束
         */
        @Override
        public void onInitFinished(boolean success) {
            if (success) {
                ShowText("channelId:" + sdkInstance.getChannelId() + "初始化成功->");
            } else {
                ShowText("初始化失败->");
            }
        }

        @Override
        public void onLoginFinished(QGUserData userData, QGUserHolder result) {
            // State code 1 shows the floating view, stores uid and token and sends loginSuccess; 2
            // is only logged; 3 logs and sends loginFail; any other code does nothing.
            if (result.getStateCode() == 1) {
                sdkInstance.showFloatView(_context);
                uid = userData.getUid();
                token = userData.getToken();
                ShowText("登录成功>uid:" + userData.getUid() + " displayUid>:" + userData.getdisplayUid());
                _context.UnitySendMessage("loginSuccess");
            } else if (result.getStateCode() == 2) {
                ShowText("登录取消");
            } else if (result.getStateCode() == 3) {
                ShowText("登录失败->");
                _context.UnitySendMessage("loginFail");
            }
        }

        @Override
        public void onLogout() {
            ShowText("退出登录");
            // An SDK logout started by logout, switchLogin or exit reports here and tells Unity to
            // switch account, without clearing uid or token.
            _context.UnitySendMessage("onSwitchAccount");
        }

        public void onGooglePlaySub(String itemId, String OrderId, boolean isSupport, boolean isSub) {
            Log.d("MainActivity", "商品id=" + itemId + "&&sdkOrder=" + OrderId + "&&是否订阅=" + isSupport + "&&是否确认" + isSub);
        }
    }

    private class SamplePaymentCallback implements QuickGameManager.QGPaymentCallback {

        /**
         * Captured when Pay builds this callback; each Pay call creates its own callback, so
         * orders do not share it.
         */
        private QGOrderInfo _orderInfo;

        public SamplePaymentCallback(QGOrderInfo info) {
            _orderInfo = info;
        }

        @Override
        public void onPayCancel(String productOrderId, String sdkOrderId, String exInfo) {
            ShowText("支付取消");
        }

        @Override
        public void onPayFailed(String productOrderId, String sdkOrderId, String exInfo) {
            ShowText("支付失败:" + exInfo);
        }

        @Override
        public void onPaySuccess(String productOrderId, String sdkOrderId, String goodsId, String exInfo) {
            ShowText("支付成功");
            // Logging reads the stored order rather than the callback's goodsId argument, so the
            // logged amount and currency are those sent in Pay.
            sdkInstance.logPurchaseEvent(_orderInfo.getGoodsId(), _orderInfo.getSuggestCurrency(),
                    _orderInfo.getAmount());
        }

    }
}
