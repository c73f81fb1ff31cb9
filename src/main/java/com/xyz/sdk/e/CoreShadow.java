package com.xyz.sdk.e;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application for SDK code that has no Context of its own. Null until init runs.
 */
public class CoreShadow {

    private static volatile CoreShadow instance;

    private final Application application;

    private CoreShadow(Application application) {
        this.application = application;
    }

    /**
     * Each call replaces the instance with one for the given application.
     */
    public static void init(Application application, SdkConfig sdkConfig) {
        instance = new CoreShadow(application);
    }

    public static CoreShadow getInstance() {
        return instance;
    }

    public Context getContext() {
        return application;
    }
}
