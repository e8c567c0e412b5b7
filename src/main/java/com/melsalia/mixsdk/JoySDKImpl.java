/*
 * Central SDK object that stores listener lists, forwards activity and application lifecycle
 * events to registered callbacks, and reads configuration from AppContext's SDK params. The login
 * flow runs onLoginResult, then AuthRunnable through SdkServiceManager.runInBackground, then
 * onAuthResult, which posts AuthCompleteRunnable to the main thread to store the token and notify
 * each IJoySDKListener. The login stage lives in the shared JoyStatus object and is moved along at
 * each step. onAppAttachBaseContext fills the application listener list that onAppCreate and
 * onAppConfigurationChanged walk, so it must come first; prepareInit sets up AppContext from the
 * activity when no Application was recorded.
 */
package com.melsalia.mixsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.melsalia.mixsdk.constants.Config;
import com.melsalia.mixsdk.constants.Constants;
import com.melsalia.mixsdk.constants.JoyStatus;
import com.melsalia.mixsdk.constants.JoyStatusLogin;
import com.melsalia.mixsdk.listener.IActivityCallback;
import com.melsalia.mixsdk.listener.IApplicationListener;
import com.melsalia.mixsdk.listener.IJoySDK;
import com.melsalia.mixsdk.listener.IJoySDKListener;
import com.melsalia.mixsdk.manager.AppContext;
import com.melsalia.mixsdk.manager.PluginManager;
import com.melsalia.mixsdk.manager.SdkServiceManager;
import com.melsalia.mixsdk.model.JoySDKParams;
import com.melsalia.mixsdk.plugin.JoyUser;
import com.melsalia.mixsdk.utils.DeviceInfoUtils;
import com.melsalia.mixsdk.utils.JoyUtils;
import com.melsalia.mixsdk.verify.JoyToken;

import java.util.ArrayList;
import java.util.List;

public class JoySDKImpl implements IJoySDK {

    /**
     * Created by getInstance on its first call and then shared by every caller.
     */
    private static JoySDKImpl instance;
    /**
     * Package-private so AuthCompleteRunnable can notify each listener; filled by setSDKListener
     * in registration order.
     */
    List<IJoySDKListener> sdkListeners;
    /**
     * Bound to the main looper, so runOnMainThread posts work to the UI thread whichever thread
     * calls it.
     */
    private Handler mainHandler;
    /**
     * Game Application listeners, emptied and refilled at each onAppAttachBaseContext.
     */
    private List<IApplicationListener> applicationListeners;
    private List<IActivityCallback> activityCallbacks;

    /**
     * The status starts at Uninitialized; prepareInit later moves it to CallInitialized.
     */
    private JoySDKImpl() {
        JoyStatus.getInstance().setJoyStatus(JoyStatusLogin.Uninitialized);
        mainHandler = new Handler(Looper.getMainLooper());
        sdkListeners = new ArrayList<>();
        activityCallbacks = new ArrayList<>(1);
        applicationListeners = new ArrayList<>(2);
    }

    public static JoySDKImpl getInstance() {
        if (instance == null) {
            instance = new JoySDKImpl();
        }
        return instance;
    }

