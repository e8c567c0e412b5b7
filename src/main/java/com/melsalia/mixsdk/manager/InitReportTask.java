/*
 * Sends one startup report on a background thread. It signs the app and channel identifiers and
 * posts them with device data to the report URL. It then copies the minor-play settings from the
 * reply into static fields of Constants, where other code reads them.
 */
package com.melsalia.mixsdk.manager;

import android.text.TextUtils;

import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.constants.Constants;
import com.melsalia.mixsdk.utils.DeviceInfoUtils;
import com.melsalia.mixsdk.utils.EncryptUtils;
import com.melsalia.mixsdk.utils.JoyHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class InitReportTask implements Runnable {
    final SdkServiceManager manager;

    InitReportTask(SdkServiceManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            Map<String, String> para = new HashMap<>();
            String appId = String.valueOf(JoySDK.getInstance().getAppID());
            String appKey = String.valueOf(JoySDK.getInstance().getAppKey());
            String channelId = String.valueOf(JoySDK.getInstance().getCurrChannel());
            String subChannelId = String.valueOf(JoySDK.getInstance().getCurrChannelSub());
            // The four values are joined with no separator, in this fixed order, before hashing.
            // For example, app id 1001, channel 5, sub-channel 0 and key "k" hash the string
            // "100150k", so reordering them changes the signature.
            String signStr = appId + channelId + subChannelId + appKey;
            String signature = EncryptUtils.md5(signStr);
            para.put("appID", appId);
            para.put("channelID", channelId);
            para.put("subChannelID", subChannelId);
            para.put("signature", signature);
            para.put("commonData", DeviceInfoUtils.getCommonData(JoySDK.getInstance().getContext(), false, Constants.initUniqueID));

            String result = new JoyHttpUtils().httpPostByConnect(JoySDK.getInstance().getReportURL(), para);
            JSONObject response = new JSONObject(result);
            // getJSONObject throws when "data" is absent. The catch below then skips every
            // assignment, and the Constants fields keep their earlier values.
            JSONObject data = response.getJSONObject("data");
            // optInt gives 0 for a missing key, so an absent flag reads as false.
            Constants.underAgeLogin = (data.optInt("underAgeLogin") == 1);
            Constants.isHoliday = (data.optInt("isHoliday") == 1);
            // An empty or missing start or end time falls back to a window of 20:00 to 21:00, and
            // missing tips fall back to the default text.
            Constants.underAgeStartTime = TextUtils.isEmpty(data.optString("underAgeStartTime")) ? "20:00" : data.optString("underAgeStartTime");
            Constants.underAgeEndTime = TextUtils.isEmpty(data.optString("underAgeEndTime")) ? "21:00" : data.optString("underAgeEndTime");
            Constants.underAgeTimeTips = TextUtils.isEmpty(data.optString("timeTips")) ? Constants.TEENAGER_BETWEEN_TIME_TIPS : data.optString("timeTips");
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }
}
