/*
 * Stand-in for the channel SDK com.flamingo.sdk.access (sign-in, billing and player upload),
 * which can't be had here: only the members ChaChaSDK calls.
 */
package com.flamingo.sdk.access;

public class GPSDKPlayerInfo {
    public int mType;
    public String mGameLevel;
    public String mPlayerId;
    public String mPlayerNickName;
    public String mServerId;
    public String mServerName;
    public String mPartyName;
    public String mGameVipLevel;
    public float mBalance;
}
