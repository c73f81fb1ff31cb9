package com.xyz.sdk.engine.source.hezan;

import android.content.Context;

import com.hezan.sdk.XMAdManager;
import com.xyz.sdk.e.init.SdkInitializer;
import com.xyz.sdk.e.mediation.MediationManager;
import com.xyz.sdk.e.mediation.interfaces.IMediationManager;
import com.xyz.sdk.e.utils.SourceKeyUtils;

/**
 * Sets up the Hezan SDK with a plan's app id and registers the Hezan loaders and splash creator.
 * Runs once per process; later calls, also with another app id, are ignored.
 */
public class HezanSdkInitializer implements SdkInitializer {

    private static boolean initialized;

    @Override
    public void initSdk(Context context, String appId) {
        if (initialized) {
            return;
        }
        initialized = true;
        XMAdManager.getInstance(context).init(appId);

        IMediationManager manager = MediationManager.getInstance();
        // One reward loader serves both reward video styles.
        HezanRewardVideoLoader rewardLoader = new HezanRewardVideoLoader();
        manager.putNativeSource(SourceKeyUtils.buildKey("hezan", "reward_video", "reward_video"), rewardLoader);
        manager.putNativeSource(SourceKeyUtils.buildKey("hezan", "reward_video", "reward_video2"), rewardLoader);
        manager.putNativeSource(SourceKeyUtils.buildKey("hezan", "interstitial", "interstitial"), new HezanInterstitialLoader());
        manager.putNativeSource(SourceKeyUtils.buildKey("hezan", "feed", "feed"), new HezanFeedLoader());
        manager.putSplashTableCreator("hezan", new HezanSplashLoaderFactory());
    }
}
