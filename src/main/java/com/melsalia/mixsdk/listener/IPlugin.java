/*
 * Base for plugins, which answer whether they support a named method.
 */
package com.melsalia.mixsdk.listener;

/**
 * 插件基础接口
 */
public interface IPlugin {
    boolean isSupportMethod(String methodName);
}
