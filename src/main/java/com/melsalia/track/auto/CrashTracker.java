/*
 * Installs itself as the default uncaught-exception handler and keeps the handler it replaced. On
 * a crash it saves the full stack trace chain as an "$appCrashed" error record and posts that
 * record by its unique ID. It then waits three seconds, removes the tracked activities and kills
 * the process.
 */
package com.melsalia.track.auto;

import android.os.Process;
import android.os.SystemClock;

import com.melsalia.track.TrackSDK;
import com.melsalia.track.bean.TrackParams;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashTracker extends ActivityTracker implements Thread.UncaughtExceptionHandler
{

    private static CrashTracker sInstance;

    /**
     * Handler installed before enable; used only when reportCrash returns false.
     */
    private Thread.UncaughtExceptionHandler previousHandler;

    private CrashTracker()
    {
        super(false);
    }

    public static CrashTracker getInstance()
    {
        if (sInstance == null) {
            sInstance = new CrashTracker();
        }
        return sInstance;
    }

    /* Set the default uncaught exception handler. This will be called
     * when any Activity, AsyncTask, thread pool, or other Thread does
     * not catch an Exception.
     */

    public void enable()
    {
        // The earlier handler is captured before it is replaced, so it can still be reached
        // afterwards.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /* 记录并发送崩溃日志后结束进程；
     * 未记录时交给之前的处理器处理。
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex)
    {
        ex.printStackTrace();
        // reportCrash returns false only for a null throwable, so the previous handler runs only
        // then. Otherwise, or with no previous handler, the process ends here after a three-second
        // sleep that leaves the queued post task time to run.
        if( !this.reportCrash(ex) && previousHandler != null ) {
            previousHandler.uncaughtException(thread, ex);
        } else {
            //延迟3S再关闭应用
            SystemClock.sleep(3000L);
            super.removeAllActivities();
            Process.killProcess(Process.myPid());
            System.exit(0);
        }
    }

    private boolean reportCrash( Throwable crashInfo )
    {
        if (crashInfo == null) {
            return false;
        }

        StringWriter sw = new StringWriter();
        PrintWriter out = new PrintWriter(sw);
        crashInfo.printStackTrace(out);

        // Each cause in the chain is written out in full after the top throwable; a wrapper with
        // one root cause adds a second trace.
        Throwable cause = crashInfo.getCause();
        while (cause != null) {
            cause.printStackTrace(out);
            cause = cause.getCause();
        }
        out.close();

        //保存App崩溃的消息
        TrackParams params = new TrackParams();
        params.setProject(TrackParams.Project.joysdk);
        params.setCodeWhere(getCodeWhere());
        params.setEventName("$appCrashed");
        params.setEventLevel(TrackParams.EventLevel.error);
        // The same ID goes on the record and to post, so post selects only this crash record
        // instead of the whole backlog; save runs synchronously before post queues its task.
        String uid = TrackParams.buildUniqueID();
        params.addEventProperties(TrackParams.EventProperties.event_unique_id, uid);
        params.addEventContent("log_time", params.getFormatEventTime());
        params.addEventContent("crashed_content", sw.toString());
        //保存一条错误日志
        TrackSDK.getInstance().save(params);
        //立即发送崩溃日志到服务器
        TrackSDK.getInstance().post(uid);

        return true;
    }
}
