/*
 * Computes a window size from the display's short and long sides, writes it into the activity's
 * window attributes, and can then copy that size onto a root view. applyOrientation must run
 * before applyRootView, which reads the width and height back from the window.
 */
package com.melsalia.mixsdk.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Sizes a dialog-like activity to a share of the display: wide in landscape, tall in portrait.
 */
public class ScreenHelper {

    /**
     * Using min and max makes the result independent of the current rotation: on a 1080x1920
     * display, landscape gives 1344x918 and portrait gives 972x1152. Only SENSOR_LANDSCAPE counts
     * as landscape; every other value takes the portrait share.
     */
    private static int[] size(Activity activity, int orientation) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            return new int[]{(int) (longSide * 0.7f), (int) (shortSide * 0.85f)};
        }
        return new int[]{(int) (shortSide * 0.9f), (int) (longSide * 0.6f)};
    }

    public static void applyOrientation(Activity activity, int orientation) {
        int[] size = size(activity, orientation);
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.width = size[0];
        params.height = size[1];
        activity.getWindow().setAttributes(params);
    }

    public static void applyRootView(Activity activity, View root) {
        WindowManager.LayoutParams window = activity.getWindow().getAttributes();
        ViewGroup.LayoutParams params = root.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(window.width, window.height);
        } else {
            params.width = window.width;
            params.height = window.height;
        }
        root.setLayoutParams(params);
    }
}
