/*
 * Writes SDK log lines to Android Log, using the tag "LogSDK#" plus the given tag and the message
 * "method->text". logError and logDebug print only while debug is enabled, and the print methods
 * always print.
 */
package com.melsalia.track.utils;

import android.util.Log;

import com.melsalia.track.config.ConfigManager;

public class LogUtils {

    public static void logError(String tag,String methodName, String text) {
        if (isDebugEnabled()) {
            printError(tag,methodName, text);
        }
    }

    public static void logDebug(String tag,String methodName, String text) {
        if (isDebugEnabled()) {
            printDebug(tag,methodName, text);
        }
    }

    private static boolean isDebugEnabled() {
        // Until an init config exists, debug counts as enabled, so messages logged before
        // initialisation are printed.
        if(ConfigManager.getInstance().getInitConfig() == null){
            return true;
        }else{
            return ConfigManager.getInstance().getInitConfig().isDebug();
        }
    }

    public static void printError(String tag,String methodName, String text) {
        Log.e("LogSDK#" + tag, methodName + "->" + text);
    }

    public static void printWarn(String tag,String methodName, String text){
        Log.w("LogSDK#" + tag, methodName + "->" + text);
    }

    public static void printDebug(String tag,String methodName, String text) {
        Log.d("LogSDK#" + tag, methodName + "->" + text);
    }

}
