/*
 * Stand-in for the channel SDK com.flamingo.sdk.access (sign-in, billing and player upload),
 * which can't be had here: only the members ChaChaSDK calls.
 */
package com.flamingo.sdk.access;

import android.content.Context;

public class GPApiFactory {

    private static GPApiStandIn api;

    public static synchronized GPApiStandIn getGPApi() {
        if (api == null) {
            api = new GPApiStandIn();
        }
        return api;
    }

    public static void getGPApiForMarshmellow(Context context, Callback callback) {
        callback.onCallBack(getGPApi());
    }
}
