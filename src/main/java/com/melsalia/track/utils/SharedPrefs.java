/*
 * Singleton wrapper over the private "LogSDK" SharedPreferences file. getInstance opens the file
 * lazily through ConfigManager's Application, so that Application must be set before the first
 * call, and the instance methods rely on getInstance having run. Writes use commit, which blocks
 * until saved.
 */
package com.melsalia.track.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melsalia.track.config.ConfigManager;

public class SharedPrefs {
    private static SharedPreferences prefs;
    private static SharedPrefs instance = new SharedPrefs();
    private SharedPrefs() {
    }
    public static SharedPrefs getInstance() {
        if (prefs == null) {
            prefs = ConfigManager.getInstance().getApplication().getSharedPreferences("LogSDK", Context.MODE_PRIVATE);
        }
        return instance;
    }
    public void putString(String key, String value) {
        // The remove and the put are committed separately, so a reader between the two commits
        // sees the key missing.
        prefs.edit().remove(key).commit();
        prefs.edit().putString(key, value).commit();
    }
    public void putLong(String key, long value) {
        prefs.edit().remove(key).commit();
        prefs.edit().putLong(key, value).commit();
    }
    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }
    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public String getUuid(){
       // Returns "" when no UUID has been stored yet.
       return prefs.getString("logsdk_uuid","");
    }

    public void setUuid(String value){
        prefs.edit().putString("logsdk_uuid",value).commit();
    }

}
