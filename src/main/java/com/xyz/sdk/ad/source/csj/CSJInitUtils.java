package com.xyz.sdk.ad.source.csj;

import android.content.Context;

import com.xyz.sdk.e.checker.ClassChecker;
import com.xyz.sdk.e.init.SdkInitializer;
import com.xyz.sdk.e.mediation.MediationManager;

public class CSJInitUtils implements SdkInitializer {

    public static final String CSJ_SDK_CLASS = "com.bytedance.sdk.openadsdk.TTAdSdk";
    private static boolean initialized;

    @Override
    public void initSdk(Context context, String appId) {
        // Does nothing when the ad SDK class is absent. Otherwise runs once per process, and later
        // calls with another appId are ignored.
        if (!ClassChecker.isClassPresent(CSJ_SDK_CLASS)) {
            return;
        }
        if (initialized) {
            return;
        }
        initialized = true;
        CSJAdManager.init(context, appId, "");
        MediationRegistrar.register(MediationManager.getInstance());
    }

}
