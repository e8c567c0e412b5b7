/*
 * Holds the process-wide application and init config behind a lazily created singleton, and
 * derives the log report URL and the library version from them. Callers must set the application
 * and the config before any code that reads them runs.
 */
package com.melsalia.track.config;

import android.app.Application;

/**
 * TrackSDK全局配置
 */
public class ConfigManager {

    private static final String LIB_VERSION = "1.0.0";
    private static final String POST_URL_QA = "http://log-api-qa.tracklog.example/log/android";
    private static final String POST_URL_RELEASE = "http://log-api.tracklog.example/log/android";

    private static ConfigManager instance;
    private Application application;
    private InitConfig initConfig;

    private ConfigManager() {
    }

    /**
     * Synchronized so that two threads asking at once share one instance.
     */
    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public InitConfig getInitConfig() {
        return initConfig;
    }

    public void setInitConfig(InitConfig initConfig) {
        this.initConfig = initConfig;
    }

    /**
     * The default log report URL, QA or release by the init config's debug flag.
     */
    public String getPostUrl() {
        // A missing config counts as release, so the release URL is used until setInitConfig is
        // called.
        return initConfig != null && initConfig.isDebug() ? POST_URL_QA : POST_URL_RELEASE;
    }

    public String getLibVersion() {
        return LIB_VERSION;
    }
}
