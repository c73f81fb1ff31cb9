// Stand-in for the Hezan ad SDK's RewardVideoSession: the events of one reward video play.
package com.hezan.sdk.video;

public final class RewardVideoSession {
    private RewardVideoSession() {
    }

    public interface Callback {
        void onAdShow();

        /** condition 1: closed before the video ended, 0 after. */
        void onAdClose(int condition);

        /** Closed before the video ended. */
        void onSkip();

        void onVideoError();

        void onAdClick();

        void onVideoComplete();
    }
}
