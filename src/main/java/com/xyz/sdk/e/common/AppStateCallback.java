package com.xyz.sdk.e.common;

import android.app.Activity;

/**
 * Told when the app moves between foreground (an activity started) and background (none).
 */
public interface AppStateCallback {

    /**
     * @param activity the activity whose start brought the app to the foreground
     */
    void onAppForeground(Activity activity);

    /**
     * @param activity the last activity that stopped
     */
    void onAppBackground(Activity activity);
}
