/*
 * Lists the calls a channel SDK offers the Unity scripts: setup, queries for user, channel and
 * token values, account and payment actions, role data, and the activity events that
 * MTJMainActivity forwards after its own handling.
 */
package com.dranoro.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import org.json.JSONException;

/**
 * A channel SDK as the game's Unity scripts call it.
 */
public interface IBaseSdkHelper {
    void InitSdk(boolean isDebug);

    int IsSupportSwitchLogin();

    int isSupportFunc(String func);

    String GetSDKVersionCode();

    String GetUserName();

    int GetUserId();

    String GetSdkUserId();

    int GetSubChannelID();

    String GetSubChannelSubName();

    String GetSdkExtension();

    int GetChannelId();

    int GetEvn();

    String GetSDKToken();

    void login();

    void logout();

    void switchLogin();

    /**
     * Takes pay data as JSON text; malformed text can end in a JSONException.
     */
    void Pay(String payPlayerInfo) throws JSONException;

    void ShowAccountCenter();

    /**
     * MTJMainActivity calls this right after creating the helper, passing itself.
     */
    void SetActivity(Context activity);

    int isSupportExit();

    void exit();

    /**
     * Takes role data as JSON text plus a scene number; UnityScripts passes 3.
     */
    void SubmitExtraData(String roleInfo, int gameScene) throws JSONException;

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Configuration newConfig);

    void onDestroy();

    void onNewIntent(Intent intent);

    void onPause();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onRestart();

    void onResume();

    void onStart();

    void onStop();

    void onWindowFocusChanged(boolean hasFocus);
}
