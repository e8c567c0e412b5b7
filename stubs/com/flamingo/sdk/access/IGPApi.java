/*
 * Stand-in for the channel SDK com.flamingo.sdk.access (sign-in, billing and player upload),
 * which can't be had here: only the members ChaChaSDK calls.
 */
package com.flamingo.sdk.access;

import android.app.Activity;
import android.content.Context;

public interface IGPApi {
    void setLogOpen(boolean open);

    void onCreate(Activity activity);

    void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer);

    void initSdk(Context context, String appId, String appKey, IGPSDKInitObsv observer);

    void login(Context context, IGPUserObsv observer);

    void reLogin(Context context, IGPUserObsv observer);

    String getLoginToken();

    String getLoginUin();

    void queryCertInfo(IGPQueryCertInfoObsv observer);

    void openCertWindow(IGPOpenCertWindowObsv observer);

    void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv observer);

    void buy(GPSDKGamePayment payment, IGPPayObsv observer);

    void logout();

    void exit(IGPExitObsv observer);
}
