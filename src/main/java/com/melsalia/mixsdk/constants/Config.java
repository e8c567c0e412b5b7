package com.melsalia.mixsdk.constants;

/**
 * 版本号配置类
 */
public class Config {
    /**
     * SDK 版本名称
     */
    public static final String version_name = "V1.7.0.220526";

    /**
     * SDK 版本号
     */
    public static final int version_code = 10016;
}
