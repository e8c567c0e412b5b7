/*
 * Collects device and report data for SDK requests: device ids and network type, which server
 * address to use in debug mode, and the common JSON for a report. That JSON adds the device id, an
 * event id and, when asked for and a token exists, the user ids. Values come from Android
 * settings, the log library's DeviceInfo and JoySDK's current state.
 */
package com.melsalia.mixsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.constants.Constants;
import com.melsalia.mixsdk.track.CommonDataUtils;
import com.melsalia.mixsdk.verify.JoyToken;
import com.melsalia.track.utils.DeviceInfo;

import org.json.JSONObject;

public class DeviceInfoUtils {

    public static String getDeviceId(Context context) {
        // A null context gives an empty string instead of failing.
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null, which is also turned into an empty string.
        return id == null ? "" : id;
    }

    public static String getImei(Context context) {
        return DeviceInfo.getImei(context);
    }

    public static String getNetworkType(Context context) {
        return DeviceInfo.getNetworkType(context);
    }

    /**
     * The common server address: QA in debug mode, else the official one.
     */
    public static String getCommonInfo(Activity activity) {
        return JoySDK.getInstance().isDebug() ? Constants.COMMON_URL_QA : Constants.COMMON_URL_OFFICIAL;
    }

    /**
     * Common data of a report; withUser adds the logged-in user's ids when a token exists.
     */
    public static String getCommonData(Context context, boolean withUser, String uniqueId) {
        try {
            // Starts from the common data JSON; the puts below replace any keys of the same name.
            JSONObject data = new JSONObject(CommonDataUtils.buildCommonData(context));
            data.put("deviceID", getDeviceId(context));
            data.put("uniqueID", uniqueId);
            JoyToken token = JoySDK.getInstance().getUToken();
            // User ids are added only when they are asked for and a token exists; otherwise the
            // report has no uid keys.
            if (withUser && token != null) {
                data.put("uid", token.getUserId());
                data.put("sdkUid", token.getSdkUserId());
            }
            return data.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
