/*
 * Bridges a Unity player activity and a channel SDK helper. onCreate loads the helper class named
 * in the application meta-data by reflection, gives it this activity, and stores it in a static
 * field that Unity scripts read through GetSdkHelper. Each lifecycle, result, permission,
 * configuration and focus callback runs the superclass first and then passes the same arguments to
 * the helper, skipping it when none was made. UnitySendMessage sends a named message to the Unity
 * game object.
 */
package com.dranoro.plugins;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.dranoro.sdk.IBaseSdkHelper;
import com.melsalia.mixsdk.utils.JoyTools;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The Unity game activity: creates the SDK helper that the meta-data MTJ_SdkHelper names, hands it
 * to the Unity scripts (GetSdkHelper) and forwards the lifecycle to it.
 */
public class MTJMainActivity extends UnityPlayerActivity {

    /**
     * Meta-data key whose value must be the fully qualified name of a class that implements
     * IBaseSdkHelper and has a no-argument constructor.
     */
    private static final String HELPER_META_DATA = "MTJ_SdkHelper";
    /**
     * Name of the Unity game object that receives UnitySendMessage calls.
     */
    private static final String UNITY_GAME_OBJECT = "SdkManager";

    /**
     * Static so scripts can reach it without an activity. Each successful onCreate replaces it,
     * and it stays set after onDestroy.
     */
    private static IBaseSdkHelper sdkHelper;

    public static IBaseSdkHelper GetSdkHelper() {
        return sdkHelper;
    }

    public void UnitySendMessage(String message) {
        // The message is the method name on that object, and the argument is always empty.
        UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, message, "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A missing key, unknown class, failed constructor or wrong type lands in the catch
            // and is logged. The field then keeps whatever it held before, which is null on first
            // launch.
            sdkHelper = (IBaseSdkHelper) Class.forName(JoyTools.getMetaData(this, HELPER_META_DATA)).newInstance();
            // The helper gets the activity before any forwarded lifecycle call reaches it.
            sdkHelper.SetActivity(this);
        } catch (Exception e) {
            Log.e("MTJMainActivity", "no sdk helper", e);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (sdkHelper != null) sdkHelper.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (sdkHelper != null) sdkHelper.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (sdkHelper != null) sdkHelper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (sdkHelper != null) sdkHelper.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (sdkHelper != null) sdkHelper.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sdkHelper != null) sdkHelper.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (sdkHelper != null) sdkHelper.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (sdkHelper != null) sdkHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (sdkHelper != null) sdkHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (sdkHelper != null) sdkHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (sdkHelper != null) sdkHelper.onWindowFocusChanged(hasFocus);
    }
}
