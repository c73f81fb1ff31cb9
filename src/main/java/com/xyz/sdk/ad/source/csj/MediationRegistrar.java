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
    public static void register(IMediationManager mediationManager) {
        put(mediationManager, "feed", "feed", CSJAdLoader.forType("feed"));
        put(mediationManager, "feed", "feed_template", new ExpressAdLoader());
        put(mediationManager, "reward_video", "reward_video", CSJAdLoader.forType("reward_video"));
        put(mediationManager, "reward_video", "reward_video2", CSJAdLoader.forType("reward_video"));
        put(mediationManager, "draw_video_feed", "draw_video_feed", CSJAdLoader.forType("draw_video_feed"));
        // Interstitial plans are served with full-screen video ads too.
        put(mediationManager, "interstitial", "interstitial", CSJAdLoader.forType("interstitial_full_video"));
        put(mediationManager, "interstitial_full_video", "interstitial_fullscreen_video", CSJAdLoader.forType("interstitial_full_video"));
        put(mediationManager, "banner", "banner", CSJAdLoader.forType("banner"));

        mediationManager.putSplashTableCreator("toutiaosdk", new CSJSplashLoaderFactory());
    }

    private static void put(IMediationManager mediationManager, String adType, String slotType, AdLoader<? extends IMaterial> loader) {
        mediationManager.putNativeSource(SourceKeyUtils.buildKey("toutiaosdk", adType, slotType), loader);
    }
}
