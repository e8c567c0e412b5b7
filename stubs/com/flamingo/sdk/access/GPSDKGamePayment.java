/*
 * Stand-in for the channel SDK com.flamingo.sdk.access (sign-in, billing and player upload),
 * which can't be had here: only the members ChaChaSDK calls.
 */
package com.flamingo.sdk.access;

import android.app.Activity;

public class GPSDKGamePayment {
    public String mItemName;
    public String mPaymentDes;
    public float mItemPrice;
    public float mItemOrigPrice;
    public String mItemId;
    public int mItemCount;
    public String mSerialNumber;
    public Activity mCurrentActivity;
    public String mReserved;
    public String mPlayerId;
    public String mPlayerNickName;
    public String mServerId;
    public String mServerName;
    public int mRate;
}
