package com.xyz.sdk.ads.source.kuaishou;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

public final class KsSdkInitializer {
    private static boolean initialized = false;

    /**
     * Runs at most once per process. The flag is set before the SDK call, so later or concurrent
     * callers return without waiting for it.
     */
    public static void init(Context context, String appName, String appId) {
        if (initialized) {
            return;
        }

        synchronized (KsSdkInitializer.class) {
            if (initialized) {
                return;
            }

            initialized = true;
        }

        SdkConfig kSconfig = new SdkConfig.Builder()
                .appId(appId)
                .appName(appName)
                .showNotification(true)
                .debug(true)
                .build();
        KsAdSDK.init(context, kSconfig);
    }
}