    private IApplicationListener createApplicationListener(Application app, String listener) {
        if (TextUtils.isEmpty(listener)) return null;
        // A leading dot is relative to the SDK package, e.g. ".GameApp" becomes
        // "com.melsalia.mixsdk.GameApp". The class needs a public no-argument constructor; any
        // failure returns null and no listener is added.
        if (listener.startsWith(".")) listener = Constants.DEFAULT_PKG_NAME + listener;
        try {
            return (IApplicationListener) Class.forName(listener).newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * The token request runs through SdkServiceManager off the calling thread; its result comes
     * back through onAuthResult.
     */
    private void dispatchAuthResult(String result) {
        SdkServiceManager.getInstance().runInBackground(new AuthRunnable(this, result));
    }

    /**
     * CallInitialized is set before reporting and starting plugins. This method never sets
     * Initialized itself; onResult codes 1, 5 and 8 do.
     */
    private void init() {
        JoyStatus.getInstance().setJoyStatus(JoyStatusLogin.CallInitialized);
        SdkServiceManager.getInstance().reportInit();
        PluginManager.getInstance().startPlugins();
    }

    /**
     * Called from AuthRunnable on the background thread; posting AuthCompleteRunnable moves the
     * token store and listener calls onto the main thread.
     */
    final void onAuthResult(JoyToken token) {
        runOnMainThread(new AuthCompleteRunnable(this, token));
    }

    public void exitSDK() {
        JoyUtils.exitSDK(getContext());
    }

    /**
     * The config getters read AppContext's SDK params by the keys in Constants; each returns
     * whatever JoySDKParams gives for a missing key.
     */
    public int getAppID() {
        return getSDKParams().getInt(Constants.NAME_APPID);
    }

    public String getAppKey() {
        return getSDKParams().getString(Constants.NAME_APPKEY);
    }

    public Application getApplication() {
        return AppContext.getInstance().getApplication();
    }

    public String getAuthURL() {
        return getSDKParams().getString(Constants.NAME_AUTH_URL);
    }

    public String getCommonInfo() {
        return DeviceInfoUtils.getCommonInfo(getContext());
    }

    public Activity getContext() {
        return AppContext.getInstance().getActivity();
    }

    public int getCurrChannel() {
        return getSDKParams().getInt(Constants.NAME_CHANNEL);
    }

    public int getCurrChannelSub() {
        return getSDKParams().getInt(Constants.NAME_CHANNEL_SUB);
    }

    public String getCurrentChannelName() {
        return getSDKParams().getString(Constants.NAME_CHANNEL_NAME);
    }

    public String getCurrentChannelSubName() {
        return getSDKParams().getString(Constants.NAME_CHANNEL_SUB_NAME);
    }

    public String getDeviceID() {
        return DeviceInfoUtils.getDeviceId(getContext());
    }

    public String getImei() {
        return DeviceInfoUtils.getImei(getContext());
    }

    public String getJoySDKVersionCode() {
        return Config.version_name;
    }

    public String getMacAddress() {
        // Always returns an empty string; no address is read.
        return "";
    }

    public Bundle getMetaData() {
        return AppContext.getInstance().getMetaData();
    }

    public String getNetworkType() {
        return DeviceInfoUtils.getNetworkType(getContext());
    }

    public String getReportURL() {
        return getSDKParams().getString(Constants.NAME_INIT_REPORT_URL);
    }

    public String getSDKExtension() {
        return JoyUser.getInstance().getSdkExt();
    }

    public JoySDKParams getSDKParams() {
        return AppContext.getInstance().getSDKParams();
    }

    /**
     * Returns an empty string when no token is stored, as before login or after onLogout;
     * otherwise the token's SDK user id.
     */
    public String getSDKUserID() {
        if (getUToken() == null) return "";
        return getUToken().getSdkUserId();
    }

    public String getSDKVersionCode() {
        return getSDKParams().getString(Constants.NAME_CHANNEL_SDK_VERSION);
    }

    public JoyToken getUToken() {
        return AppContext.getInstance().getToken();
    }

    /**
     * True whenever getAuthURL returns non-null, so an empty URL string still counts as auth
     * enabled.
     */
    public boolean isAuth() {
        return getAuthURL() != null;
    }

    /**
     * A missing JOY_DEBUG param means debug on; isTestChannel below defaults the other way, to
     * false.
     */
    public Boolean isDebug() {
        Boolean ret = getSDKParams().getBoolean("JOY_DEBUG");
        if (ret == null) ret = true;
        return ret;
    }

    public Boolean isTestChannel() {
        Boolean ret = getSDKParams().getBoolean("JOY_TEST_CHANNEL");
        if (ret == null) ret = false;
        return ret;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallbacks != null) {
            // Every registered callback runs in insertion order, and an empty list calls nothing.
            // The other dispatch methods below work the same way.
            for (IActivityCallback callback : activityCallbacks) callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * MultiDex.install comes first so classes in secondary dex files can load during the rest of
     * the setup.
     */
    public void onAppAttachBaseContext(Application app, Context base) {
        MultiDex.install(app);
        AppContext.getInstance().setApplication(app);
        // Clearing makes a repeated attach start fresh instead of adding a second game listener.
        applicationListeners.clear();
        AppContext.getInstance().init(base);
        PluginManager.getInstance().initContext(base);
        // The game's Application class name comes from the meta-data key APP_GAME_APPLICATION;
        // without it the list stays empty and the loop below does nothing.
        if (AppContext.getInstance().hasMetaData(Constants.APP_GAME_APPLICATION)) {
            IApplicationListener listener = createApplicationListener(app, AppContext.getInstance().getMetaString(Constants.APP_GAME_APPLICATION));
            if (listener != null) applicationListeners.add(listener);
        }
        // Listeners are created only after AppContext has read the base context, so they can read
        // meta-data. Each listener is called once.
        for (IApplicationListener listener : applicationListeners)
            listener.onProxyAttachBaseContext(base);
    }

    /**
     * Walks the list filled in onAppAttachBaseContext; before that call it is empty and nothing is
     * forwarded.
     */
    public void onAppConfigurationChanged(Application app, Configuration newConfig) {
        for (IApplicationListener listener : applicationListeners)
            listener.onProxyConfigurationChanged(newConfig);
    }

    public void onAppCreate(Application app) {
        for (IApplicationListener listener : applicationListeners)
            listener.onProxyCreate();
    }

    public void onBackPressed() {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) callback.onBackPressed();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) callback.onConfigurationChanged(newConfig);
        }
    }

