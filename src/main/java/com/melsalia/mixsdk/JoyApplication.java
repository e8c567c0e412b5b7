/*
 * Forwards the application's attach, configuration-change and create events to JoySDK, each after
 * the superclass handler has run.
 */
package com.melsalia.mixsdk;

import android.content.Context;
import android.content.res.Configuration;

import com.melsalia.mixsdk.track.LogTrackApplication;

public class JoyApplication extends LogTrackApplication {

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Called after super, so the base context is already attached when JoySDK receives it.
		JoySDK.getInstance().onAppAttachBaseContext(this, base);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		JoySDK.getInstance().onAppConfigurationChanged(this, newConfig);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		JoySDK.getInstance().onAppCreate(this);

	}

}
