/*
 * Turns SDK calls and callbacks into TrackParams records. track maps a method name to a category
 * and event, and trackEvent fills in the level, unique id, account, player or pay fields and the
 * raw data before handing the record to TrackManager.save. Login and pay results to the CP are
 * uploaded right away. The constructor registers a JoySdkCallbackListener so that callback results
 * flow into the same trackEvent path.
 */
package com.melsalia.mixsdk.track;

import android.app.Activity;

import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.constants.Constants;
import com.melsalia.mixsdk.listener.IJoySDKListener;
import com.melsalia.mixsdk.listener.ILogTrack;
import com.melsalia.mixsdk.model.PayParams;
import com.melsalia.mixsdk.model.UserExtraData;
import com.melsalia.track.bean.TrackParams;

import java.util.Map;

public class LogTrackImpl implements ILogTrack {

	/**
	 * Created during field initialization, before the constructor registers it with JoySDK; it
	 * keeps this instance so it can call trackEvent.
	 */
	private IJoySDKListener joySdkListener = new JoySdkCallbackListener(this);
	/**
	 * Remembers the last pay request so that later pay result events still carry its order and
	 * role fields.
	 */
	private PayParams payParams;

	public LogTrackImpl(Activity activity) {
		JoySDK.getInstance().setSDKListener(joySdkListener);
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return true;
	}

