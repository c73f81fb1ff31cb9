/*
 * Starts the Kuaishou SDK once per process and, through initSdk, registers its ad loaders with the
 * mediation manager.
 */
package com.xyz.sdk.ads.source.kuaishou;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.xyz.sdk.e.init.SdkInitializer;
import com.xyz.sdk.e.mediation.MediationManager;

public final class KsSdkInitializer implements SdkInitializer {
    /**
     * Set inside the lock before KsAdSDK.init runs, so a failing SDK init is not retried on a
     * later call.
     */
    private static boolean initialized = false;

    /**
     * Starts the SDK with the plan's app id and the app's label as its name, then registers the
     * Kuaishou loaders; later calls do nothing.
     */
    @Override
    public void initSdk(Context context, String appId) {
        // If init was already called directly, this returns early and registerSources is not run.
        if (initialized) {
            return;
        }
        String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        init(context, appName, appId);
        SourceRegistry.registerSources(MediationManager.getInstance());
    }

    public static void init(Context context, String appName, String appId) {
        // Checked first without the lock and again inside it, so only one caller gets past to set
        // the flag.
        if (initialized) {
            return;
        }

        synchronized (KsSdkInitializer.class) {
            if (initialized) {
                return;
            }

            initialized = true;
        }

        SdkConfig sdkConfig = new SdkConfig.Builder()
                .appId(appId)
                .appName(appName)
                .showNotification(true)
                .debug(true)
                .build();
        KsAdSDK.init(context, sdkConfig);
    }
}
