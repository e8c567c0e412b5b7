/*
 * Gives the game one shared entry point to the payment plugin registered under the pay plugin
 * type. The single instance is created on first access. init wraps the plugin in a dynamic proxy
 * driven by PayHandler. pay validates the SDK state and the input, stamps a new payment event ID
 * into Constants, and then calls through the proxy, which drops unsupported calls and otherwise
 * logs and tracks them.
 */
package com.melsalia.mixsdk.plugin;

import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.constants.Constants;
import com.melsalia.mixsdk.constants.JoyStatus;
import com.melsalia.mixsdk.listener.IPay;
import com.melsalia.mixsdk.manager.PluginManager;
import com.melsalia.mixsdk.model.PayParams;
import com.melsalia.mixsdk.proxy.PayHandler;
import com.melsalia.mixsdk.utils.JoyTools;

import java.lang.reflect.Proxy;

/**
 * 支付
 */
public class JoyPay {

	private IPay pay;

	private static JoyPay instance;

	private JoyPay() {}

	public static JoyPay getInstance() {
		if (instance == null) {
			instance = new JoyPay();
		}
		return instance;
	}

	public void init() {
		IPay plugin = (IPay) PluginManager.getInstance().getPlugin(Constants.PLUGIN_TYPE_PAY);
		PayHandler handler = new PayHandler(plugin);
		// The proxy exposes only the interfaces the plugin class declares directly, so the IPay
		// cast needs the plugin class itself to list IPay.
		pay = (IPay) Proxy.newProxyInstance(plugin.getClass().getClassLoader(), plugin.getClass().getInterfaces(), handler);
	}

	public boolean isSupport(String method) {
		if (pay == null)
			return false;
		return pay.isSupportMethod(method);
	}

	/**
	 * Three checks run in order, and the first that fails reports code 11 with its message through
	 * JoySDK.onResult and stops: channel initialization finished, params not null, network
	 * available. For example, with null params and no network, only the null-params message is
	 * sent.
	 */
	public void pay(PayParams params) {
		if (!JoyStatus.getInstance().hasInitialized()) {
			JoySDK.getInstance().onResult(11, "渠道初始化未完成");
			return;
		}
		if (params == null) {
			JoySDK.getInstance().onResult(11, "支付参数为空");
			return;
		}
		if (!JoyTools.isNetworkAvailable(JoySDK.getInstance().getContext())) {
			JoySDK.getInstance().onResult(11, "网络不可用，请检查网络设置");
			return;
		}
		// A fresh ID is written only after all checks pass, so rejected calls leave the previous
		// payUniqueID in place.
		Constants.payUniqueID = JoyTools.buildEventUniqueID();

		// Goes through PayHandler: if the plugin does not support pay, nothing happens; otherwise
		// the call is logged and tracked first.
		pay.pay(params);
	}
}
