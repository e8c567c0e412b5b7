/*
 * Plugin contract for reporting a role's online time and its behaviour data.
 */
package com.melsalia.mixsdk.listener;

import com.melsalia.mixsdk.model.BehaviorParams;

/**
 * 防沉迷插件接口
 */
public interface IAddiction extends IPlugin {
    /**
     * Class name of the default implementation.
     */
    String DEFAULT_PLUGIN = "com.melsalia.mixsdk.impl.DefaultAddiction";

    boolean pushOnlineTime(String roleId, String onlineTime);

    void reportBehavior(BehaviorParams params);
}
