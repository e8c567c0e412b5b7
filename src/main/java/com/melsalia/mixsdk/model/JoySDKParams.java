/*
 * Wraps developer config key/value pairs with typed reads. A null map becomes an empty one, so
 * every read of an absent key sees null.
 */
package com.melsalia.mixsdk.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 开发者配置（joy_developer_config.properties）
 */
public class JoySDKParams {

    private final Map<String, String> configs;

    public JoySDKParams(Map<String, String> configs) {
        this.configs = configs == null ? new HashMap<String, String>() : configs;
    }

    public String getString(String key) {
        return configs.get(key);
    }

    public int getInt(String key) {
        String value = getString(key);
        // Absent keys give 0. Text is trimmed, so " 42 " gives 42, and non-numeric text throws
        // NumberFormatException.
        return value == null ? 0 : Integer.parseInt(value.trim());
    }

    public Boolean getBoolean(String key) {
        String value = getString(key);
        // Absent keys give null; any text other than true, in any case, gives false.
        return value == null ? null : Boolean.valueOf(value.trim());
    }

    public String getGameName() {
        return getString("JOY_GAME_NAME");
    }
}
