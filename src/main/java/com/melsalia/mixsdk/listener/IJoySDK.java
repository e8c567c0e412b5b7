/*
 * Declares the SDK facade used by channel SDKs and the game. It covers listener registration, init
 * and exit, login and session results, online-time reporting, configuration and device queries,
 * and forwarding of Activity and Application lifecycle callbacks. DefaultAddiction registers its
 * listener through setSDKListener, and LogoutToast calls getContext, onResult and onLogout from a
 * main-thread runnable.
 */
package com.melsalia.mixsdk.listener;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.melsalia.mixsdk.model.JoySDKParams;
import com.melsalia.mixsdk.verify.JoyToken;

/**
 * JoySDK接口，供渠道sdk、游戏Activity等操作SDK
 */
public interface IJoySDK {
    /**
     * SDK层 活动事件回调，在游戏应用的Activity的活动时间调用该方法
     */
    void setActivityCallback(IActivityCallback callback);

    /**
     * SDK对外的回调设置
     */
    void setSDKListener(IJoySDKListener listener);

    /**
     * SDK对外的初始化接口
     */
    void prepareInit(Activity activity);

    /**
     * 主动调用到sdk退出游戏
     */
    void exitSDK();

    //--------------------------------------登陆，session 验证接口-----------------------------------------------------
    boolean isAuth();

    /**
     * JoyToken exposes isSuccess, getIsAdult and getTimestamp, which AuthListener reads when an
     * auth result arrives.
     */
    JoyToken getUToken();

    /**
     * login渠道的响应结果，设置渠道token
     */
    void onLoginResult(String data);

    /**
     * 切换账号结果
     */
    void onSwitchAccount(String data);

    /**
     * 登出
     */
    void onLogout();
    //--------------------------------------防沉迷------------------------------------------------------------
    /**
     * 时长上传
     * @param type 时长类型
     * @param timestamp 心跳时间戳
     * @return 是否处理了
     */
    boolean pushOnlineTime(String type, String timestamp);
    //--------------------------------------初始化后信息获取接口------------------------------------------------------------
    /**
     * 获取application对象
     */
    Application getApplication();

    /**
     * 获取Context环境
     */
    Activity getContext();

    /**
     * 获取JoySDK的渠道版本号
     */
    String getJoySDKVersionCode();

    // 判断SDK是否开启调试模式
    Boolean isDebug();

    // 判断SDK是否开启测试渠道
    Boolean isTestChannel();

    /**
     * 获取JoySDK之上的用户id
     */
    String getSDKUserID();

    /**
     * 获取JoySDK扩展信息
     */
    String getSDKExtension();

    // 签名后参数
    JoySDKParams getSDKParams();

    /**
     * 获取设备id
     */
    String getDeviceID();

    //--------------------------------------游戏配置相关信息------------------------------------------------------------
    /**
     * 获取渠道分配的appid
     */
    int getAppID();

    /**
     * 获取渠道分配的appkey
     */
    String getAppKey();

    /**
     * 获取认证地址
     */
    String getAuthURL();

    /**
     * 获取日志上报地址
     */
    String getReportURL();
    /**
     * 获取渠道信息
     */
    int getCurrChannel();

    /**
     * Sub-channel identifier, the counterpart of getCurrChannel.
     */
    int getCurrChannelSub();

    /**
     * Channel name as a string, alongside the numeric id from getCurrChannel.
     */
    String getCurrentChannelName();

    /**
     * Sub-channel name as a string, alongside getCurrChannelSub.
     */
    String getCurrentChannelSubName();

    /**
     * 获取配置项信息
     */
    Bundle getMetaData();

    /**
     * 获取SDK当前的版本号
     */
    String getSDKVersionCode();

    /**
     * 获取所有渠道通用的接口地址
     */
    String getCommonInfo();
    //--------------------------------------生命周期全局通知------------------------------------------------------------

    /**
     * 游戏 onCreate() 时调用
     */
    void onCreate();

    /**
     * 游戏 onResume() 时，通知渠道sdk和JoySDK
     */
    void onResume();

    /**
     * These Activity lifecycle hooks are meant to be called from the game Activity's matching
     * callbacks, as with onResume and onPause.
     */
    void onRestart();

    void onStart();

    /**
     * 游戏 onPause() 时，通知渠道sdk和JoySDK
     */
    void onPause();

    void onStop();

    void onDestroy();

    /**
     * 游戏 onBackPressed() 时，通知渠道sdk和JoySDK
     */
    void onBackPressed();

    /**
     * These take the same arguments the Activity received in its own callback.
     */
    void onNewIntent(Intent intent);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onConfigurationChanged(Configuration newConfig);

    /**
     * 游戏 onActivityResult() 时，通知渠道sdk和JoySDK
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Application-level hooks take the Application explicitly, since they run before any game
     * Activity exists.
     */
    void onAppCreate(Application application);

    void onAppAttachBaseContext(Application application, Context base);

    void onAppConfigurationChanged(Application application, Configuration newConfig);

    /**
     * Reports a numeric code and a message. LogoutToast calls it with code 5 just before onLogout.
     */
    void onResult(int retCode, String msg);

    /**
     * Runs the Runnable on the UI thread. showLogoutTip relies on it so the Toast is created on
     * the main thread.
     */
    void runOnMainThread(Runnable runnable);

    /**
     * 获取设备 mac地址
     */
    String getMacAddress();

    /**
     * 获取当前网络状态
     */
    String getNetworkType();

    /**
     * 获取设备 imei
     */
    String getImei();
}
