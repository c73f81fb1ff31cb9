package com.xyz.sdk.e.utils;

import android.os.Handler;

/**
 * The main-thread handler shared by the SDK.
 */
public interface IHandlerUtils {

    Handler mainHandler();

    void postAtFrontOfQueue(Runnable runnable);

    void postDelayed(Runnable runnable, long delayMillis);

    void removeCallbacks(Runnable runnable);
}
