/*
 * Builds a JSON string of app, SDK and channel identifiers that InitThread sends as common_data in
 * the switch request. Failures degrade to empty strings rather than exceptions.
 */
package com.melsalia.mixsdk.track;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.constants.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonDataUtils {

	/**
	 * Returns the host app's versionName, or "" when it is null, empty or the package lookup
	 * throws, so callers never receive null.
	 */
	public static String getVersionName(Context context) {

		try {
			// 获取packagemanager的实例
			PackageManager packageManager = context.getPackageManager();
			// getPackageName()是当前应用的包名
			PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			String version = packInfo.versionName;
			if (version != null && version.length() > 0) {
				return version;
			}
		} catch (Exception e) {
		}

		return "";
	}

	public static String buildCommonData(Context context) {
		// Starts as "" so that a JSONException part-way through yields an empty string rather than
		// a partial object.
		String commonData = "";
		try {
			JSONObject commonDataParam = new JSONObject();
			commonDataParam.put("sdkVersion", "V1.6.0.210908");
			commonDataParam.put("sdkVersionCode", 10015);
			commonDataParam.put("packageVersion", getVersionName(context));
			commonDataParam.put("groupID", "3");
			commonDataParam.put("channelID", String.valueOf(JoySDK.getInstance().getCurrChannel()));
			commonDataParam.put("subChannelID", String.valueOf(JoySDK.getInstance().getCurrChannelSub()));
			commonDataParam.put("platformTag", "acmeplay");
			commonDataParam.put("osType", Constants.ANDROID);
			String apkID = JoySDK.getInstance().getSDKParams().getString("JOY_APK_ID");
			// JSONObject.put with a null value removes the key, so a missing APK id is written as
			// "" to keep the key present.
			commonDataParam.put("apkID", TextUtils.isEmpty(apkID) ? "" : apkID);
			commonDataParam.put("channelVersion", JoySDK.getInstance().getSDKVersionCode());
			commonData = commonDataParam.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return commonData;
	}
}
