/*
 * Holds process-wide SDK state in a lazily created singleton: the Application and current Activity
 * that callers set, a user token, the developer parameters read from an asset properties file, and
 * the manifest meta-data Bundle. init must run before getSDKParams returns anything but null. The
 * meta-data getters work before init because the constructor starts with an empty Bundle.
 */
package com.melsalia.mixsdk.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.melsalia.mixsdk.model.JoySDKParams;
import com.melsalia.mixsdk.utils.JoyTools;
import com.melsalia.mixsdk.verify.JoyToken;

import java.util.Map;

public class AppContext {
	
	private static AppContext m_instance;

	private AppContext() {
		// With an empty Bundle, hasMetaData answers false and getMetaString answers null, rather
		// than failing when init never ran or found no meta-data.
		m_metaData = new Bundle();
	}

	public static AppContext getInstance() {
		if (m_instance == null)
			m_instance = new AppContext();
		return m_instance;
	}

	private Application m_app;
	private Activity m_act;
	private static final String DEVELOPER_CONFIG_FILE = "joy_developer_config.properties";

	private Bundle m_metaData;			//基础配置
	private JoyToken m_token;			//用户token
	
	
	public void setApplication(Application app)
	{
		m_app = app;
	}
	
	public void init(Context context)
	{
		// Any failure is only printed. If the asset read throws, the developer config keeps its
		// old value, which is null on the first call, and the meta-data Bundle is left unchanged.
		try
		{
			//读取开发者配置
			Map<String, String> developerConfig = JoyTools.getAssetDeveloperConfig(context, DEVELOPER_CONFIG_FILE);
			m_developerConfig = new JoySDKParams(developerConfig);

			//读取基础配置
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo != null && appInfo.metaData != null)
			{
				m_metaData = appInfo.metaData;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public void setToken(JoyToken token)
	{
		m_token = token;
	}
	
	public boolean hasMetaData(String key)
	{
		return m_metaData.containsKey(key);
	}

	public String getMetaString(String key)
	{
		return m_metaData.getString(key);
	}

	public Bundle getMetaData()
	{
		return m_metaData;
	}

	public JoyToken getToken()
	{
		return m_token;
	}

	/**
	 * 获得当前Activity
	 */
	public Activity getActivity()
	{
		return m_act;
	}
	
	/**
	 * 获得应用上下文
	 */
	public Application getApplication()
	{
		return m_app;
	}

	private JoySDKParams m_developerConfig;		//开发者配置

	/**
	 * 获取开发者配置
	 */
	public JoySDKParams getSDKParams()
	{
		return m_developerConfig;
	}

	public void setActivity(Activity act)
	{
		m_act = act;
	}
}
