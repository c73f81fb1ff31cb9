package com.xyz.sdk.e.common;

import android.app.Activity;

/**
 * Told by IActivityLifecycleObservable when one of the app's activities is destroyed.
 */
public interface ActivityLifecycleCallback {

    void onActivityDestroyed(Activity activity);
}
