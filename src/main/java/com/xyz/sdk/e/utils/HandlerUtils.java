/*
 * Wraps one main-looper Handler, made with this object, so every post and removal here goes
 * through the same queue.
 */
package com.xyz.sdk.e.utils;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtils implements IHandlerUtils {

    /**
     * removeCallbacks only drops runnables that were posted through this same handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public Handler mainHandler() {
        return mainHandler;
    }

    @Override
    public void postAtFrontOfQueue(Runnable runnable) {
        // Jumps ahead of messages already waiting on the main thread.
        mainHandler.postAtFrontOfQueue(runnable);
    }

    @Override
    public void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    @Override
    public void removeCallbacks(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }
}
