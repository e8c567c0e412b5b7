/*
 * Reacts to TrackSDK's start result: code 101 flushes the cached events into it, and code 102
 * marks init as failed so that later saves are dropped.
 */
package com.melsalia.mixsdk.track;

import com.melsalia.track.listener.ISDKListener;

class TrackManagerListener implements ISDKListener {
	final TrackManager manager;
	TrackManagerListener(TrackManager manager) {
		this.manager = manager;
	}
	@Override
	public void onResult(int code, String msg) {
		if(code == 101){//初始化成功
			manager.flushCache();
		}else if(code == 102){//初始化失败
			TrackManager.initState = InitState.initFailure;
		}
	}
}
