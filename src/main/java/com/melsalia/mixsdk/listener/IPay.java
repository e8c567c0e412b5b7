/*
 * Plugin contract that starts a payment from a PayParams.
 */
package com.melsalia.mixsdk.listener;

import com.melsalia.mixsdk.model.PayParams;

/**
 * 支付插件接口
 */
public interface IPay extends IPlugin {
    void pay(PayParams params);
}
