package com.xyz.sdk.e.biz.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Build flags. Registered at preInit from the app's package (debug when the app is debuggable,
 * live servers); XYZAdSdk.init may register one with the values of the app's XYZAdConfig.
 */
public class BuildConfig implements IBuildConfig {

    private final boolean debug;
    private final boolean testServer;

    public BuildConfig(Context context) {
        this((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0, false);
    }

    public BuildConfig(boolean debug, boolean testServer) {
        this.debug = debug;
        this.testServer = testServer;
    }

    @Override
    public boolean isDebug() {
        return debug;
    }

    @Override
    public boolean isTestServer(Context context) {
        return testServer;
    }
}
