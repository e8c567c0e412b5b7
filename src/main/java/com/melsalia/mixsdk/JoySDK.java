/*
 * Forwards most calls to a dynamic proxy over JoySDKImpl, which is built when the singleton is
 * first created. The proxy routes each interface call through JoySDKHandler on its way to
 * JoySDKImpl. Event reports from channel adapters (init, results, login, account switch, logout)
 * are wrapped in task objects and posted with runOnMainThread, while queries and lifecycle hooks
 * call the delegate directly. pushOnlineTime goes to JoyAddiction, and getMacAddress answers
 * without the delegate. The delegate is static and only set inside getInstance, so tasks that read
 * JoySDK.delegate rely on getInstance having run first.
 */
package com.melsalia.mixsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.melsalia.mixsdk.listener.IActivityCallback;
import com.melsalia.mixsdk.listener.IJoySDK;
import com.melsalia.mixsdk.listener.IJoySDKListener;
import com.melsalia.mixsdk.model.JoySDKParams;
import com.melsalia.mixsdk.plugin.JoyAddiction;
import com.melsalia.mixsdk.proxy.JoySDKHandler;
import com.melsalia.mixsdk.verify.JoyToken;

import java.lang.reflect.Proxy;

/**
 * 渠道SDK层核心类
 */
public class JoySDK {

	/**
	 * Created once, on the first getInstance call, which also builds the shared delegate.
	 */
	private static JoySDK instance;

	private JoySDK() {
	}

	public static JoySDK getInstance() {
		if (instance == null) {
			instance = new JoySDK();
			// The proxy implements only the interfaces JoySDKImpl declares directly, so the cast
			// to IJoySDK succeeds only if IJoySDK is among them; otherwise it throws
			// ClassCastException.
			final JoySDKImpl sdk = JoySDKImpl.getInstance();
			JoySDKHandler handler = new JoySDKHandler(sdk);
			Class<?> sdkClass = sdk.getClass();
			delegate = (IJoySDK) Proxy.newProxyInstance(
					sdkClass.getClassLoader(), sdkClass.getInterfaces(),
					handler);
		}
		return instance;
	}

	/**
	 * Package-visible and static so the Runnable tasks can call it directly; it stays null until
	 * getInstance first runs.
	 */
	static IJoySDK delegate;

	public void onCreate() {
		delegate.onCreate();
	}

	public void onAppAttachBaseContext(Application application,
			Context applicationContext) {
		delegate.onAppAttachBaseContext(application, applicationContext);
	}

	public void onAppConfigurationChanged(Application application,
			Configuration newConfig) {
		delegate.onAppConfigurationChanged(application, newConfig);
	}

	public void onAppCreate(Application application) {
		delegate.onAppCreate(application);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		delegate.onConfigurationChanged(newConfig);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		delegate.onActivityResult(requestCode, resultCode, data);
	}

	public void onNewIntent(Intent newIntent) {
		delegate.onNewIntent(newIntent);
	}

	public void onPause() {
		delegate.onPause();
	}

	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		delegate.onRequestPermissionsResult(requestCode, permissions,
				grantResults);

	}

	public void onRestart() {
		delegate.onRestart();
	}

	public void onResume() {
		delegate.onResume();
	}

	public void onStart() {
		delegate.onStart();
	}

	public void onStop() {
		delegate.onStop();
	}

	public void onBackPressed() {
		delegate.onBackPressed();
	}

	public void onDestroy() {
		delegate.onDestroy();
	}

	/**
	 * Returns the Activity held by the delegate; ChaChaSDK uses it for platform calls and finishes
	 * it on exit.
	 */
	public Activity getContext() {
		return delegate.getContext();
	}

	public int getCurrChannel() {
		return delegate.getCurrChannel();
	}

	public int getCurrChannelSub() {
		return delegate.getCurrChannelSub();
	}

	public String getImei() {
		return delegate.getImei();
	}

	public String getJoySDKVersionCode() {
		return delegate.getJoySDKVersionCode();
	}

	public String getMacAddress() {
		return "";
	}

	public String getNetworkType() {
		return delegate.getNetworkType();
	}

	public String getDeviceID() {
		return delegate.getDeviceID();
	}

	public String getSDKUserID() {
		return delegate.getSDKUserID();
	}

	public String getCurrentChannelName() {
		return delegate.getCurrentChannelName();
	}

	public String getCurrentChannelSubName() {
		return delegate.getCurrentChannelSubName();
	}

	public String getSDKVersionCode() {
		return delegate.getSDKVersionCode();
	}

	public String getSDKExtension() {
		return delegate.getSDKExtension();
	}

	public Application getApplication() {
		return delegate.getApplication();
	}

	public String getAppKey() {
		return delegate.getAppKey();
	}

	public int getAppID() {
		return delegate.getAppID();
	}
	
	public String getCommonInfo() {
		return delegate.getCommonInfo();
	}	
	
	public Boolean isDebug() {
		return delegate.isDebug();
	}

	public Boolean isTestChannel() {
		return delegate.isTestChannel();
	}

	public void setSDKListener(IJoySDKListener listener) {
		delegate.setSDKListener(listener);
	}

	public void setActivityCallback(IActivityCallback callback) {
		delegate.setActivityCallback(callback);
	}

	/**
	 * Posts init to the main thread through InitTask rather than calling the delegate directly, as
	 * do the result, switch, login and logout reports below.
	 */
	public void init(Activity context) {
		runOnMainThread(new InitTask(this, context));
	}

	/**
	 * Channel adapters report numbered result codes here; for example, ChaChaSDK sends 1 after a
	 * successful init and 10 after a successful purchase. The code and message are handed to
	 * ResultTask and run through runOnMainThread.
	 */
	public void onResult(int code, String msg) {
		runOnMainThread(new ResultTask(this, code, msg));
	}

	public void onSwitchAccount(String data) {
		runOnMainThread(new SwitchAccountTask(this, data));
	}

	public void onLoginResult(String result) {
		runOnMainThread(new LoginResultTask(this, result));
	}

	public void onLogout() {
		runOnMainThread(new LogoutTask(this));
	}

	public void exitSDK() {
		delegate.exitSDK();
	}
	
	public String getAuthURL() {
		return delegate.getAuthURL();
	}
	
	public String getReportURL() {
		return delegate.getReportURL();
	}
	
	public JoySDKParams getSDKParams() {
		return delegate.getSDKParams();
	}
	
	public boolean isAuth() {
		return delegate.isAuth();
	}
	
	public JoyToken getUToken() {
		return delegate.getUToken();
	}
	
	public Bundle getMetaData() {
		return delegate.getMetaData();
	}
	
	/**
	 * Every posted task passes through here, so the delegate decides which thread actually runs
	 * it.
	 */
	public void runOnMainThread(Runnable runnable) {
		delegate.runOnMainThread(runnable);
	}
	
	/**
	 * 上传游戏在线时间
	 * @param roleId 角色ID
	 * @param onlineTime 在线时间
	 */
	public boolean pushOnlineTime(String roleId,String onlineTime) {
		// Bypasses the delegate and returns JoyAddiction's answer directly.
		return JoyAddiction.getInstance().pushOnlineTime(roleId, onlineTime);
	}
}
