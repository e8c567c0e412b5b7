/*
 * Fetches the tracking switches from the server on a background thread. It signs the request,
 * posts it to the QA or release URL, and on a zero code copies the switches, record limit and
 * report URL into TrackManager and marks init as successful; anything else marks it failed. Every
 * path, including exceptions, ends by messaging InitHandler, which acts on the result on the main
 * thread.
 */
package com.melsalia.mixsdk.track;

import android.app.Application;

import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.utils.EncryptUtils;
import com.melsalia.mixsdk.utils.JoyHttpUtils;

import org.json.JSONObject;

class InitThread extends Thread {
    final TrackManager manager;
    private final Application application;

    InitThread(TrackManager manager, Application application) {
        this.manager = manager;
        this.application = application;
    }

    public void run(){
        try{
            long ts = System.currentTimeMillis();
            JSONObject reqparams = new JSONObject();
            reqparams.put("app_id", JoySDK.getInstance().getAppID());
            reqparams.put("channel_id", JoySDK.getInstance().getCurrChannel());
            reqparams.put("sub_channel_id", JoySDK.getInstance().getCurrChannelSub());
            reqparams.put("time", ts) ;
            // The signature input combines app id, channel, sub-channel and timestamp; the app key
            // is appended before MD5 hashing.
            String sig = String.valueOf(JoySDK.getInstance().getAppID()+JoySDK.getInstance().getCurrChannel()+JoySDK.getInstance().getCurrChannelSub()+ts);
            reqparams.put("signature", EncryptUtils.md5(sig+JoySDK.getInstance().getAppKey()));
            reqparams.put("common_data", CommonDataUtils.buildCommonData(application));
            JoyHttpUtils client = new JoyHttpUtils();
            String result = client.httpPost(manager.getServerUrl(), reqparams.toString());
            JSONObject response = new JSONObject(result);
            // optInt returns 0 for a missing or non-numeric code, so such a response is treated as
            // success here.
            if(response.optInt("code") == 0){
                TrackManager.initState = InitState.initSuccess;
                // getJSONObject throws when data is absent, which lands in the catch block and
                // marks init as failed.
                JSONObject data = response.getJSONObject("data");
                manager.totalSwitch = data.optBoolean("total_switch");
                manager.initSwitch = data.optBoolean("init_switch");
                manager.loginSwitch = data.optBoolean("login_switch");
                manager.paySwitch = data.optBoolean("pay_switch");
                manager.systemSwitch = data.optBoolean("system_switch");
                // Missing fields fall back to false, 0 and "", replacing TrackManager's starting
                // values, including the default limit of 200.
                manager.recordLimitNum = data.optInt("limit_num");
                manager.reportUrl = data.optString("report_url");
            }else{
                TrackManager.initState = InitState.initFailure;
            }
            //发送信息到UI线程
            manager.initHandler.sendEmptyMessage(0);
        }catch (Exception e) {
            e.printStackTrace();
            // Network, parsing and signing errors all count as a failed init, and the handler is
            // still notified so the cache gets cleared.
            TrackManager.initState = InitState.initFailure;
            manager.initHandler.sendEmptyMessage(0);
        }
    }
}
