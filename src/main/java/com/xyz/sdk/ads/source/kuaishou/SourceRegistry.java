/*
 * Registers every Kuaishou ad loader, and the splash table creator, with a mediation manager under
 * keys built from the platform name, an ad type and a style.
 */
package com.xyz.sdk.ads.source.kuaishou;

import com.xyz.sdk.e.mediation.interfaces.IMediationManager;

public class SourceRegistry {

    public static void registerSources(IMediationManager mediationManager) {
        // Every key starts with the same platform string that the materials report from
        // getPlatform.
        mediationManager.putNativeSource(com.xyz.sdk.e.utils.SourceKeyUtils.buildKey("kuaishousdk", "feed", "feed"), new NativeAdLoader());
        mediationManager.putNativeSource(com.xyz.sdk.e.utils.SourceKeyUtils.buildKey("kuaishousdk", "feed", "feed_template"), new KsFeedLoader());

        // One loader instance is shared by the two reward-video styles registered next.
        KsRewardVideoLoader loader = new KsRewardVideoLoader();

        mediationManager.putNativeSource(com.xyz.sdk.e.utils.SourceKeyUtils.buildKey("kuaishousdk", "reward_video", "reward_video"), loader);

        mediationManager.putNativeSource(com.xyz.sdk.e.utils.SourceKeyUtils.buildKey("kuaishousdk", "reward_video", "reward_video2"), loader);

        mediationManager.putNativeSource(com.xyz.sdk.e.utils.SourceKeyUtils.buildKey("kuaishousdk", "draw_video_feed", "draw_video_feed"), new DrawAdLoader());

        mediationManager.putNativeSource(com.xyz.sdk.e.utils.SourceKeyUtils.buildKey("kuaishousdk", "interstitial", "interstitial"), new KsInterstitialLoader());

        mediationManager.putNativeSource(com.xyz.sdk.e.utils.SourceKeyUtils.buildKey("kuaishousdk", "interstitial_full_video", "interstitial_fullscreen_video"), new KsFullScreenVideoLoader());

        // The splash creator is keyed by the platform name alone, not by a built key.
        mediationManager.putSplashTableCreator("kuaishousdk", new KsSplashTableCreator());
    }
}
