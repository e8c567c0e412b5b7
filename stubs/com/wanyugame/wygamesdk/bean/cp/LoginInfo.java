/*
 * Stand-in for the WyGame channel SDK (sign-in and billing), which can't be had here: only the members XXSdkHelper calls.
 */
package com.wanyugame.wygamesdk.bean.cp;

public class LoginInfo {
    private final String uid;
    private final String token;

    public LoginInfo(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
