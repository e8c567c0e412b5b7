/*
 * Adapts the WyGame SDK, called through static WyGame methods, to the IBaseSdkHelper contract used
 * by the Unity-facing activity. SetActivity must supply the MTJMainActivity first, since every
 * call passes it. InitSdk initializes the SDK and registers a switch-account listener but starts
 * no login; login, logout, switchLogin and Pay post their SDK calls to the UI thread and report
 * outcomes to Unity with UnitySendMessage. uid and token from a successful login feed the getters,
 * Pay and SubmitExtraData, and the lifecycle methods are forwarded to WyGame.
 */
package com.dranoro.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.dranoro.plugins.MTJMainActivity;
import com.wanyugame.wygamesdk.bean.cp.LoginInfo;
import com.wanyugame.wygamesdk.bean.cp.PaymentInfo;
import com.wanyugame.wygamesdk.bean.cp.RoleInfo;
import com.wanyugame.wygamesdk.common.WyGame;
import com.wanyugame.wygamesdk.result.IResult;
import com.wanyugame.wygamesdk.result.OnExitListener;
import com.wanyugame.wygamesdk.result.SwitchAccountListener;

import org.json.JSONException;
import org.json.JSONObject;

public class XXSdkHelper implements IBaseSdkHelper {

    /**
     * Must be set through SetActivity before any other method, since the methods that use it
     * dereference it directly.
     */
    private MTJMainActivity _context = null;
    /**
     * Written only by a successful login callback and never cleared, so after logout they still
     * hold the previous account's values.
     */
    private String uid;
    private String token;


    @Override
    public void exit() {
        // Exit reuses logout, so Unity learns of it through the onSwitchAccount message sent from
        // WyGame.exit's listener.
        logout();
    }

    @Override
    public void InitSdk(boolean isDebug) {
        Log.d("Unity", "InitSdk");
        WyGame.onCreate(_context);

        // The init outcome is only logged, not sent to Unity, and nothing here records whether it
        // succeeded.
        WyGame.init("YOUR_WY_APP_ID",
                "YOUR_WY_APP_KEY",
                _context,
                new IResult<String>() {
                    @Override
                    public void onFail(String msg) {
                        Log.i("WYSDK_LOG", "初始化失败");
                    }

                    @Override
                    public void onSuccess(String msg) {
                        Log.i("WYSDK_LOG", "初始化成功");
                    }
                });

        // Registered once here; a logout that the SDK reports through this listener reaches Unity
        // as onSwitchAccount.
        WyGame.setSwitchAccountListener(new SwitchAccountListener() {
            @Override
            public void onLogout() {
                _context.UnitySendMessage("onSwitchAccount");
            }
        });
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
        Log.d("Unity", "GetSubChannel" + WyGame.getWyPackageId());
        // Integer.parseInt throws NumberFormatException unless the package id is a plain decimal
        // string, e.g. "1023" gives 1023.
        return Integer.parseInt(WyGame.getWyPackageId());
    }

