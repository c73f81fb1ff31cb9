/*
 * Adapts one Kuaishou interstitial ad to the mediation layer. The base AdData is read from the
 * ad's internal template when the material is built. show counts an exposure, then routes the
 * SDK's show, click and close events both to the interaction listener held at that moment and to
 * the caller's interstitial listener, and then asks the SDK to display the ad. A won bid is passed
 * to the SDK before the base class records it.
 */
package com.xyz.sdk.ads.source.kuaishou;

import android.app.Activity;

import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.xyz.sdk.e.mediation.api.AdInteractionListener;
import com.xyz.sdk.e.mediation.api.IInterstitialListener;
import com.xyz.sdk.e.mediation.source.BaseInterstitialMaterial;

public class KsInterstitialMaterial extends BaseInterstitialMaterial {

    private KsInterstitialAd ksInterstitialAd;

    public KsInterstitialMaterial(KsInterstitialAd ksInterstitialAd) {
        // parse catches its own reflection failures, so construction goes on with partial data.
        super(KsAdReader.parse(ksInterstitialAd));
        this.ksInterstitialAd = ksInterstitialAd;
    }

    @Override
    public int getMaterialType() {
        return 7;
    }

    @Override
    public String getECPMLevel() {
        return "" + ksInterstitialAd.getECPM();
    }

    @Override
    public void onBiddingWin(int ecpm) {
        // The SDK learns the winning price first; recordBiddingWin then keeps the base-class
        // bookkeeping.
        ksInterstitialAd.setBidEcpm(ecpm);
        recordBiddingWin(ecpm);
    }

    @Override
    public void show(Activity activity, IInterstitialListener interstitialListener) {
        // The exposure is counted as soon as show is called, before the SDK reports that the ad
        // actually appeared.
        increaseExposedCount();
        // Captured once per show, so a listener set after this call does not get this show's
        // events.
        final AdInteractionListener adInteractionListener = getInteractionListener();
        ksInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {

            @Override
            public void onAdShow() {
                // Each forwarded event goes to both listeners, and either one may be null.
                if (adInteractionListener != null){
                    adInteractionListener.onAdShow();
                }
                if (interstitialListener != null){
                    interstitialListener.onAdShow();
                }
            }

            @Override
            public void onAdClicked() {
                if (adInteractionListener != null){
                    adInteractionListener.onAdClick();
                }
                if (interstitialListener != null){
                    interstitialListener.onAdClick();
                }
            }

            @Override
            public void onAdClosed() {
                if (adInteractionListener != null){
                    adInteractionListener.onAdClose();
                }
                if (interstitialListener != null){
                    interstitialListener.onAdClose();
                }
            }

            // Dismiss and video-playback events are received but not forwarded.
            @Override
            public void onPageDismiss() {

            }

            @Override
            public void onVideoPlayStart() {

            }

            @Override
            public void onVideoPlayEnd() {

            }

            @Override
            public void onVideoPlayError(int code, int extra) {

            }

            @Override
            public void onSkippedAd() {

            }
        });
        // Default playback settings with no options set.
        KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                .build();
        ksInterstitialAd.showInterstitialAd(activity, videoPlayConfig);
    }

    @Override
    public boolean isDownload() {
        // Always reported as not a download ad, whatever the SDK's interaction type.
        return false;
    }
}
