/*
 * Gives the game one shared entry point to the user and login plugin. The single instance is
 * created on first access. init wraps the plugin in a UserHandler proxy, and building that handler
 * also records an init tracking event and opens the login notice activity. login refuses to start
 * before channel init finishes or while a login is already running, then records the login state
 * and a new event ID. submitExtraData forwards player data and also reports roles for data type 3.
 */
package com.melsalia.mixsdk.plugin;

import android.text.TextUtils;

import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.constants.Constants;
import com.melsalia.mixsdk.constants.JoyStatus;
import com.melsalia.mixsdk.constants.JoyStatusLogin;
import com.melsalia.mixsdk.listener.IUser;
import com.melsalia.mixsdk.manager.PluginManager;
import com.melsalia.mixsdk.manager.SdkServiceManager;
import com.melsalia.mixsdk.model.UserExtraData;
import com.melsalia.mixsdk.proxy.UserHandler;
import com.melsalia.mixsdk.utils.JoyTools;

import java.lang.reflect.Proxy;

/**
 * 用户
 */
public class JoyUser {

	private IUser user;

	private static JoyUser instance;

	private JoyUser() {}

	public static JoyUser getInstance() {
		if (instance == null) {
			instance = new JoyUser();
		}
		return instance;
	}

	public void exit() {
		user.exit();
	}

	public String getSdkExt() {
		// Before init this returns an empty string rather than null.
		if (user == null) {
			return "";
		}
		return user.getsdkExtension();
	}

	public void init() {
		IUser plugin = (IUser) PluginManager.getInstance().getPlugin(Constants.PLUGIN_TYPE_USER);
		// Creating the handler has side effects: it tracks init and starts the notice activity.
		// Each call to init repeats both.
		UserHandler handler = new UserHandler(plugin);
		user = (IUser) Proxy.newProxyInstance(plugin.getClass().getClassLoader(), plugin.getClass().getInterfaces(), handler);
	}

	public boolean isSupport(String method) {
		if (user == null)
			return false;
		return user.isSupportMethod(method);
	}

	public void login() {
		// Not yet initialized: reports code 5 with a message and returns without touching the
		// login state.
		if (!JoyStatus.getInstance().hasInitialized()) {
			JoySDK.getInstance().onResult(5, "渠道初始化未完成");
			return;
		}
		// While JoyStatus reports a login in progress, further calls return silently, so repeated
		// taps start only one login.
		if (JoyStatus.getInstance().isLoggingIn()) {
			return;
		}
		// The state is set before the plugin call, so a second login() made while the plugin is
		// working is ignored by the check above.
		JoyStatus.getInstance().setJoyStatus(JoyStatusLogin.CallLogin);

		Constants.loginUniqueID = JoyTools.buildEventUniqueID();

		user.login();
	}

	public void logout() {
		user.logout();
	}

	public void setFloatStatus(int visible) {
		// Safe to call before init: with no proxy the request is ignored.
		if (user == null)
			return;
		user.setFloatStatus(visible);
	}

	public void showAccountCenter() {
		user.showAccountCenter();
	}

	public void submitExtraData(UserExtraData userExtraData) {
		try {
			// The player ID is generated only while it is empty, so later submissions reuse the
			// same ID.
			if (TextUtils.isEmpty(Constants.playerUniqueID)) {
				Constants.playerUniqueID = JoyTools.buildEventUniqueID();
			}
			user.submitExtraData(userExtraData);

			// Only data type 3 is also sent to SdkServiceManager.reportRole, and only after the
			// plugin call returns without throwing.
			if (userExtraData.getDataType() == 3) {
				SdkServiceManager.getInstance().reportRole(userExtraData);
			}
		} catch (Exception e) {
			// Any exception, including a failure inside the proxied plugin call, is printed and
			// swallowed, so callers never see a failure.
			e.printStackTrace();
		}
	}

	public void switchLogin() {
		user.switchLogin();
	}
}
