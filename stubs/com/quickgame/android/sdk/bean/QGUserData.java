/*
 * Stand-in for the QuickGame channel SDK (sign-in and billing), which can't be had here: only the members XCSdkHelper calls.
 */
package com.quickgame.android.sdk.bean;

public class QGUserData {
    private final String uid;
    private final String token;

    public QGUserData(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getdisplayUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
