/*
 * Receives the game Application's attach, create and configuration-change steps, forwarded by a
 * proxy.
 */
package com.melsalia.mixsdk.listener;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 游戏Application的代理回调
 */
public interface IApplicationListener {
    void onProxyAttachBaseContext(Context base);

    void onProxyCreate();

    void onProxyConfigurationChanged(Configuration config);
}
