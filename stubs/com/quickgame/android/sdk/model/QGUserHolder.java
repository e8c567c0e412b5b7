/*
 * Stand-in for the QuickGame channel SDK (sign-in and billing), which can't be had here: only the members XCSdkHelper calls.
 * State 1 success, 2 cancel, 3 failure.
 */
package com.quickgame.android.sdk.model;

public class QGUserHolder {
    private final int stateCode;

    public QGUserHolder(int stateCode) {
        this.stateCode = stateCode;
    }

    public int getStateCode() {
        return stateCode;
    }
}
