/*
 * Enforces the under-age play window after login. The constructor registers an AuthListener as the
 * SDK listener and builds a TimerHandler on the main looper. A qualifying auth result calls
 * scheduleUnderAgeTimer, which posts message 8 after the computed delay; TimerHandler then calls
 * showLogoutTip, which runs LogoutToast on the main thread. Logout calls cancelTimer to drop any
 * pending message. The other IAddiction methods do nothing and return true.
 */
package com.melsalia.mixsdk.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.constants.Constants;
import com.melsalia.mixsdk.listener.IAddiction;
import com.melsalia.mixsdk.listener.IJoySDKListener;
import com.melsalia.mixsdk.model.BehaviorParams;
import com.melsalia.mixsdk.utils.LogUtil;

import java.util.Calendar;

public class DefaultAddiction implements IAddiction {

    private static final String TAG = "SimpleDefaultAddiction";
    private IJoySDKListener sdkListener;
    private Handler timerHandler;

    public DefaultAddiction(Activity activity) {
        sdkListener = new AuthListener(this);
        timerHandler = new TimerHandler(this, Looper.getMainLooper());
        JoySDK.getInstance().setSDKListener(sdkListener);
    }

    @Override
    public boolean pushOnlineTime(String roleId, String onlineTime) {
        return true;
    }

    @Override
    public void reportBehavior(BehaviorParams params) {

    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }

    /**
     * 根据规则设置相对定时
     *
     * @param serverTime 服务器时间戳（秒）
     */
    final void scheduleUnderAgeTimer(long serverTime) {
        // Only a 10-digit value, meaning seconds, is accepted. A 13-digit millisecond timestamp
        // returns without scheduling anything.
        if (String.valueOf(serverTime).length() != 10) {
            return;
        }
        // Clears any earlier message 8, so at most one logout timer is pending.
        cancelTimer();
        // Stays 0 when the server time is outside the window or parsing throws, so the logout
        // fires at once.
        long delayMillis = 0;
        try {
            String[] startHours = Constants.underAgeStartTime.split(":");
            int beginHour = Integer.parseInt(startHours[0]);
            int beginMinute = Integer.parseInt(startHours[1]);
            String[] endHours = Constants.underAgeEndTime.split(":");
            int endHour = Integer.parseInt(endHours[0]);
            int endMinute = Integer.parseInt(endHours[1]);

            final Calendar currentTime = Calendar.getInstance();
            // The year, month and day used for both bounds come from the server time in the
            // device's default time zone.
            currentTime.setTimeInMillis(serverTime * 1000L);

            Calendar beginTime = Calendar.getInstance();
            beginTime.set(currentTime.get(Calendar.YEAR), currentTime.get(Calendar.MONTH), currentTime.get(Calendar.DAY_OF_MONTH), beginHour, beginMinute, 0);
            Calendar endTime = Calendar.getInstance();
            endTime.set(currentTime.get(Calendar.YEAR), currentTime.get(Calendar.MONTH), currentTime.get(Calendar.DAY_OF_MONTH), endHour, endMinute, 0);

            //若当前时间在截止时间前且晚于起始时间，则扣除剩余时间后，再减10秒
            if (currentTime.after(beginTime) && currentTime.before(endTime)) {
                // Example: with a 20:00–21:00 window and server time 20:30:00, the delay is
                // 1,800,000 − 10,000 = 1,790,000 ms. At 20:59:55 the result is −5,000, which is
                // clamped to 0.
                delayMillis = endTime.getTimeInMillis() - currentTime.getTimeInMillis() - 10 * 1000L;
                if (delayMillis < 0) {
                    delayMillis = 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtil.w( TAG, "startTimer", "delayMillis=" + delayMillis);

        timerHandler.sendEmptyMessageDelayed(8, delayMillis);
    }

    final void cancelTimer() {
        timerHandler.removeMessages(8);
    }

    final void showLogoutTip(String tip) {
        JoySDK.getInstance().runOnMainThread(new LogoutToast(this, tip));
    }
}
