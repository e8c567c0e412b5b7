/*
 * Turns the delayed message 8 from scheduleUnderAgeTimer into showLogoutTip, passing whatever
 * Constants.underAgeTimeTips holds when the message fires.
 */
package com.melsalia.mixsdk.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melsalia.mixsdk.constants.Constants;

class TimerHandler extends Handler {
    TimerHandler(DefaultAddiction parent, Looper looper) {
        super(looper);
        owner = parent;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 8) {  //定时时间到
            this.owner.showLogoutTip(Constants.underAgeTimeTips);
        }
    }

    private final DefaultAddiction owner;
}
