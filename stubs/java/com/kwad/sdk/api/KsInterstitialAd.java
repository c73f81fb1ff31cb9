// Stand-in for the Kuaishou SDK's KsInterstitialAd: an interstitial on the screen the user closes.
package com.kwad.sdk.api;

import android.app.Activity;

import stubs.AdInventory;

public class KsInterstitialAd extends AdStub {
    private AdInteractionListener listener;

    KsInterstitialAd(AdInventory.Ad ad, long llsid) {
        super(ad, llsid);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * In this stub, config is ignored and onVideoPlayError is never called. Closing the screen
     * reports onPageDismiss and then onAdClosed.
     */
    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        final AdInteractionListener l = listener;
        AdInventory.showScreen(activity, ad, ORANGE, () -> {
            l.onAdShow();
            l.onVideoPlayStart();
        }, l::onAdClicked, l::onVideoPlayEnd, completed -> {
            if (!completed) {
                l.onSkippedAd();
            }
            l.onPageDismiss();
            l.onAdClosed();
        });
    }

    public interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onSkippedAd();
    }
}
