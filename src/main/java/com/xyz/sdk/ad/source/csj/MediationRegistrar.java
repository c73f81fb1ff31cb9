package com.xyz.sdk.ad.source.csj;

import com.xyz.sdk.e.mediation.interfaces.IMediationManager;
import com.xyz.sdk.e.utils.SourceKeyUtils;

public class MediationRegistrar {

    /**
     * Registers each CSJ loader under a key built from the platform, the ad type and the style,
     * and the splash creator under the platform.
     */
    public static void registerSources(IMediationManager mediationManager) {
        mediationManager.putNativeSource(SourceKeyUtils.buildKey("toutiaosdk", "feed", "feed"), new FeedAdLoader());
        mediationManager.putNativeSource(SourceKeyUtils.buildKey("toutiaosdk", "feed", "feed_template"), new ExpressAdLoader());

        RewardVideoAdLoader rewardVideoLoader = new RewardVideoAdLoader();
        mediationManager.putNativeSource(SourceKeyUtils.buildKey("toutiaosdk", "reward_video", "reward_video"), rewardVideoLoader);
        mediationManager.putNativeSource(SourceKeyUtils.buildKey("toutiaosdk", "reward_video", "reward_video2"), rewardVideoLoader);

        mediationManager.putNativeSource(SourceKeyUtils.buildKey("toutiaosdk", "draw_video_feed", "draw_video_feed"), new DrawAdLoader());

        // Interstitial plans are served with full-screen video ads too.
        FullScreenVideoAdLoader fullScreenLoader = new FullScreenVideoAdLoader();
        mediationManager.putNativeSource(SourceKeyUtils.buildKey("toutiaosdk", "interstitial", "interstitial"), fullScreenLoader);
        mediationManager.putNativeSource(SourceKeyUtils.buildKey("toutiaosdk", "interstitial_full_video", "interstitial_fullscreen_video"), fullScreenLoader);

        mediationManager.putNativeSource(SourceKeyUtils.buildKey("toutiaosdk", "banner", "banner"), new BannerAdLoader());

        mediationManager.putSplashTableCreator("toutiaosdk", new NativeAdFactory());
    }
}
