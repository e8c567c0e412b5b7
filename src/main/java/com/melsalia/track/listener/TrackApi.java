package com.melsalia.track.listener;

import android.app.Application;

import com.melsalia.track.bean.TrackParams;
import com.melsalia.track.config.InitConfig;

/**
 * Declares the tracking SDK's operations: init with an Application and InitConfig, set a listener,
 * save events, and post them, optionally to an explicit URL.
 */
public interface TrackApi {

    void init(Application context, InitConfig initConfig);

    void setSDKListener(ISDKListener listener);

    void post(String uniqueID);

    void postByUrl(String url, String uniqueID);

    void save(TrackParams params);
}
