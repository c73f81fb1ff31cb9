package com.xyz.sdk.ad.source.csj;

import com.xyz.sdk.e.mediation.api.AdLoader;
import com.xyz.sdk.e.mediation.api.IMaterial;
import com.xyz.sdk.e.mediation.interfaces.IMediationManager;
import com.xyz.sdk.e.utils.SourceKeyUtils;

public class MediationRegistrar {

    /**
     * Registers each CSJ loader under a key built from the platform, the ad type and the style,
     * and the splash creator under the platform.
     */
    public static void registerSources(IMediationManager mediationManager) {
        put(mediationManager, "feed", "feed", CSJAdLoader::loadFeed);
        put(mediationManager, "feed", "feed_template", new ExpressAdLoader());
        put(mediationManager, "reward_video", "reward_video", CSJAdLoader::loadRewardVideo);
        put(mediationManager, "reward_video", "reward_video2", CSJAdLoader::loadRewardVideo);
        put(mediationManager, "draw_video_feed", "draw_video_feed", CSJAdLoader::loadDraw);
        // Interstitial plans are served with full-screen video ads too.
        put(mediationManager, "interstitial", "interstitial", CSJAdLoader::loadFullScreenVideo);
        put(mediationManager, "interstitial_full_video", "interstitial_fullscreen_video", CSJAdLoader::loadFullScreenVideo);
        put(mediationManager, "banner", "banner", CSJAdLoader::loadBanner);

        mediationManager.putSplashTableCreator("toutiaosdk", new NativeAdFactory());
    }

    private static void put(IMediationManager mediationManager, String adType, String slotType, AdLoader<? extends IMaterial> loader) {
        mediationManager.putNativeSource(SourceKeyUtils.buildKey("toutiaosdk", adType, slotType), loader);
    }
}
