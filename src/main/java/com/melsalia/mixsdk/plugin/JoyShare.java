/*
 * Gives the game one shared entry point to the share plugin. It holds the plugin directly, with no
 * proxy and no support gating on share. When no plugin has been stored, share does nothing and
 * isSupport reports false.
 */
package com.melsalia.mixsdk.plugin;

import com.melsalia.mixsdk.constants.Constants;
import com.melsalia.mixsdk.listener.IShare;
import com.melsalia.mixsdk.manager.PluginManager;
import com.melsalia.mixsdk.model.ShareParams;

/**
 * 分享
 */
public class JoyShare {

	private IShare share;

	private static JoyShare instance;

	private JoyShare() {}

	public static JoyShare getInstance() {
		if (instance == null) {
			instance = new JoyShare();
		}
		return instance;
	}

	private boolean isPluginInited() {
		return share != null;
	}

	public void init() {
		// The plugin is stored as returned. If getPlugin yields null, isPluginInited stays false
		// and every later call is skipped.
		share = (IShare) PluginManager.getInstance().getPlugin(Constants.PLUGIN_TYPE_SHARE);
	}

	public boolean isSupport(String method) {
		return isPluginInited() ? share.isSupportMethod(method) : false;
	}

	public void share(ShareParams params) {
		if (isPluginInited()) {
			share.share(params);
		}
	}
}
