/*
 * Maps plugin type ids to implementation class names and creates the plugins by reflection.
 * initContext parses the plugin XML asset once and fills in default user, pay and anti-addiction
 * classes for any missing id. startPlugins then loads every configured id and calls init on the
 * user, pay and anti-addiction front ends. Loaded plugins are cached per id, so each id is created
 * at most once.
 */
package com.melsalia.mixsdk.manager;

import android.app.Activity;
import android.content.Context;
import android.util.Xml;

import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.constants.Constants;
import com.melsalia.mixsdk.listener.IAddiction;
import com.melsalia.mixsdk.listener.IPlugin;
import com.melsalia.mixsdk.plugin.JoyAddiction;
import com.melsalia.mixsdk.plugin.JoyPay;
import com.melsalia.mixsdk.plugin.JoyUser;
import com.melsalia.mixsdk.utils.JoyTools;

import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

import org.xmlpull.v1.XmlPullParser;

public class PluginManager {

	private static PluginManager m_instance;
	private static final String PLUGIN_CONFIG_FILE = "joy_plugin_config.xml";

	private PluginManager() {
		m_plugins = new HashMap<>();
	}

	public static PluginManager getInstance() {
		if (m_instance == null)
			m_instance = new PluginManager();
		return m_instance;
	}

	/**
	 * Stays null until initContext finds the asset and is never rebuilt afterwards. While it is
	 * null, loadPlugin and startPlugins do nothing.
	 */
	private Map<Integer, String> m_pluginClassNames; // 插件配置
	private Map<Integer, IPlugin> m_plugins; // 插件

	/**
	 * 如果没有配置，则添加默认插件（1：用户，2：支付，8：防沉迷）
	 * 
	 */
	private void addDefaultPlugins() {
		if (!m_pluginClassNames.containsKey(Constants.PLUGIN_TYPE_USER)) {
			m_pluginClassNames.put(Constants.PLUGIN_TYPE_USER, "com.melsalia.mixsdk.defaultchannel.SimpleDefaultUser");
		}
		if (!m_pluginClassNames.containsKey(Constants.PLUGIN_TYPE_PAY)) {
			m_pluginClassNames.put(Constants.PLUGIN_TYPE_PAY, "com.melsalia.mixsdk.defaultchannel.SimpleDefaultPay");
		}
		if (!m_pluginClassNames.containsKey(Constants.PLUGIN_TYPE_ADDICTION)) {
			m_pluginClassNames.put(Constants.PLUGIN_TYPE_ADDICTION, IAddiction.DEFAULT_PLUGIN);
		}

	}

	/**
	 * 按插件类型ID和实现类名加载插件
	 */
	public void loadPlugin(int id, String clsName) {
		if (m_pluginClassNames == null || m_pluginClassNames.isEmpty())
			return;
		try {
			// Only ids present in the configuration load, but the class comes from the clsName
			// argument rather than the map. An id that is already cached is left alone.
			if (m_pluginClassNames.containsKey(id)) {
				if (!m_plugins.containsKey(id)) {
					// Requires a constructor declared with a single Activity parameter. A missing
					// class or constructor is printed, and the id stays unloaded, so hasPlugin
					// keeps returning false for it.
					Constructor<?> cons = Class.forName(clsName).getDeclaredConstructor(Activity.class);
		            IPlugin plugin = (IPlugin) cons.newInstance(JoySDK.getInstance().getContext());
					m_plugins.put(id, plugin);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断是否已加载某个ID的插件
	 */
	public boolean hasPlugin(int id) {
		if (m_plugins == null || m_plugins.isEmpty())
			return false;
		else
			return m_plugins.containsKey(id);
	}

	/**
	 * 获取已加载的某个ID的插件
	 */
	public IPlugin getPlugin(int id) {
		if (hasPlugin(id)) {
			return m_plugins.get(id);
		} else
			return null;
	}

	/**
	 * 按配置文件读取插件配置
	 * 
	 * @param context
	 *            获取到的Context
	 */
	public void initContext(Context context) {
		String infos = JoyTools.getAssetConfigs(context, PLUGIN_CONFIG_FILE);
		if (infos != null) {
			// A later call returns here once the map exists, so the first asset parsed wins.
			if (m_pluginClassNames != null)
				return;
			m_pluginClassNames = new HashMap<>();
			try {
				XmlPullParser xmlPar = Xml.newPullParser();
				xmlPar.setInput(new StringReader(infos));
				int evt = xmlPar.getEventType();
				while (evt != XmlPullParser.END_DOCUMENT) {
					if (evt == XmlPullParser.START_TAG) {
						String tagName = xmlPar.getName();
						if ("plugin".equalsIgnoreCase(tagName)) {
							// Attributes are read by position, not by name. If a plugin tag's
							// attributes are "a.B" then "2", type 2 maps to class a.B. A
							// non-numeric second attribute ends parsing at that tag.
							int id = Integer.parseInt(xmlPar.getAttributeValue(1));
							String name = xmlPar.getAttributeValue(0);
							m_pluginClassNames.put(id, name);
						}
					}
					evt = xmlPar.next();
				}
			} catch (Exception xe) {
				xe.printStackTrace();
			}
			addDefaultPlugins();
			// Does nothing when the configuration lists no log-track id, because loadPlugin
			// requires the id to be present in the map.
			loadPlugin(Constants.PLUGIN_TYPE_LOG_TRACK, m_pluginClassNames.get(Constants.PLUGIN_TYPE_LOG_TRACK));
		}
	}

	/**
	 * 获取已加载插件的类名
	 * 
	 * @param id
	 *            插件接口Id
	 * @return 插件类名，没有加载插件则为“”
	 */
	public String getPluginClassName(int id) {
		if (hasPlugin(id)) {
			return m_plugins.get(id).getClass().getCanonicalName();
		} else {
			return "";
		}
	}

	/**
	 * 开启配置的插件
	 */
	public void startPlugins() {
		if (m_pluginClassNames == null || m_pluginClassNames.isEmpty())
			return;

		for (Entry<Integer, String> entry : m_pluginClassNames.entrySet()) {
			loadPlugin(entry.getKey(), entry.getValue());
		}
		JoyUser.getInstance().init();
		JoyPay.getInstance().init();
		JoyAddiction.getInstance().init();
	}

	public Map<Integer, IPlugin> getPlugins() {
		// Returns null rather than an empty map when nothing is loaded. Otherwise it returns the
		// live cache itself.
		if (m_plugins == null || m_plugins.isEmpty()) {
			return null;
		} else {
			return m_plugins;
		}
	}

}
