/*
 * Plugin that records named events with their data and has a separate post step.
 */
package com.melsalia.mixsdk.listener;

import java.util.Map;

/**
 * 日志埋点插件接口
 */
public interface ILogTrack extends IPlugin {
    void track(String method, Map<String, Object> data);

    void post();
}
