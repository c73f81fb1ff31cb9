/*
 * Maps a requested page type to the default slot configuration the mediation layer is given. The
 * page type is matched against the Constants labels, and each matching branch creates a fresh
 * CustomSlotConfig and adds one or more network entries built from ClientConstants app and slot
 * IDs; an unmatched type gets CustomSlotConfig.NONE. Calling equals on the constant rather than on
 * pgType keeps a null pgType from throwing and sends it to NONE.
 */
package com.alteria.ad.xyz;

import com.xyz.sdk.e.mediation.api.IDefaultSlotConfigProvider;
import com.xyz.sdk.mediation.config.CustomSlotConfig;

public class ClientDefaultConfigProvider implements IDefaultSlotConfigProvider {
    @Override
    public CustomSlotConfig provide(String pgType, String slotId) {
        CustomSlotConfig config;
        // Feed AD
        if (Constants.PGTYPE_FEED.equals(pgType)) {
            config = new CustomSlotConfig();
            // Each add passes a network key, two type labels, an app ID, a slot ID, and the
            // numbers 1 and 10000, the same pair in every entry here.
            config.add(
                    "gdtsdk",
                    ClientConstants.PGTYPE_FEED,
                    ClientConstants.PGTYPE_FEED,
                    ClientConstants.GDT_APP_ID,
                    ClientConstants.GDT_FEED_ID,
                    1,
                    10000);
        }
        // Splash AD
        else if (Constants.PGTYPE_SPLASH.equals(pgType)) {
            config = new CustomSlotConfig();
            // The type labels here are the literal "splash", not a ClientConstants constant, so
            // changing ClientConstants.PGTYPE_OPEN does not affect this entry.
            config
                    .add(
                            "toutiaosdk", // 头条
                            "splash",
                            "splash",
                            ClientConstants.CSJ_APP_ID,
                            ClientConstants.CSJ_SPLASH_ID,
                            1,
                            10000);
        }
        // 激励视频广告
        else if (Constants.PGTYPE_REWARD_VIDEO.equals(pgType)) {
            config = new CustomSlotConfig();
            config.add(
                    "toutiaosdk",
                    ClientConstants.PGTYPE_REWARD_VIDEO,
                    ClientConstants.PGTYPE_REWARD_VIDEO,
                    ClientConstants.CSJ_APP_ID,
                    ClientConstants.CSJ_REWARD_VIDEO_ID,
                    1,
                    10000);
        }
        // 视频信息流广告
        else if (Constants.PGTYPE_DRAW_VIDEO.equals(pgType)) {
            config = new CustomSlotConfig();
            // Uses the literal "draw_video_feed" rather than ClientConstants.PGTYPE_DRAW_VIDEO,
            // whose value is "draw_video".
            config.add(
                    "toutiaosdk",
                    "draw_video_feed",
                    "draw_video_feed",
                    ClientConstants.CSJ_APP_ID,
                    ClientConstants.CSJ_DRAW_VIDEO_ID,
                    1,
                    10000);
        }
        // 插屏广告
        else if (Constants.PGTYPE_INTERSTITIAL.equals(pgType)) {
            config = new CustomSlotConfig();

            //头条
            config.add(
                    "toutiaosdk",
                    ClientConstants.PGTYPE_INTERSTITIAL,
                    ClientConstants.PGTYPE_INTERSTITIAL,
                    ClientConstants.CSJ_APP_ID,
                    ClientConstants.CSJ_INTERSTITIAL_ID,
                    1,
                    10000);
            //优量汇
            config.add(
                    "gdtsdk",
                    ClientConstants.PGTYPE_INTERSTITIAL,
                    ClientConstants.PGTYPE_INTERSTITIAL,
                    ClientConstants.GDT_APP_ID,
                    ClientConstants.GDT_INTERSTITIAL_ID,
                    1,
                    10000);
            //唤赞
            config.add(
                    "hezan",
                    ClientConstants.PGTYPE_INTERSTITIAL,
                    ClientConstants.PGTYPE_INTERSTITIAL,
                    ClientConstants.XM_APP_ID,
                    ClientConstants.XM_INTERSTITIAL_ID,
                    1,
                    10000);
        }
        // banner
        else if (Constants.PGTYPE_BANNER.equals(pgType)) {
            config = new CustomSlotConfig();
            //头条
            config.add(
                    "toutiaosdk",
                    "banner",
                    "banner",
                    ClientConstants.CSJ_APP_ID,
                    ClientConstants.CSJ_BANNER_ID,
                    1,
                    10000);
        }
        // 其它不支持
        else {
            // Any page type outside the six Constants labels lands here, including null and the
            // short ClientConstants labels such as "feed".
            config = CustomSlotConfig.NONE;
        }

        return config;
    }
}
