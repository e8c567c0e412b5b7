/*
 * Stand-in for the channel SDK com.flamingo.sdk.access (sign-in, billing and player upload),
 * which can't be had here: only the members ChaChaSDK calls.
 */
package com.flamingo.sdk.access;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class GPApiStandIn implements IGPApi {

    /** What the next init, login or re-login answers (0 is success) and whether the user is certified. */
    public int initErrCode = 0;
    public int loginErrCode = 0;
    public boolean certified = true;
    /** What the exit dialog answers: 1 confirms the exit. */
    public int exitResultCode = 1;

    /** What the game gave. */
    public String appId;
    public String appKey;
    public Activity createdWith;
    public int logins;
    public int logouts;
    public boolean certWindowOpened;
    public final List<GPSDKGamePayment> payments = new ArrayList<>();
    public final List<GPSDKPlayerInfo> playerInfos = new ArrayList<>();

    private IGPSDKInnerEventObserver observer;
    private boolean nextPaymentPaid;
    private String uin;
    private String token;

    /** Billing answers unpaid; a test's own call makes the next payment succeed. */
    public void payNextPayment() {
        nextPaymentPaid = true;
    }

    /** The user logs out from the channel's own window. */
    public void fireSdkLogout() {
        uin = null;
        token = null;
        observer.onSdkLogout();
    }

    @Override
    public void setLogOpen(boolean open) {
    }

    @Override
    public void onCreate(Activity activity) {
        createdWith = activity;
    }

    @Override
    public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
        this.observer = observer;
    }

    @Override
    public void initSdk(Context context, String appId, String appKey, IGPSDKInitObsv observer) {
        this.appId = appId;
        this.appKey = appKey;
        GPSDKInitResult result = new GPSDKInitResult();
        result.mInitErrCode = appId == null || appKey == null ? 2 : initErrCode;
        observer.onInitFinish(result);
    }

    @Override
    public void login(Context context, IGPUserObsv observer) {
        GPUserResult result = new GPUserResult();
        result.mErrCode = loginErrCode;
        if (loginErrCode == 0) {
            logins++;
            uin = "gp" + (100000 + logins);
            token = UUID.randomUUID().toString();
        }
        observer.onFinish(result);
    }

    @Override
    public void reLogin(Context context, IGPUserObsv observer) {
        login(context, observer);
    }

    @Override
    public String getLoginToken() {
        return token;
    }

    @Override
    public String getLoginUin() {
        return uin;
    }

    @Override
    public void queryCertInfo(IGPQueryCertInfoObsv observer) {
        GPQueryCertInfo info = new GPQueryCertInfo();
        info.mHasCertified = certified;
        observer.onQueryCertInfoFinish(new GPQueryCertResult(), info);
    }

    @Override
    public void openCertWindow(IGPOpenCertWindowObsv observer) {
        certWindowOpened = true;
        observer.onOpenCertWindowFinish(new GPOpenCertWindowResult());
    }

    @Override
    public void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv observer) {
        playerInfos.add(info);
        observer.onUploadFinish(new GPUploadPlayerInfoResult());
    }

    @Override
    public void buy(GPSDKGamePayment payment, IGPPayObsv observer) {
        payments.add(payment);
        GPPayResult result = new GPPayResult();
        result.mErrCode = nextPaymentPaid ? 0 : 1;
        nextPaymentPaid = false;
        observer.onPayFinish(result);
    }

    @Override
    public void logout() {
        logouts++;
        uin = null;
        token = null;
    }

    @Override
    public void exit(IGPExitObsv observer) {
        GPExitResult result = new GPExitResult();
        result.mResultCode = exitResultCode;
        observer.onExitFinish(result);
    }
}