    @Override
    public String GetSubChannelSubName() {
        return "xx";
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
        // The SDK call is posted to the UI thread, so login returns at once and the result arrives
        // later through the IResult callback.
        _context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WyGame.login(_context, new IResult<LoginInfo>() {
                    @Override
                    public void onFail(String msg) {
                        _context.UnitySendMessage("loginFail");
                        Log.i("WYSDK_LOG", msg);
                    }
                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        // 通过LoginInfo对象获取渠道用户id，token等信息
                        uid =loginInfo.getUid();
                        Log.d("Unity", uid);
                        token = loginInfo.getToken();

                        // loginSuccess is sent only after uid and token are stored, so Unity's
                        // handler can already read them through GetSdkUserId and GetSDKToken.
                        _context.UnitySendMessage("loginSuccess");
                    }
                });
            }
        });
    }

    @Override
    public void logout() {
        _context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Logout goes through WyGame.exit, whose onExit reports to Unity as
                // onSwitchAccount rather than as a separate logout message.
                WyGame.exit(_context, new OnExitListener() {
                    @Override
                    public void onExit() {
                        _context.UnitySendMessage("onSwitchAccount");
                    }
                });
            }
        });
    }

    @Override
    public void switchLogin() {
        // Unity is notified before the switch is even posted to the UI thread; the listener from
        // InitSdk may send onSwitchAccount again when the SDK logs out.
        _context.UnitySendMessage("onSwitchAccount");

        _context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WyGame.switchAccount();
            }
        });
    }

    @Override
    public void Pay(final String payPlayerInfo) throws JSONException {
        // All JSON fields are read on the calling thread, so a missing or unconvertible key throws
        // JSONException before anything is posted and no payment starts.
        JSONObject json = new JSONObject(payPlayerInfo);

        // Declared final so the Runnable posted below can capture it.
        final PaymentInfo paymentInfo = new PaymentInfo();
        paymentInfo.setServerId(json.getString("serverId"));
        paymentInfo.setSubject(json.getString("itemName"));
        paymentInfo.setSubjectId(json.getString("itemId"));
        paymentInfo.setRoleId(json.getString("roleId"));
        paymentInfo.setRoleLevel(json.getInt("level") + "");
        paymentInfo.setRoleName(json.getString("name"));
        paymentInfo.setCpBillNo(json.getString("cpOrderId"));
        // The integer price is sent as a decimal string, e.g. 600 becomes "600".
        paymentInfo.setOrderAmount(json.getInt("price")+"");
        paymentInfo.setExtraInfo(json.getString("extension"));
        // uid is the value stored by the last successful login.
        paymentInfo.setUid(uid);
        _context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WyGame.pay(_context, paymentInfo, new IResult<String>() {
                    @Override
                    public void onFail(String msg) {
                        // Unity receives only payFail or paySuccess; the SDK's message and result
                        // strings are dropped.
                        _context.UnitySendMessage("payFail");
                    }

                    @Override
                    public void onSuccess(String result) {
                        _context.UnitySendMessage("paySuccess");
                    }
                });
            }
        });
    }

    /**
     * No account center is offered; the call does nothing.
     */
    @Override
    public void ShowAccountCenter() {

    }

    @Override
    public void SetActivity(Context activity) {
        _context = (MTJMainActivity) activity;
    }

    @Override
    public int isSupportExit() {
        return 1;
    }

    @Override
    public void SubmitExtraData(String gameInfo, int scene) throws JSONException {
        // Only scenes 3 and 4 submit role info; any other scene returns without parsing gameInfo.
        if (scene == 3 || scene == 4) {
            JSONObject json = new JSONObject(gameInfo);
            RoleInfo roleInfo = new RoleInfo();
            roleInfo.setUid(uid);
            // serverID is required and read with getInt, so a missing or non-numeric value throws
            // JSONException; it is sent as its decimal string.
            roleInfo.setGameServerId(json.getInt("serverID") + "");
            // isNull is true for both an absent key and an explicit JSON null, so such fields are
            // left unset rather than failing the call.
            if (!json.isNull("roleLevel")) {
                roleInfo.setRoleLev(json.getString("roleLevel"));
            }
            if (!json.isNull("roleName")) {
                roleInfo.setRoleName(json.getString("roleName"));
            }
            if (!json.isNull("roleID")) {
                roleInfo.setRoleId(json.getString("roleID"));
            }
            WyGame.commitRoleInfo(roleInfo);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each lifecycle method forwards to the matching WyGame call, passing the stored activity
        // where the SDK takes one.
        WyGame.onActivityResult(_context, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        WyGame.onConfigurationChanged(_context, newConfig);
    }

    @Override
    public void onDestroy() {
        WyGame.onDestroy(_context);
    }

    @Override
    public void onNewIntent(Intent intent) {
        WyGame.onNewIntent(_context, intent);
    }

    @Override
    public void onPause() {
        WyGame.onPause(_context);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        WyGame.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
        WyGame.onRestart(_context);
    }

    @Override
    public void onResume() {
        WyGame.onResume(_context);
    }

    @Override
    public void onStart() {
        WyGame.onStart(_context);
    }

    @Override
    public void onStop() {
        WyGame.onStop(_context);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        WyGame.onWindowFocusChanged(_context, hasFocus);
    }

}
