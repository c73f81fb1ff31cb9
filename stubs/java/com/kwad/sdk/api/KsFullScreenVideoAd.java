// Stand-in for the Kuaishou SDK's KsFullScreenVideoAd: a full-screen video on the screen the user closes.
package com.kwad.sdk.api;

import android.app.Activity;

import stubs.AdInventory;

public class KsFullScreenVideoAd extends AdStub {
    private FullScreenVideoAdInteractionListener listener;

    KsFullScreenVideoAd(AdInventory.Ad ad, long llsid) {
        super(ad, llsid);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * In this stub, config is ignored and onVideoPlayError is never called; a placeholder screen
     * takes the video's place.
     */
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        final FullScreenVideoAdInteractionListener l = listener;
        AdInventory.showScreen(activity, ad, ORANGE, l::onVideoPlayStart, l::onAdClicked, l::onVideoPlayEnd, completed -> {
            if (!completed) {
                l.onSkippedVideo();
            }
            l.onPageDismiss();
        });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onSkippedVideo();
    }
}
