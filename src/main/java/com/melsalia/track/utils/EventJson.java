/*
 * Builds the JSON array of events carried in each upload body. Each TrackParams becomes one object
 * that combines device facts from DeviceInfo and EmulatorDetector, app facts from AppInfo, game
 * and SDK settings from ConfigManager's init config, and the event's own fields and properties. A
 * null or empty list yields an empty array. Because one try wraps the whole loop, an exception on
 * any event stops it there, and the objects already added are still returned without an error
 * reaching the caller.
 */
package com.melsalia.track.utils;

import android.app.Application;
import android.text.TextUtils;

import com.melsalia.track.bean.TrackParams;
import com.melsalia.track.config.ConfigManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventJson {

    public static JSONArray buildEventArray(List<TrackParams> eventParams) {
        JSONArray array = new JSONArray();
        try {
            if (eventParams != null && eventParams.size() > 0) {
                for (TrackParams params : eventParams) {


                    JSONObject object = new JSONObject();
                    Application context = ConfigManager.getInstance().getApplication();

                    // org.json's put removes a key whose value is null, so null fields such as an
                    // unset account ID are left out rather than sent as null.
                    object.put("#distinct_id",DeviceInfo.getDistinctId(context));
                    object.put("#account_id",params.getAccountID());
                    object.put("#event_time",params.getEventTime());
                    object.put("#zone_offset",params.getZoneOffset());

                    object.put("#brand",DeviceInfo.getBrand());
                    object.put("#manufacturer",DeviceInfo.getManufacturer());
                    object.put("#model",DeviceInfo.getModel());
                    object.put("#os",2);
                    object.put("#os_version",DeviceInfo.getOsVersion());
                    object.put("#screen_height",DeviceInfo.getScreenHeight(context));
                    object.put("#screen_width",DeviceInfo.getScreenWidth(context));
                    object.put("#screen_orientation",DeviceInfo.getScreenOrientation(context));
                    object.put("#carrier",DeviceInfo.getCarrier(context));
                    object.put("#network_type",DeviceInfo.getNetworkType(context));
                    object.put("#system_language",DeviceInfo.getSystemLanguage());
                    object.put("#imei",DeviceInfo.getImei(context));
                    object.put("#is_emulator",EmulatorDetector.isEmulator(context));
                    object.put("#supported_abis",DeviceInfo.getSupportedAbis());

                    object.put("#app_name",AppInfo.getAppName(context));
                    object.put("#app_version",AppInfo.getAppVersion(context));
                    object.put("#bundle_id",AppInfo.getBundleId(context));
                    object.put("#game_name",ConfigManager.getInstance().getInitConfig().getGameName());
                    // The two version keys are left out entirely, not sent empty, when the init
                    // config holds null or "" for them.
                    if(!TextUtils.isEmpty(ConfigManager.getInstance().getInitConfig().getJoySDKVersion())){
                        object.put("#joy_sdk_version",ConfigManager.getInstance().getInitConfig().getJoySDKVersion());
                    }
                    if(!TextUtils.isEmpty(ConfigManager.getInstance().getInitConfig().getChannelSDKVersion())){
                        object.put("#channel_sdk_version",ConfigManager.getInstance().getInitConfig().getChannelSDKVersion());
                    }
                    object.put("#lib","android");
                    object.put("#lib_version",ConfigManager.getInstance().getLibVersion());
                    object.put("#lib_method",1);
                    object.put("#lib_detail",params.getCodeWhere());

                    object.put("#event",params.getEventName());
                    object.put("#event_type","track");
                    // The project name gets an "-android" suffix, so "demo" becomes
                    // "demo-android", and a null project becomes "null-android" through string
                    // concatenation.
                    object.put("#project",params.getProject() + "-android");
                    object.put("#log_level",params.getEventLevel());

                    object.put("#sub_event",params.getSubEventName());
                    object.put("#sub_event_desc",params.getSubEventDesc());
                    // If getEventContent() returns null, the NullPointerException falls to the
                    // outer catch and ends the loop for this and every later event.
                    object.put("#event_content",params.getEventContent().toString());


                    object.put("properties", params.getEventProperties());


                    // An object is appended only after all its fields were put, so the array never
                    // holds a half-built event.
                    array.put(object);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return array;
    }
}
