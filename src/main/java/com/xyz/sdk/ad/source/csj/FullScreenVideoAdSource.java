/*
 * Presents one loaded full-screen video ad as an interstitial material, priced from the ad's media
 * extra info and never counted as a download. Each show rebinds the SDK's callbacks to that call's
 * listener before asking the SDK to play the ad.
 */
package com.xyz.sdk.ad.source.csj;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.xyz.sdk.e.mediation.api.IInterstitialListener;
import com.xyz.sdk.e.mediation.source.BaseInterstitialMaterial;

/**
 * Full-screen video material for one TTFullScreenVideoAd; its show, click and close go to the
 * listener of the show (no interaction listener is set on interstitial materials).
 */
public class FullScreenVideoAdSource extends BaseInterstitialMaterial {

    private final TTFullScreenVideoAd fullScreenVideoAd;

    public FullScreenVideoAdSource(TTFullScreenVideoAd fullScreenVideoAd) {
        super(FullScreenVideoAdMapper.fromFullScreenVideoAd(fullScreenVideoAd));
        this.fullScreenVideoAd = fullScreenVideoAd;
    }

    @Override
    public String getECPMLevel() {
        return CSJAdLoader.price(fullScreenVideoAd.getMediaExtraInfo());
    }

    @Override
    public int getMaterialType() {
        return 5;
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    public void show(Activity activity, final IInterstitialListener listener) {
        // Counted when show is called, before the SDK reports onAdShow, so a show that never
        // appears still counts.
        increaseExposedCount();
        // Set before the SDK is asked to show, so no callback from this showing is missed.
        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                listener.onAdShow();
            }

            @Override
            public void onAdVideoBarClick() {
                listener.onAdClick();
            }

            @Override
            public void onAdClose() {
                listener.onAdClose();
            }
        });
        fullScreenVideoAd.showFullScreenVideoAd(activity);
    }
}
