/*
 * Carries the settings for starting the log SDK, filled through the nested Builder; checkConfig
 * tells whether the required identifiers are present.
 */
package com.melsalia.track.config;

import android.text.TextUtils;

/**
 * TrackSDK初始化配置
 */
public class InitConfig {

    private String gameName;
    private int appID;
    private int channelID;
    private int subChannelID;
    /**
     * Read by ConfigManager.getPostUrl to choose the QA URL over the release one.
     */
    private boolean debug;
    private String joySDKVersion;
    private String channelSDKVersion;
    private boolean systemEventSwitch;
    private int recordLimitNum;
    private String apkID;

    public boolean checkConfig() {
        // Only appID, channelID and gameName are required: an appID of 0 or a negative channelID
        // fails the check, while subChannelID, the versions and the flags may stay at their
        // defaults.
        return appID > 0 && channelID > 0 && !TextUtils.isEmpty(gameName);
    }

    public String getGameName() {
        return gameName;
    }

    public int getAppID() {
        return appID;
    }

    public int getChannelID() {
        return channelID;
    }

    public int getSubChannelID() {
        return subChannelID;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getJoySDKVersion() {
        return joySDKVersion;
    }

    public String getChannelSDKVersion() {
        return channelSDKVersion;
    }

    public boolean isSystemEventSwitch() {
        return systemEventSwitch;
    }

    public int getRecordLimitNum() {
        return recordLimitNum;
    }

    public static class Builder {
        /**
         * The builder fills one InitConfig in place and build returns that same object, so setters
         * called after build still change the built config, and building twice gives one instance.
         */
        private final InitConfig config = new InitConfig();

        public Builder setGameName(String gameName) {
            config.gameName = gameName;
            return this;
        }

        public Builder setAppID(int appID) {
            config.appID = appID;
            return this;
        }

        public Builder setChannelID(int channelID) {
            config.channelID = channelID;
            return this;
        }

        public Builder setSubChannelID(int subChannelID) {
            config.subChannelID = subChannelID;
            return this;
        }

        public Builder setDebug(Boolean debug) {
            // A null Boolean counts as false, as does never calling this setter.
            config.debug = debug != null && debug;
            return this;
        }

        public Builder setChannelSDKVersion(String version) {
            config.channelSDKVersion = version;
            return this;
        }

        public Builder setSystemEventSwitch(boolean systemEventSwitch) {
            config.systemEventSwitch = systemEventSwitch;
            return this;
        }

        /**
         * Stored as given, with no range check; the value is 0 when the setter is never called.
         */
        public Builder setRecordLimitNum(int recordLimitNum) {
            config.recordLimitNum = recordLimitNum;
            return this;
        }

        public Builder setApkID(String apkID) {
            config.apkID = apkID;
            return this;
        }

        public InitConfig build() {
            return config;
        }
    }
}
