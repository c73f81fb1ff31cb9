/*
 * Tracks started activities in a list to answer foreground queries, counts live activities to pick
 * the main task, and tells registered callbacks about foreground, background and destroy events.
 * The constructor registers with the application, so only events after construction are seen. A
 * foreground event fires when the started list goes from empty to one entry, a background event
 * when the last started activity stops; wentBackground, once set, stays true.
 */
package com.xyz.sdk.e.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the application's activities: the started ones give the foreground state, the first
 * created one gives the main task. Events arrive on the main thread; the queries can come from
 * any thread.
 */
public class ActivityLifecycleObservable implements IActivityLifecycleObservable,
        Application.ActivityLifecycleCallbacks {

    /**
     * Copy-on-write lists let queries on other threads iterate while the main thread adds and
     * removes.
     */
    private final List<Activity> started = new CopyOnWriteArrayList<>();
    private final List<ActivityLifecycleCallback> activityCallbacks = new CopyOnWriteArrayList<>();
    private final List<AppStateCallback> appStateCallbacks = new CopyOnWriteArrayList<>();
    private int aliveCount;
    /**
     * Stays -1 until the first activity is created.
     */
    private volatile int mainTaskId = -1;
    private volatile boolean wentBackground;

    public ActivityLifecycleObservable(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void addActivityLifecycleCallback(ActivityLifecycleCallback callback) {
        activityCallbacks.add(callback);
    }

    @Override
    public void addAppStateCallback(AppStateCallback callback) {
        appStateCallbacks.add(callback);
    }

    @Override
    public boolean isAppForeground() {
        return !started.isEmpty();
    }

    @Override
    public boolean isMainAppForeground() {
        for (Activity activity : started) {
            if (activity.getTaskId() == mainTaskId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isMainAppResumeFromBackground() {
        // Example: on launch this is false; after going home and returning to the main task,
        // wentBackground is true and this is true.
        return wentBackground && isMainAppForeground();
    }

    /**
     * True while an activity outside the main task is started.
     */
    public boolean isSceneForeground() {
        for (Activity activity : started) {
            if (activity.getTaskId() != mainTaskId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The first activity of a fresh start (none alive) opens the main task.
        if (aliveCount++ == 0) {
            mainTaskId = activity.getTaskId();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started.add(activity);
        if (started.size() == 1) {
            for (AppStateCallback callback : appStateCallbacks) {
                callback.onAppForeground(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // remove returns false for an activity never recorded as started, so no background event
        // fires for it.
        if (started.remove(activity) && started.isEmpty()) {
            wentBackground = true;
            for (AppStateCallback callback : appStateCallbacks) {
                callback.onAppBackground(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Decremented for every destroyed activity before the destroy callbacks run.
        aliveCount--;
        for (ActivityLifecycleCallback callback : activityCallbacks) {
            callback.onActivityDestroyed(activity);
        }
    }
}
