package com.xyz.sdk.e.common;

import android.app.Activity;

/**
 * Ignores every event; subclasses override the ones they need.
 */
public class ActivityLifecycleCallbackAdapter implements ActivityLifecycleCallback {

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
