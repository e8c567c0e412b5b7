/*
 * Maps the mix SDK's callbacks onto tracking events. Auth results, logout, numeric result codes
 * and account switches each become a categorized event recorded through LogTrackImpl.trackEvent,
 * with the token or message as event content.
 */
package com.melsalia.mixsdk.track;

import com.melsalia.mixsdk.listener.IJoySDKListener;
import com.melsalia.mixsdk.verify.JoyToken;

import java.util.HashMap;
import java.util.Map;

class JoySdkCallbackListener implements IJoySDKListener {
	final LogTrackImpl logTrack;
	JoySdkCallbackListener(LogTrackImpl logTrack) {
		this.logTrack = logTrack;
	}

	@Override
	public void onAuthResult(JoyToken joyToken) {
		Map<String, Object> data = new HashMap<>();
		data.put("token", joyToken.toString());
		if (joyToken.isSuccess()) {
			logTrack.trackEvent(TrackCategory.login, CallbackEvent.loginCallCpSuccess, data);
		} else {
			logTrack.trackEvent(TrackCategory.login, CallbackEvent.loginCallCpFailure, data);
		}
	}

	@Override
	public void onLogout() {
		logTrack.trackEvent(TrackCategory.login, CallbackEvent.loginCallCpLogout, null);
	}

	@Override
	public void onResult(int code, String msg) {

		Map<String, Object> data = new HashMap<>();
		data.put("msg", msg);
		// Only codes 1, 2, 4, 5, 10 and 11 are tracked; any other code is ignored.
		switch (code) {
			case 1:// 初始化成功
				logTrack.trackEvent(TrackCategory.init, CallbackEvent.initCallbackSuccess, data);
				break;
			case 2:// 初始化失败
				logTrack.trackEvent(TrackCategory.init, CallbackEvent.initCallbackFailure, data);
				break;
			case 4:// 登录成功
				// method separates a normal login from an account switch, which records the same
				// event with switchLogin.
				data.put("method", "login");
				logTrack.trackEvent(TrackCategory.login, CallbackEvent.loginCallJoySuccess, data);
				break;
			case 5:// 登录失败
				logTrack.trackEvent(TrackCategory.login, CallbackEvent.loginCallJoyFailure, data);
				// A channel login failure is recorded twice: once as the channel reporting to the
				// mix SDK, and once as a result to the CP, which also triggers an immediate
				// upload.
				logTrack.trackEvent(TrackCategory.login, CallbackEvent.loginCallCpFailure, data);
				break;
			case 10:// 支付成功
				logTrack.trackEvent(TrackCategory.pay, CallbackEvent.payCallCpSuccess, data);
				break;
			case 11:// 支付失败
				logTrack.trackEvent(TrackCategory.pay, CallbackEvent.payCallCpFailure, data);
				break;
			default:break;
		}
	}

	@Override
	public void onSwitchAccount(String msg) {
		// 切换账号回调
		Map<String, Object> data = new HashMap<>();
		data.put("method", "switchLogin");
		data.put("msg", msg);
		logTrack.trackEvent(TrackCategory.login, CallbackEvent.loginCallJoySuccess, data);
	}
}
