/*
 * Turns activity lifecycle callbacks into app-level events: the first activity created counts as
 * an app start, each pause is recorded, and the last activity destroyed counts as an app end. A
 * session ID and the last event time are kept in SharedPrefs under "app_unique_id" and
 * "app_curr_time". This lets one session's events share an ID, and lets a launch detect that the
 * previous session never recorded its end. Records are saved through TrackSDK, and each launch
 * queues a backlog post before saving its start event.
 */
package com.melsalia.track.auto;

import android.app.Activity;
import android.os.Bundle;

import com.melsalia.track.TrackSDK;
import com.melsalia.track.bean.TrackParams;
import com.melsalia.track.utils.LogUtils;
import com.melsalia.track.utils.SharedPrefs;

public class AppLifecycleTracker extends ActivityTracker
{

    private static AppLifecycleTracker sInstance;

    private AppLifecycleTracker()
    {
        super(true);
    }

    public static AppLifecycleTracker getInstance()
    {
        if (sInstance == null) {
            sInstance = new AppLifecycleTracker();
        }
        return sInstance;
    }

    @Override
    protected void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {
        super.onActivityCreated(activity, savedInstanceState);
        // The count is read after super.onActivityCreated, so the first activity of a launch sees
        // 1 and later ones see 2 or more and return early.
        LogUtils.logDebug("TrackApp", "onActivityCreated", "activitiesCount=" + super.getActivityCount());
        //不是打开应用程序
        if (super.getActivityCount() > 1) {
            LogUtils.logError("TrackApp", "onActivityCreated", "此时不是打开应用，而是开启新的Activity，不做处理");
            return;
        }
        //1.上次没有正常退出时，先补发退出事件
        long currTime = SharedPrefs.getInstance().getLong("app_curr_time", 0L);
        // A nonzero stored time means the last session saved a start or pause but no end, because
        // trackAppEnd resets it to 0. The missing end is saved at that time plus 1, so a stored
        // 1000 gives an end at 1001. It is saved before the backlog post is queued, so that post
        // can include it.
        if (currTime != 0L) {
            //手动发出一个退出事件
            trackAppEnd(null, currTime + 1L);
        }
        //2.检查是否有积压的数据，有就发送到服务器
        TrackSDK.getInstance().post("");
        //3.再发出本次启动事件
        trackAppStart(activity);
    }

    @Override
    protected void onActivityPaused(Activity activity)
    {
        super.onActivityPaused(activity);
        // Every pause overwrites app_curr_time, so the stored time follows the session's most
        // recent activity.
        trackAppPause(activity);
    }

    @Override
    protected void onActivityDestroyed(Activity activity)
    {
        super.onActivityDestroyed(activity);

        //页面全部关闭，说明应用退到后台了
        if (super.getActivityCount() == 0) {
            // When the count drops to zero the session ends at the current time, and trackAppEnd
            // clears app_curr_time so the next launch adds no second end.
            trackAppEnd(activity, System.currentTimeMillis());
        }
    }

    private void trackAppStart(Activity activity)
    {
        TrackParams params = new TrackParams();
        params.setProject(TrackParams.Project.joysdk);
        params.setCodeWhere(getCodeWhere());
        params.setEventName("$appStart");
        params.setEventLevel(TrackParams.EventLevel.info);

        // A new session ID is made only here; pause and end events reuse the stored one, or get ""
        // if none was stored.
        String uuid = TrackParams.buildUniqueID();
        SharedPrefs.getInstance().putString("app_unique_id", uuid);
        // Storing the start time marks the session as open until trackAppEnd resets it to 0.
        SharedPrefs.getInstance().putLong("app_curr_time", params.getEventTime());

        params.addEventProperties(TrackParams.EventProperties.event_unique_id, uuid);
        params.addEventContent("activity_name", activity.getClass().getCanonicalName());
        params.addEventContent("log_time", params.getFormatEventTime());
        TrackSDK.getInstance().save(params);
    }

    private void trackAppPause(Activity activity)
    {
        TrackParams params = new TrackParams();
        params.setProject(TrackParams.Project.joysdk);
        params.setCodeWhere(getCodeWhere());
        params.setEventName("$appPause");
        params.setEventLevel(TrackParams.EventLevel.info);

        String uuid = SharedPrefs.getInstance().getString("app_unique_id", "");
        SharedPrefs.getInstance().putLong("app_curr_time", params.getEventTime());

        params.addEventProperties(TrackParams.EventProperties.event_unique_id, uuid);
        params.addEventContent("activity_name", activity.getClass().getCanonicalName());
        params.addEventContent("log_time", params.getFormatEventTime());
        TrackSDK.getInstance().save(params);
    }

    private void trackAppEnd(Activity activity, long currTime)
    {
        // currTime goes to the TrackParams constructor; for a recovered end it is the previous
        // session's last time plus one.
        TrackParams params = new TrackParams(currTime);
        params.setProject(TrackParams.Project.joysdk);
        params.setCodeWhere(getCodeWhere());
        params.setEventName("$appEnd");
        params.setEventLevel(TrackParams.EventLevel.info);

        SharedPrefs.getInstance().putLong("app_curr_time", 0L);
        String uuid = SharedPrefs.getInstance().getString("app_unique_id", "");

        params.addEventProperties(TrackParams.EventProperties.event_unique_id, uuid);
        // activity is null for a recovered end, which is recorded as an empty activity_name.
        params.addEventContent("activity_name", activity == null ? "" : activity.getClass().getCanonicalName());
        params.addEventContent("log_time", params.getFormatEventTime());
        TrackSDK.getInstance().save(params);
    }

    public void enable()
    {
    }
}
