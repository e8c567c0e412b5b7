/*
 * Lists the game activity events an SDK part can receive: lifecycle steps, the back key, new
 * intents, activity results, permission results and configuration changes. ActivityCallbackAdapter
 * gives empty versions of all of them.
 */
package com.melsalia.mixsdk.listener;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * 游戏Activity生命周期回调
 */
public interface IActivityCallback {
    void onCreate();

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onBackPressed();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onConfigurationChanged(Configuration newConfig);
}
