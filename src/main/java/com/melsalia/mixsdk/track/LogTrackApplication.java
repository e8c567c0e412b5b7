/*
 * Starts the switch request when the host app process is created, before any activity runs.
 */
package com.melsalia.mixsdk.track;

import android.app.Application;

public class LogTrackApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		TrackManager.getInstance().init(this);
	}
}
