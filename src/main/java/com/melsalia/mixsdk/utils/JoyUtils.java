package com.melsalia.mixsdk.utils;

import android.app.Activity;

import org.json.JSONObject;

import java.util.Map;

public class JoyUtils {

    public static String createJsonDataFormHashMap(Map<String, String> data) {
        return new JSONObject(data).toString();
    }

    /**
     * Finishes the activity and ends the process, as a confirmed channel exit does.
     */
    public static void exitSDK(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
