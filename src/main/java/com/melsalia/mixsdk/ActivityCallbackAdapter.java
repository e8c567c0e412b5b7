/*
 * Implements every IActivityCallback method as a no-op, so a subclass overrides just the events it
 * handles and nothing happens for the rest. Being abstract, it is only used through such
 * subclasses.
 */
package com.melsalia.mixsdk;

import android.content.Intent;
import android.content.res.Configuration;

import com.melsalia.mixsdk.listener.IActivityCallback;

/**
 * Empty IActivityCallback, so a callback overrides only what it needs.
 */
public abstract class ActivityCallbackAdapter implements IActivityCallback {
    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    /**
     * Results arrive with the activity's own request and result codes; one that no subclass
     * handles is dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }
}
