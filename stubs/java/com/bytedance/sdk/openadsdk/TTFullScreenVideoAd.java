// Stand-in for the CSJ ad SDK's TTFullScreenVideoAd: plays the inventory ad on the full-screen screen the user closes.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import stubs.AdInventory;

public class TTFullScreenVideoAd extends StubAd {
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();
    }

    TTFullScreenVideoAd(AdInventory.Ad ad) {
        super(ad);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** The close is all a full-screen ad reports of the playback. */
    public void showFullScreenVideoAd(Activity activity) {
        final FullScreenVideoAdInteractionListener l = listener;
        showScreen(activity, l::onAdShow, l::onAdVideoBarClick, () -> {
        }, l::onAdClose);
    }
}
