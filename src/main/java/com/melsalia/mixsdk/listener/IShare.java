/*
 * Plugin contract that shares using a ShareParams.
 */
package com.melsalia.mixsdk.listener;

import com.melsalia.mixsdk.model.ShareParams;

/**
 * 分享插件接口
 */
public interface IShare extends IPlugin {
    void share(ShareParams params);
}
