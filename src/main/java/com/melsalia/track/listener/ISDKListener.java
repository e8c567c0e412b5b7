/*
 * Callback that receives a result code and a message from the log SDK.
 */
package com.melsalia.track.listener;

/**
 * TrackSDK结果回调
 */
public interface ISDKListener {
    void onResult(int code, String msg);
}
