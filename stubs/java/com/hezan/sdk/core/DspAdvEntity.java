// Stand-in for the Hezan ad SDK's DspAdvEntity: an ad served by the network, with the play report of video ads.
package com.hezan.sdk.core;

import com.hezan.sdk.video.VideoReportInfo;

import stubs.AdInventory;

public class DspAdvEntity extends AbsAdvEntity {
    /** The stand-in plays videos with the system player (type 1) and never buffers. */
    private static final int PLAYER_SYSTEM = 1;

    private final VideoReportInfo videoReportInfo;

    public DspAdvEntity(AdInventory.Ad ad) {
        super(ad);
        videoReportInfo = ad.videoUrl != null ? new VideoReportInfo(PLAYER_SYSTEM) : null;
    }

    /** Null for ads without a video. */
    public VideoReportInfo getVideoReportInfo() {
        return videoReportInfo;
    }
}
