/*
 * Talks to the SDK servers through one lazily created singleton. requestToken performs a signed
 * getToken post on the calling thread and turns the JSON reply into a JoyToken. reportInit and
 * reportRole each hand their task to a new background thread. An in-memory flag lets reportInit
 * send at most once for this instance.
 */
package com.melsalia.mixsdk.manager;

import android.text.TextUtils;

import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.constants.Config;
import com.melsalia.mixsdk.constants.Constants;
import com.melsalia.mixsdk.model.UserExtraData;
import com.melsalia.mixsdk.utils.BackgroundThread;
import com.melsalia.mixsdk.utils.DeviceInfoUtils;
import com.melsalia.mixsdk.utils.EncryptUtils;
import com.melsalia.mixsdk.utils.JoyHttpUtils;
import com.melsalia.mixsdk.verify.JoyToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SdkServiceManager {
	private static SdkServiceManager instance;
	
	private SdkServiceManager() {
	}
	
	public static SdkServiceManager getInstance() {
		if (instance == null)
			instance = new SdkServiceManager();
		return instance;
	}
	
	private boolean initReported = false;	// 标记是否上报过初始化

	public JoyToken requestToken(String extension)
	{
		// The token starts as a failure carrying a server-error message and is returned unchanged
		// when the reply is empty. Callers therefore always get a non-null token and must check
		// its success flag.
		JoyToken token = new JoyToken("认证服务器错误");
		try {
			JoyHttpUtils httpUtil = new JoyHttpUtils();
			Map<String, String> para = new HashMap<String, String>();

			// The signature covers app id, channel, extension and app key, in that order with no
			// separators. The sub-channel is sent but not signed.
			String signature = EncryptUtils.md5(String.valueOf(JoySDK.getInstance().getAppID()) + JoySDK.getInstance().getCurrChannel()
					+ extension + JoySDK.getInstance().getAppKey());
			para.put("action", "getToken");
			para.put("appID", String.valueOf(JoySDK.getInstance().getAppID()));
			para.put("channelID", String.valueOf(JoySDK.getInstance().getCurrChannel()));
			para.put("subChannelID", String.valueOf(JoySDK.getInstance().getCurrChannelSub()));
			para.put("extension", extension);
			para.put("signature", signature);
			para.put("sdkVersion", Config.version_name);
			para.put("osType", Constants.ANDROID);
			para.put("platformTag", "demo");
			para.put("commonData", DeviceInfoUtils.getCommonData(JoySDK.getInstance().getContext(),true, Constants.loginUniqueID));
			
			String result = httpUtil.httpPostByConnect(JoySDK.getInstance().getAuthURL(), para);
			if (!TextUtils.isEmpty(result)) {
				JSONObject objs = new JSONObject(result);
				// The server's message replaces the default on every parsed reply, whether it
				// reports success or failure.
				token.setErrorMsg(objs.optString("msg"));
				// "data" may be missing from a failure reply; the server's msg is kept.
				JSONObject data = objs.optJSONObject("data");
				// getInt throws when "result" is missing or not a number. Control then reaches the
				// catch, which overwrites the message with the parse-error text.
				int res = objs.getInt("result");
				if (res == Constants.HTTP_RESULT_OK && data != null) {
					token.setSdkUserId(data.optString("sdkUid"));
					token.setUserId(data.optInt("uid"));
					token.setUserName(data.optString("username"));
					boolean isAdult = data.optInt("is_adult") == 1;
					token.setIsAdult(isAdult);
					token.setToken(data.optString("token"));
					token.setTimestamp(data.optLong("timestamp"));
					token.setExtend(data.optString("extension"));
					token.setSuccess(true);	
					return token;
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			token.setErrorMsg("解析异常");
		}
		return token;
	}

	public void reportInit() {
		if (initReported) {
			return;
		}
		// The flag is set before the task starts, so a report that fails in the background is
		// never sent again.
		initReported = true;
		runInBackground(new InitReportTask(this));
	}

	/**
	 * 上报角色信息
	 */
	public void reportRole(UserExtraData roleInfo) {
		runInBackground(new RoleReportTask(this, roleInfo));
	}

	public void runInBackground(Runnable runnable) {
		BackgroundThread thread = new BackgroundThread(runnable);
		thread.start();
	}

}
