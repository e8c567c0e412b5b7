/*
 * Reads the app's label, version name and package name from the package manager, returning ""
 * instead of failing when a lookup throws.
 */
package com.melsalia.track.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

public class AppInfo {

    public static String getAppName(Context context) {
        try {
            return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A package without a versionName gives "" rather than null.
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getBundleId(Context context) {
        return context.getPackageName();
    }
}