    public void onCreate() {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) callback.onCreate();
        }
    }

    public void onDestroy() {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) callback.onDestroy();
        }
    }

    /**
     * Status becomes LoginComplete before the background auth starts; AuthRunnable then sets
     * CallAuth and AuthCompleteRunnable sets AuthComplete.
     */
    public void onLoginResult(String result) {
        JoyStatus.getInstance().setJoyStatus(JoyStatusLogin.LoginComplete);
        dispatchAuthResult(result);
    }

    /**
     * Drops the stored token, so getUToken returns null and getSDKUserID an empty string, and
     * resets the status to Initialized rather than Uninitialized.
     */
    public void onLogout() {
        JoyStatus.getInstance().setJoyStatus(JoyStatusLogin.Initialized);
        AppContext.getInstance().setToken(null);
        for (IJoySDKListener listener : sdkListeners) {
            listener.onLogout();
        }
    }

    public void onNewIntent(Intent intent) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) callback.onNewIntent(intent);
        }
    }

    public void onPause() {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) callback.onPause();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onRestart() {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) callback.onRestart();
        }
    }

    /**
     * Codes 1, 5 and 8 set Initialized and 2 sets Uninitialized; any other code keeps the status.
     * Listeners get every code, e.g. onResult(2, msg) first marks Uninitialized, then passes 2 and
     * msg to each listener.
     */
    public void onResult(int code, String msg) {
        // code 11 leaves the status unchanged
        switch (code) {
            case 1:
                JoyStatus.getInstance().setJoyStatus(JoyStatusLogin.Initialized);
                break;
            case 2:
                JoyStatus.getInstance().setJoyStatus(JoyStatusLogin.Uninitialized);
                break;
            case 5:
            case 8:
                JoyStatus.getInstance().setJoyStatus(JoyStatusLogin.Initialized);
                break;
        }
        for (IJoySDKListener listener : sdkListeners) {
            listener.onResult(code, msg);
        }
    }

    public void onResume() {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) callback.onResume();
        }
    }

    public void onStart() {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) callback.onStart();
        }
    }

    public void onStop() {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) callback.onStop();
        }
    }

    /**
     * Listeners see the switch first, then the logout path runs, then the same result string
     * starts a new auth as a login result would; the status is not set to LoginComplete here.
     */
    public void onSwitchAccount(String result) {
        for (IJoySDKListener listener : sdkListeners) {
            listener.onSwitchAccount(result);
        }
        JoySDK.getInstance().onLogout();
        dispatchAuthResult(result);
    }

    /**
     * The activity is stored first so getContext works during init. When no Application was
     * recorded, for example when onAppAttachBaseContext did not run, AppContext and plugins are
     * set up from the activity instead.
     */
    public void prepareInit(Activity activity) {
        AppContext.getInstance().setActivity(activity);
        if (getApplication() == null) {
            AppContext.getInstance().init(activity);
            PluginManager.getInstance().initContext(activity);
        }
        init();
    }

    public boolean pushOnlineTime(String uid, String time) {
        return true;
    }

    /**
     * With the handler present the runnable is always posted, so even a main-thread caller runs it
     * later, not inline. If neither a handler nor an activity exists, the runnable is dropped.
     */
    public void runOnMainThread(Runnable run) {
        if (mainHandler != null) {
            mainHandler.post(run);
        } else if (getContext() != null) {
            getContext().runOnUiThread(run);
        }
    }

    /**
     * Null and an already registered callback (by equals) are ignored, so each callback gets each
     * event once, in registration order.
     */
    public void setActivityCallback(IActivityCallback callback) {
        if (!activityCallbacks.contains(callback) && callback != null) {
            activityCallbacks.add(callback);
        }
    }

    /**
     * Same rule as setActivityCallback: null and duplicate listeners are skipped.
     */
    public void setSDKListener(IJoySDKListener listener) {
        if (!sdkListeners.contains(listener) && listener != null) {
            sdkListeners.add(listener);
        }
    }
}
