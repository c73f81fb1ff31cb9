// Stand-in for the CSJ ad SDK's TTRewardVideoAd: plays the inventory ad on the full-screen screen the user closes.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import stubs.AdInventory;

public class TTRewardVideoAd extends StubAd {
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        /** The video played to its end. */
        void onVideoComplete();

        void onAdClose();
    }

    TTRewardVideoAd(AdInventory.Ad ad) {
        super(ad);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        final RewardAdInteractionListener l = listener;
        showScreen(activity, l::onAdShow, l::onAdVideoBarClick, l::onVideoComplete, l::onAdClose);
    }
}
