/*
 * Runs on the main looper after InitThread posts its result. If the switch request succeeded and
 * the total switch is on, it configures TrackSDK from the fetched switches and host SDK settings
 * and starts it; otherwise it empties the event cache. Starting TrackSDK later reports back
 * through TrackManagerListener, which triggers the cache flush.
 */
package com.melsalia.mixsdk.track;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melsalia.mixsdk.JoySDK;
import com.melsalia.track.TrackSDK;
import com.melsalia.track.config.InitConfig;

class InitHandler extends Handler {
	final TrackManager manager;
	InitHandler(TrackManager manager, Looper mainLooper) {
		super(mainLooper);
		this.manager = manager;
	}
	@Override
	public void handleMessage(Message msg) {

		// initState and the switches were written by InitThread before it sent the message, so
		// they are final for this decision.
		if(TrackManager.initState == InitState.initSuccess && manager.totalSwitch) {
			TrackSDK.getInstance().setSDKListener(manager.sdkListener);

			InitConfig config = new InitConfig.Builder()
					.setGameName(JoySDK.getInstance().getSDKParams().getGameName())   //游戏名称
					.setAppID(JoySDK.getInstance().getAppID())                 //游戏ID
					.setChannelID(JoySDK.getInstance().getCurrChannel())          //渠道ID
					.setSubChannelID(JoySDK.getInstance().getCurrChannelSub())                                //子渠道ID
					.setDebug(JoySDK.getInstance().isDebug())                              //是否为调试模式
					.setChannelSDKVersion(JoySDK.getInstance().getJoySDKVersionCode())                    //SDK版本号
					.setSystemEventSwitch(manager.systemSwitch)  //系统事件监听埋点开关
					.setRecordLimitNum(manager.recordLimitNum)                               //日志条数上限
					.setApkID(JoySDK.getInstance().getSDKParams().getString("JOY_APK_ID"))
					.build();

			//初始化TrackSDK
			TrackSDK.getInstance().init(manager.application, config);

		}else{
			// After a failed init or with the total switch off, save never stores these events, so
			// the buffer is emptied.
			TrackManager.cachedParams.clear();
		}

	}
}
