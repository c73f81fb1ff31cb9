package com.xyz.sdk.e.utils;

import java.util.Locale;

/**
 * Slot and platform helpers for reading the polled config.
 */
public class AdSlotUtils {

    public static final int PLATFORM_UNKNOWN = 0;
    public static final int PLATFORM_TOUTIAO = 1;
    public static final int PLATFORM_GDT = 2;
    public static final int PLATFORM_KUAISHOU = 3;
    public static final int PLATFORM_HEZAN = 4;

    /**
     * The key of a slot in the polled config: the page type trimmed, lower case, with each run of
     * blanks as one underscore. For example "reward video ad" gives "reward_video_ad"; null or
     * blank gives "".
     */
    public static String getInternalSlot(String slot) {
        return slot == null ? "" : slot.trim().toLowerCase(Locale.ROOT).replaceAll("\\s+", "_");
    }

    public static int getPlatformType(String platform) {
        if ("toutiaosdk".equals(platform)) {
            return PLATFORM_TOUTIAO;
        } else if ("gdtsdk".equals(platform)) {
            return PLATFORM_GDT;
        } else if ("kuaishousdk".equals(platform)) {
            return PLATFORM_KUAISHOU;
        } else if ("hezan".equals(platform)) {
            return PLATFORM_HEZAN;
        }
        return PLATFORM_UNKNOWN;
    }

    /**
     * True for the platforms the mediation knows; plans of other platforms are skipped.
     */
    public static boolean isPlatformSupported(String platform) {
        return getPlatformType(platform) != PLATFORM_UNKNOWN;
    }
}
