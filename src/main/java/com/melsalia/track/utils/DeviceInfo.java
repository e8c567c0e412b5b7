/*
 * Collects device facts for log rows: build fields, screen size and orientation, carrier, network
 * type, language, device id and ABIs. Methods that query system services catch any exception and
 * return "", so a missing service or a refused permission never stops a log.
 */
package com.melsalia.track.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;
import java.util.UUID;

public class DeviceInfo {

    /**
     * A random id made once and kept in the log SDK's preferences.
     */
    public static String getDistinctId(Context context) {
        // Once an id is stored, later calls return it; an empty stored value is replaced by a new
        // random one.
        String uuid = SharedPrefs.getInstance().getUuid();
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SharedPrefs.getInstance().setUuid(uuid);
        }
        return uuid;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getScreenHeight(Context context) {
        // Pixels of the current display metrics, so width and height swap when the screen rotates.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getScreenOrientation(Context context) {
        // Any value other than landscape, including undefined, reports portrait.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? "landscape" : "portrait";
    }

    public static String getCarrier(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing service or a null name gives "".
            String name = manager == null ? null : manager.getNetworkOperatorName();
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * WIFI, MOBILE (by its subtype name), or NONE without a connection.
     */
    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // No active network, or one that is not yet connected, reports NONE.
            if (info == null || !info.isConnected()) {
                return "NONE";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            }
            // For mobile data the subtype name is used, such as "LTE", and the type name when the
            // subtype is empty. A null manager throws and falls into the catch, giving "".
            return TextUtils.isEmpty(info.getSubtypeName()) ? info.getTypeName() : info.getSubtypeName();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * The device id where the app may read it, else "".
     */
    public static String getImei(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager == null ? null : manager.getDeviceId();
            // A null device id becomes ""; a refused read throws and also yields "".
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSupportedAbis() {
        // Joins the ABIs in preference order with commas, for example "arm64-v8a,armeabi-v7a".
        return TextUtils.join(",", Build.SUPPORTED_ABIS);
    }
}
