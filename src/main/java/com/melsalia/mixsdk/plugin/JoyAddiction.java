/*
 * Gives the game one shared entry point to the anti-addiction plugin registered under the
 * addiction plugin type. The single instance is created on first access. init fetches the plugin
 * from PluginManager and wraps it in a dynamic proxy driven by AddictionHandler, so pushOnlineTime
 * and reportBehavior are checked against the plugin's isSupportMethod before they reach it. init
 * must run before those two calls. Only isSupport copes with the proxy not yet existing.
 */
package com.melsalia.mixsdk.plugin;

import com.melsalia.mixsdk.constants.Constants;
import com.melsalia.mixsdk.listener.IAddiction;
import com.melsalia.mixsdk.manager.PluginManager;
import com.melsalia.mixsdk.model.BehaviorParams;
import com.melsalia.mixsdk.proxy.AddictionHandler;

import java.lang.reflect.Proxy;

/**
 * 防沉迷
 */
public class JoyAddiction {

	private IAddiction addiction;

	private static JoyAddiction instance;

	private JoyAddiction() {
	}

	public static JoyAddiction getInstance() {
		if (instance == null) {
			instance = new JoyAddiction();
		}
		return instance;
	}

	public void init() {
		IAddiction plugin = (IAddiction) PluginManager.getInstance().getPlugin(Constants.PLUGIN_TYPE_ADDICTION);
		AddictionHandler handler = new AddictionHandler(plugin);
		// getInterfaces lists only the interfaces the plugin's own class declares, so the cast to
		// IAddiction works only when that class itself implements IAddiction.
		addiction = (IAddiction) Proxy.newProxyInstance(plugin.getClass().getClassLoader(), plugin.getClass().getInterfaces(), handler);
	}

	public boolean isSupport(String method) {
		// Before init there is no proxy, so this reports false instead of dereferencing null.
		if (addiction == null)
			return false;
		return addiction.isSupportMethod(method);
	}

	public boolean pushOnlineTime(String roleId, String onlineTime) {
		// If the plugin does not support pushOnlineTime, AddictionHandler answers false here and
		// the plugin is never called.
		return addiction.pushOnlineTime(roleId, onlineTime);
	}

	public void reportBehavior(BehaviorParams params) {
		addiction.reportBehavior(params);
	}
}
