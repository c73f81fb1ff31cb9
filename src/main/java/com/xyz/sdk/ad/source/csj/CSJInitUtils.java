package com.xyz.sdk.ad.source.csj;

import android.content.Context;

import com.xyz.sdk.e.checker.ClassChecker;
import com.xyz.sdk.e.init.SdkInitializer;
import com.xyz.sdk.e.mediation.MediationManager;

public class CSJInitUtils implements SdkInitializer {

    public static final String CSJ = "com.bytedance.sdk.openadsdk.TTAdSdk";
    private static boolean CSJInit;

    @Override
    public void initSdk(Context context, String slotId) {
        // Does nothing when the ad SDK class is absent. Otherwise runs once per process, and later
        // calls with another slotId are ignored.
        if (!ClassChecker.isClassPresent(CSJ)) {
            return;
        }
        if (CSJInit) {
            return;
        }
        CSJInit = true;
        CSJAdManager.init(context, slotId, "");
        MediationRegistrar.register(MediationManager.getInstance());
    }

}
