// Stand-in for the CSJ ad SDK's TTAdSdk: init with the app's context and config, and the ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.mobsec.metasec.ml.a;

import stubs.AdInventory;

public class TTAdSdk {
    private static Context context;
    private static TTAdConfig config;
    private static TTAdManager adManager;

    public interface InitCallback {
        void success();

        void fail(int code, String message);
    }

    /** Keeps the context and config; answers on the main thread, failing for an empty app id. */
    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        TTAdSdk.context = context;
        TTAdSdk.config = config;
        adManager = new TTAdManager();
        readDeviceState();
        AdInventory.post(() -> {
            if (TextUtils.isEmpty(config.appId)) {
                callback.fail(4000, "app id is empty");
            } else {
                callback.success();
            }
        });
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }

    /**
     * Before each request: the SDK reads location and wifi state only as the app's controller
     * allows, while its security module asks the init context for wifi by itself.
     */
    static void readDeviceState() {
        if (config.customController.isCanUseLocation()) {
            context.getSystemService(Context.LOCATION_SERVICE);
        }
        if (config.customController.isCanUseWifiState()) {
            context.getSystemService(Context.WIFI_SERVICE);
        }
        a.i.a(context);
    }
}
