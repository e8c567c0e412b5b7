package com.flamingo.sdk.access;

/*
 * Stand-in for the channel SDK com.flamingo.sdk.access (sign-in, billing and player upload),
 * which can't be had here: only the members ChaChaSDK calls.
 */
public class GPSDKInitResult {
    public int mInitErrCode;
}