	@Override
	public void track(String method, Map<String, Object> data) {
		try {
			TrackCategory category = null;
			CallbackEvent event = null;
			if ("init".equalsIgnoreCase(method)) {//cp开始调用初始化
				category = TrackCategory.init;
				event = CallbackEvent.initCallJoy;
			} else if ("login".equalsIgnoreCase(method)) {//cp开始调用登录
				category = TrackCategory.login;
				event = CallbackEvent.loginCallJoy;
			} else if ("pay".equalsIgnoreCase(method)) {//cp开始调用支付
				// Pay calls without a PayParams under "data" are not tracked, because trackEvent
				// casts that value to PayParams.
				if (data.get("data") == null) {
					return;
				}
				if (!(data.get("data") instanceof PayParams)) {
					return;
				}
				category = TrackCategory.pay;
				event = CallbackEvent.payCallJoy;
			} else if ("player".equalsIgnoreCase(method)) {
				// Player calls must carry a UserExtraData under "data"; a missing or different
				// value throws, is caught below, and nothing is recorded.
				UserExtraData userExtraData = (UserExtraData) data.get("data");
				// Type 5 maps to exit, 2 to create role, 4 to level up and 1 to select server;
				// every other value is recorded as entering the game.
				switch (userExtraData.getDataType()) {
					case 5:// 退出游戏
						event = CallbackEvent.playerCallExitGame;
						break;
					case 2:// 创建角色
						event = CallbackEvent.playerCallCreateRole;
						break;
					case 4:// 等级提升
						event = CallbackEvent.playerCallLevelUp;
						break;
					case 1:// 选择区服
						event = CallbackEvent.playerCallSelectServer;
						break;
					default:
						event = CallbackEvent.playerCallEnterGame;
						break;
				}
				category = TrackCategory.player;
			} else { //该方法的埋点 不需要统计
				return;
			}
			this.trackEvent(category, event, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Package-private so that JoySdkCallbackListener can record callback events. data may be null,
	 * as for logout, except in the player category, which reads UserExtraData from it.
	 */
	final void trackEvent(TrackCategory category, CallbackEvent event, Map<String, Object> data) {

		//将data解析为埋点参数并保存

		TrackParams params = new TrackParams();
		params.setProject(TrackParams.Project.joysdk);

		// trackMethodCaller relies on a fixed stack depth, so it must be called directly from this
		// method.
		params.setCodeWhere(trackMethodCaller());

		// The category name is what TrackManager.isEventEnabled matches against its init, login
		// and pay switches; player events depend only on the total switch.
		params.setEventName(category.name());

		String subEventName = event.name;
		String subEventDesc = event.description;

		// For example, loginCallJoyFailure has the name sdkCallbackFailure and becomes a warning,
		// while joyCallbackLogout stays at info.
		if (subEventName.contains("Failure")) {
			params.setEventLevel(TrackParams.EventLevel.warning);
		} else {
			params.setEventLevel(TrackParams.EventLevel.info);
		}
		params.setSubEventName(subEventName);
		params.setSubEventDesc(subEventDesc);

		// Each category takes its own unique id from Constants, and the player id serves as the
		// fallback branch.
		if (category == TrackCategory.init) {
			params.addEventProperties(TrackParams.EventProperties.event_unique_id, Constants.initUniqueID);
		} else if (category == TrackCategory.login) {
			params.addEventProperties(TrackParams.EventProperties.event_unique_id, Constants.loginUniqueID);
		} else if (category == TrackCategory.pay) {
			params.addEventProperties(TrackParams.EventProperties.event_unique_id, Constants.payUniqueID);
		} else {
			params.addEventProperties(TrackParams.EventProperties.event_unique_id, Constants.playerUniqueID);
		}

		//已登录时记录账号ID和用户名
		if (JoySDK.getInstance().getUToken() != null) {
			params.setAccountID(JoySDK.getInstance().getUToken().getSdkUserId());
			params.addEventProperties(TrackParams.EventProperties.username, JoySDK.getInstance().getUToken().getUserName());
		}

		if (category == TrackCategory.player) {
			UserExtraData userExtraData = (UserExtraData) data.get("data");
			params.addEventProperties(TrackParams.EventProperties.server_id, userExtraData.getServerID());
			params.addEventProperties(TrackParams.EventProperties.server_name, userExtraData.getServerName());
			params.addEventProperties(TrackParams.EventProperties.role_id, userExtraData.getRoleID());
			params.addEventProperties(TrackParams.EventProperties.role_name, userExtraData.getRoleName());
			params.addEventProperties(TrackParams.EventProperties.role_level, userExtraData.getRoleLevel());
			params.addEventProperties(TrackParams.EventProperties.vip_level, userExtraData.getVipLevel());
		} else if (category == TrackCategory.pay) {

			if (data != null) {
				if (data.containsKey("data")) {
					// Replaced only when the map holds a "data" key. A pay result callback map
					// holds only msg, so it reuses the PayParams from the preceding pay call.
					payParams = (PayParams) data.get("data");
				}
			}

			if (payParams != null) {
				params.addEventProperties(TrackParams.EventProperties.server_id, payParams.getServerId());
				params.addEventProperties(TrackParams.EventProperties.server_name, payParams.getServerName());
				params.addEventProperties(TrackParams.EventProperties.role_id, payParams.getRoleId());
				params.addEventProperties(TrackParams.EventProperties.role_name, payParams.getRoleName());
				params.addEventProperties(TrackParams.EventProperties.role_level, payParams.getRoleLevel());
				params.addEventProperties(TrackParams.EventProperties.vip_level, payParams.getVip());

				params.addEventProperties(TrackParams.EventProperties.cp_order_id, payParams.getCpOrderId());
				params.addEventProperties(TrackParams.EventProperties.order_id, payParams.getOrderID());
				params.addEventProperties(TrackParams.EventProperties.product_id, payParams.getProductId());
				params.addEventProperties(TrackParams.EventProperties.product_name, payParams.getProductName());
			}

		}

		// Every entry is copied as content, so messages, tokens and the raw UserExtraData or
		// PayParams objects also end up in the record.
		if (data != null && !data.isEmpty()) {
			for (Map.Entry<String, Object> entry : data.entrySet()) {
				params.addEventContent(entry.getKey(), entry.getValue());
			}
		}

		// TrackManager decides whether the record is dropped, cached or stored, based on the init
		// state and switches.
		TrackManager.getInstance().save(params);

		if (event == CallbackEvent.loginCallCpSuccess ||
				event == CallbackEvent.loginCallCpFailure ||
				event == CallbackEvent.payCallCpFailure ||
				event == CallbackEvent.payCallCpSuccess) {
			//登录、支付结果回调给CP后立即上传
			this.post();
		}
	}

	/**
	 * Reads fixed stack indexes 4 and 5, which name the caller of trackEvent and that caller's
	 * caller only while the call depth to this method stays unchanged. The format is
	 * class-method-line --> class-method-line, and it returns "" if the stack is too shallow and
	 * the lookup throws.
	 */
	private String trackMethodCaller() {
		try {
			StackTraceElement caller     = Thread.currentThread().getStackTrace()[4];
			StackTraceElement caller_pre = Thread.currentThread().getStackTrace()[5];
			return caller.getClassName() + "-" + caller.getMethodName() + "-" + caller.getLineNumber() + " --> " + caller_pre.getClassName() + "-" + caller_pre.getMethodName() + "-" + caller_pre.getLineNumber();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	@Override
	public void post() {

		TrackManager.getInstance().post();
	}

}
