/*
 * Runs on its own thread to replay the events buffered before initialization into the tracking
 * store, then requests an upload.
 */
package com.melsalia.mixsdk.track;

import com.melsalia.track.TrackSDK;
import com.melsalia.track.bean.TrackParams;

class CacheFlushThread extends Thread {
	final TrackManager manager;
	CacheFlushThread(TrackManager manager) {
		this.manager = manager;
	}
	public void run(){
		TrackParams currParams = null;
		for (int i = 0; i < TrackManager.cachedParams.size(); i++) {

			currParams = TrackManager.cachedParams.get(i);

			// Switches are read at replay time, so a cached event whose category is now disabled
			// is skipped.
			if(!manager.isEventEnabled(currParams.getEventName())){
				continue;
			}

			TrackSDK.getInstance().save(currParams); //保存缓存的数据

		}
		manager.post();
	}
}
