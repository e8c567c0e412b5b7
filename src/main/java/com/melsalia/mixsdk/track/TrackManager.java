/*
 * Holds the tracking state shared across the package: init state, remote switches, the pre-init
 * event cache and the report URL. init starts InitThread; until its result arrives, save buffers
 * records in cachedParams. After success, records go straight to TrackSDK, and after failure they
 * are dropped. post uploads only after a successful init with the total switch on.
 */
package com.melsalia.mixsdk.track;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.melsalia.mixsdk.JoySDK;
import com.melsalia.track.TrackSDK;
import com.melsalia.track.bean.TrackParams;
import com.melsalia.track.listener.ISDKListener;

import java.util.ArrayList;
import java.util.List;

public class TrackManager {
	private static TrackManager instance;

	private TrackManager() {
    }

    public static synchronized TrackManager getInstance() {
		if (instance == null) {
			instance = new TrackManager();
		}
		return instance;
	}

	/**
	 * Static list filled by save before init succeeds, replayed by CacheFlushThread, and cleared
	 * by InitHandler when tracking stays off.
	 */
	static List<TrackParams> cachedParams = new ArrayList<>();

    public void init(Application app) {
	    this.application = app;
	    // Set before the thread starts so that saves made in the meantime are cached instead of
	    // being sent to a TrackSDK that has not started.
	    initState = InitState.initing;
        new InitThread(this, app).start();
	}

	static InitState initState = InitState.uninit;

	/**
	 * Bound to the main looper so that InitThread's result is handled, and TrackSDK started, on
	 * the UI thread.
	 */
	Handler initHandler = new InitHandler(this, Looper.getMainLooper());

	Application application;

	//日志埋点各功能开关
	boolean totalSwitch  = false; //总开关
	boolean initSwitch   = false; //初始化接口埋点开关
	boolean loginSwitch  = false; //登录接口埋点开关
	boolean paySwitch    = false; //支付接口埋点开关
	boolean systemSwitch = false; //系统事件监听埋点开关
    String  reportUrl    = "";    //日志上报地址
	int     recordLimitNum = 200;
    private final String qaUrl = "http://log-api-qa.tracklog.example/switch/android";//qa环境url
    private final String releaseUrl = "http://log-api.tracklog.example/switch/android";//正式环境url

    /**
     * Allows an event only when the total switch is on and, for the names init, login and pay
     * (case-insensitive), the matching switch is on too; player and any other name pass on the
     * total switch alone. Before the server reply, every switch is false, so everything is
     * rejected.
     */
    boolean isEventEnabled(String eventName) {
        // 总开关关闭时不进行数据记录
        if (!totalSwitch)
            return false;

        if ("init".equalsIgnoreCase(eventName)) {
            if (!initSwitch) {
                return false;
            }
        }

        if ("login".equalsIgnoreCase(eventName)) {
            if (!loginSwitch) {
                return false;
            }
        }

        if ("pay".equalsIgnoreCase(eventName)) {
            if (!paySwitch) {
                return false;
            }
        }

        return true;
    }



    final String getServerUrl() {

        return JoySDK.getInstance().isDebug() ? qaUrl : releaseUrl;
    }


	/**
	 * Called by TrackManagerListener once TrackSDK reports a successful start.
	 */
	final void flushCache() {
		if (cachedParams == null) {
			return;
		}
		if(cachedParams.size() <= 0){
			return;
		}
		Log.e("AFSDK", "handlerCacheList...........");
		new CacheFlushThread(this).start();
	}

	public void post(){

		if (initState == InitState.initSuccess && totalSwitch) {
            // With no report URL from the server, TrackSDK's default post is used; otherwise the
            // server-supplied URL is used.
            if (TextUtils.isEmpty(reportUrl))
			TrackSDK.getInstance().post("");
            else
                TrackSDK.getInstance().postByUrl(reportUrl, "");
		}
	}

	public void save(TrackParams params){

		if(params == null){
			return;
		}
		try{

			if(initState == InitState.initFailure){//初始化失败，丢弃记录
				return;
			}

			if(initState == InitState.initSuccess && !isEventEnabled(params.getEventName())){
				return ;
			}

			// The uninit and initing states both fall through to the cache, since only initSuccess
			// writes to TrackSDK directly.
			if(initState == InitState.initSuccess){
				TrackSDK.getInstance().save(params);
			}else {
				cachedParams.add(params);
			}
		}catch(Exception e){
			e.printStackTrace();
		}

	}

	ISDKListener sdkListener = new TrackManagerListener(this);

}
