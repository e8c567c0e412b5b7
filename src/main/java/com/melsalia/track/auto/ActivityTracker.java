/*
 * Registers one lifecycle listener on the application held by ConfigManager and keeps a list of
 * activities between their creation and destruction. With forward set, it also passes create,
 * pause and destroy to overridable hooks. Subclasses get the live count, a way to finish every
 * tracked activity, and a caller description for log rows. ConfigManager must already hold the
 * application when a subclass is constructed.
 */
package com.melsalia.track.auto;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.melsalia.track.config.ConfigManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the application's live activities; with forward set, hands created, paused and destroyed
 * to the hooks after the count has changed.
 */
public class ActivityTracker {

    private final List<Activity> activities = new ArrayList<Activity>();

    protected ActivityTracker(final boolean forward) {
        ConfigManager.getInstance().getApplication().registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        // The list changes before the hook runs, so the first activity's
                        // onActivityCreated already sees a count of 1.
                        activities.add(activity);
                        if (forward) {
                            ActivityTracker.this.onActivityCreated(activity, savedInstanceState);
                        }
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        if (forward) {
                            ActivityTracker.this.onActivityPaused(activity);
                        }
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        // Removing first means the hook for the last activity sees a count of 0;
                        // removing an activity that is not in the list changes nothing.
                        activities.remove(activity);
                        if (forward) {
                            ActivityTracker.this.onActivityDestroyed(activity);
                        }
                    }
                });
    }

    protected void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    protected void onActivityPaused(Activity activity) {
    }

    protected void onActivityDestroyed(Activity activity) {
    }

    protected int getActivityCount() {
        return activities.size();
    }

    protected void removeAllActivities() {
        // Iterates over a copy so that a removal from the list while activities finish cannot
        // break the loop; the clear then drops the count to 0 at once, and later destroy callbacks
        // find nothing to remove.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    /**
     * The code place that called the tracking method, and its caller.
     */
    protected String getCodeWhere() {
        try {
            StackTraceElement[] trace = Thread.currentThread().getStackTrace();
            // The fixed indices count frames from the top of the stack, so adding or removing a
            // call level between the tracked method and here shifts which frames are reported. A
            // stack shorter than five frames throws and yields "". Output looks like
            // "a.B-onClick-42 --> a.C-run-17".
            StackTraceElement caller = trace[3];
            StackTraceElement callerPre = trace[4];
            return caller.getClassName() + "-" + caller.getMethodName() + "-" + caller.getLineNumber() + " --> "
                    + callerPre.getClassName() + "-" + callerPre.getMethodName() + "-" + callerPre.getLineNumber();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
