/*
 * Stand-in for the QuickGame channel SDK (sign-in and billing), which can't be had here: only the members XCSdkHelper calls.
 */
package com.quickgame.android.sdk.utils.log;

public class QGLog {
    public static boolean debug;

    public static void setDebugMod(boolean debugMod) {
        debug = debugMod;
    }
}
