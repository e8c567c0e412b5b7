/*
 * Debug and warning logging that joins the method name and the text with an arrow, as "login->ok".
 */
package com.melsalia.mixsdk.utils;

import android.util.Log;

public class LogUtil {

    public static void d(String tag, String method, String text) {
        Log.d(tag, method + "->" + text);
    }

    public static void w(String tag, String method, String text) {
        Log.w(tag, method + "->" + text);
    }
}
