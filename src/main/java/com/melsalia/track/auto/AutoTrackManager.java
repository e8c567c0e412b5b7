/*
 * Starts the built-in lifecycle and crash tracking when the InitConfig system event switch is on;
 * otherwise it only logs a warning. TrackSDKImpl.init calls startTracking after storing the
 * configuration, which getInitConfig reads here.
 */
package com.melsalia.track.auto;

import com.melsalia.track.config.ConfigManager;
import com.melsalia.track.utils.LogUtils;

/**
 * 自动事件跟踪管理器.
 */
public class AutoTrackManager
{

    private static AutoTrackManager sInstance;

    private AutoTrackManager()
    {
    }

    public static AutoTrackManager getInstance()
    {
        if (sInstance == null) {
            sInstance = new AutoTrackManager();
        }
        return sInstance;
    }

    /**
     * 开启内部自动跟踪事件
     */
    public void startTracking()
    {
        if(ConfigManager.getInstance().getInitConfig().isSystemEventSwitch()){
            // lifecycle
            AppLifecycleTracker.getInstance().enable();
            //crash
            CrashTracker.getInstance().enable();
        } else{
            LogUtils.printWarn("AutoTrackManager", "autoTrack","内部追踪事件关闭！！！");
        }
    }

}
