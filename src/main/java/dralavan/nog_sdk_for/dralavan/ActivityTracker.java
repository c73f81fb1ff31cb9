/*
 * Tracks the most recently resumed activity through lifecycle callbacks registered once on the
 * application, and holds it only weakly so a finished activity can still be collected. init must
 * run before getTopActivity can return anything. onActivityResumed writes the shared static
 * reference, and getTopActivity reads it and drops activities that are cleared, destroyed or have
 * a destroyed fragment manager. startedCount rises on each start and falls on each stop.
 */
package dralavan.nog_sdk_for.dralavan;

import android.app.Activity;
import android.app.Application;
import android.app.FragmentManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * 获取最上层activity.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Null until the first resume after init.
     */
    public static WeakReference<Activity> currentActivity;
    public static int startedCount = 0;
    public static ActivityTracker instance;

    /**
     * Returns null when nothing has resumed yet, when the weak reference has been cleared, or when
     * the activity is already destroyed.
     */
    public static Activity getTopActivity() {
        if (currentActivity == null) {
            return null;
        }
        Activity activity = currentActivity.get();
        if (activity == null) {
            return null;
        }
        if (isActivityInvalid(activity)) {
            return null;
        }
        return activity;
    }

    /**
     * The outer check skips the lock once set. The inner check stops two racing callers from both
     * registering the callbacks.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    instance = new ActivityTracker();
                    ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(instance);
                }
            }
        }
    }


    /**
     * A context that unwraps to no Activity counts as invalid. Below API 17, only the fragment
     * manager decides.
     */
    public static boolean isActivityInvalid(Context context) {
        Activity activity = getActivity(context);
        if (activity == null) {
            return true;
        }
        boolean isActivityInvalid = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            isActivityInvalid = activity.isDestroyed();
        }
        FragmentManager fragmentManager = activity.getFragmentManager();
        if (fragmentManager != null) {
            isActivityInvalid = isActivityInvalid || fragmentManager.isDestroyed();
        }
        return isActivityInvalid;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount += 1;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The reference is replaced only when it is empty, cleared or holds a different activity,
        // so resuming the same activity keeps the existing reference.
        if (currentActivity == null || currentActivity.get() == null || !currentActivity.get().equals(activity)) {
            currentActivity = new WeakReference<>(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount -= 1;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * 获取Activity
     */
    public static Activity getActivity(Context context) {
        // Walks the ContextWrapper chain through getBaseContext until it reaches an Activity or a
        // non-wrapper. For example, a ContextThemeWrapper around an activity yields that activity.
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }
}
