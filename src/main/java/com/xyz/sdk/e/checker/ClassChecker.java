package com.xyz.sdk.e.checker;

import android.util.Log;

import com.xyz.sdk.e.CoreShadow;
import com.xyz.sdk.e.init.SdkInitializer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Knows which network adapters this build carries. Adapters are reached by class name only, so a
 * build without a network's SDK or adapter simply has no initializer for its platform.
 */
public final class ClassChecker {

    private static final String TAG = "ClassChecker";

    /**
     * platform -> {the network SDK's class, the adapter's SdkInitializer class}
     */
    private static final String[][] ADAPTERS = {
            {"toutiaosdk", "com.bytedance.sdk.openadsdk.TTAdSdk", "com.xyz.sdk.ad.source.csj.CSJInitUtils"},
            {"kuaishousdk", "com.kwad.sdk.api.KsAdSDK", "com.xyz.sdk.ads.source.kuaishou.KsSdkInitializer"},
            {"hezan", "com.hezan.sdk.XMAdManager", "com.xyz.sdk.engine.source.hezan.HezanSdkInitializer"},
    };

    private static final Map<String, SdkInitializer> initializers = new ConcurrentHashMap<>();

    private ClassChecker() {
    }

    public static boolean isClassPresent(String className) {
        try {
            Class.forName(className, false, ClassChecker.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    /**
     * Records the initializer of every platform whose SDK and adapter are both present; runs at
     * MediationManager.init.
     */
    public static void check() {
        for (String[] adapter : ADAPTERS) {
            if (!isClassPresent(adapter[1])) {
                continue;
            }
            try {
                Object initializer = Class.forName(adapter[2]).getDeclaredConstructor().newInstance();
                initializers.put(adapter[0], (SdkInitializer) initializer);
            } catch (ReflectiveOperationException | LinkageError e) {
                // The adapter is not part of this build.
            }
        }
    }

    /**
     * Initialises each present platform with its app id; the initializers run once per process
     * and ignore later calls. Platforms without an adapter are skipped.
     */
    public static void check(Map<String, String> platformToAppId) {
        for (Map.Entry<String, String> entry : platformToAppId.entrySet()) {
            SdkInitializer initializer = initializers.get(entry.getKey());
            if (initializer != null) {
                initializer.initSdk(CoreShadow.getInstance().getContext(), entry.getValue());
            }
        }
    }

    /**
     * Logs the configured platforms this build has no adapter for.
     */
    public static void verify(Map<String, String> platformToAppId) {
        for (String platform : platformToAppId.keySet()) {
            if (!initializers.containsKey(platform)) {
                Log.w(TAG, "no adapter for platform " + platform);
            }
        }
    }
}
