/*
 * Looks up resource ids by name and type in the calling app's own package, through one private
 * helper that each public method fills with a fixed type.
 */
package com.melsalia.mixsdk.utils;

import android.content.Context;

/**
 * Resource ids by name in the app's package; 0 when there is none.
 */
public class ResourceHelper {

    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * Searches the drawable type, the same as getDrawableId, so both give one id for a name.
     */
    public static int getResourceId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }
}
