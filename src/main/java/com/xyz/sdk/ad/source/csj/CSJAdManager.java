/*
 * Starts the ad SDK and tracks whether the app is in the foreground, a flag that the SDK's custom
 * controller reads back on every query. init passes straight to initSdk, which returns early once
 * the static initialized flag is set. Otherwise initSdk calls TTAdSdk.init with the config from
 * buildAdConfig, seeds appForeground from the lifecycle observable, and then registers
 * appStateCallback so that later transitions keep the flag current.
 */
package com.xyz.sdk.ad.source.csj;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.xyz.sdk.e.common.AppStateCallback;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.components.CM;

public class CSJAdManager {

    private static boolean initialized;
    /**
     * Public and static, so every controller built here shares it. It starts true, so any query
     * made before the first lifecycle report is answered as foreground.
     */
    public static boolean appForeground = true;
    private static AppStateCallback appStateCallback = new AppStateCallback() {
        @Override
        public void onAppForeground(Activity activity) {
            appForeground = true;
        }

        @Override
        public void onAppBackground(Activity activity) {
            appForeground = false;
        }
    };

    /**
     * 获取Manager
     */
    public static TTAdManager getAdManager() {
        // Delegates straight to the SDK without checking the initialized flag.
        return TTAdSdk.getAdManager();
    }

    private static void initSdk(Context context, String appId, String appName) {
        if (initialized) {
            return;
        }
        // Both callbacks are empty, so neither success nor a failure code is recorded here.
        // Handed the wrapper, so wifi can be withheld from the SDK's security module.
        TTAdSdk.init(new CSJContextWrapper(context), buildAdConfig(context, appId, appName), new TTAdSdk.InitCallback() {
            @Override
            public void success() {
            }

            @Override
            public void fail(int code, String message) {
            }
        });

        // The current state is read before the callback is registered, so the flag is correct even
        // if no transition happens after start-up.
        IActivityLifecycleObservable activityLifecycleObservable = CM.use(IActivityLifecycleObservable.class);
        if (activityLifecycleObservable.isAppForeground()) {
            appForeground = true;
        } else {
            appForeground = false;
        }
        activityLifecycleObservable.addAppStateCallback(appStateCallback);

        // Set last, so if anything above throws, a later init call runs the whole sequence again.
        initialized = true;
    }

    public static void init(Context context, String appId, String appName) {
        initSdk(context, appId, appName); //初始化sdk
    }

    private static TTAdConfig buildAdConfig(Context context, String appId, String appName) {
        return new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true) //使用TextureView控件播放视频
                .appName(appName)
                .titleBarTheme(0)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(false)
                .directDownloadNetworkType() //允许直接下载的网络状态集合
                .supportMultiProcess(false) //是否支持多进程
                .customController(new TTCustomController() {
                    // location and wifi state are only offered while the app is in the foreground
                    @Override
                    public boolean isCanUseLocation() {
                        return appForeground;
                    }

                    @Override
                    public boolean isCanUseWifiState() {
                        return appForeground;
                    }
                })
                .build();
    }

}
