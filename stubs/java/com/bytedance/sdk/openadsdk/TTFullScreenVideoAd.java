// Stand-in for the CSJ ad SDK's TTFullScreenVideoAd: plays the inventory ad on the full-screen screen the user closes.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import stubs.AdInventory;

public class TTFullScreenVideoAd extends StubAd {
    private final MaterialMeta mMaterialMeta;
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();
    }

    TTFullScreenVideoAd(AdInventory.Ad ad) {
        super(ad);
        this.mMaterialMeta = new MaterialMeta(ad);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        final FullScreenVideoAdInteractionListener l = listener;
        AdInventory.showScreen(activity, ad, COLOR, new AdInventory.ScreenActions() {
            @Override
            public void onShow() {
                l.onAdShow();
            }

            @Override
            public void onClick() {
                l.onAdVideoBarClick();
                startDownload();
            }

            // The close is all a full-screen ad reports of the playback.
            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onClose(boolean completed) {
                l.onAdClose();
            }
        });
    }
}
