/*
 * Wraps one Hezan interstitial so the mediation can price, show and track it. The ECPM level and
 * the download flag are read straight from the SDK ad, and the material type comes from the image
 * mode of the converted base material. show() counts an exposure before the SDK shows anything.
 * Each SDK callback then reaches the interaction listener first and the caller's listener second.
 */
package com.xyz.sdk.engine.source.hezan;

import android.app.Activity;

import com.hezan.sdk.XMInterstitialAd;
import com.hezan.sdk.interfaces.XMAppDownloadListener;
import com.xyz.sdk.e.mediation.api.AdInteractionListener;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.IInterstitialListener;
import com.xyz.sdk.e.mediation.source.BaseInterstitialMaterial;

/**
 * Interstitial material for one XMInterstitialAd. The SDK's show, click and close go to the
 * interaction listener and to the listener of the show.
 */
public class HezanInterstitialMaterial extends BaseInterstitialMaterial {

    private XMInterstitialAd interstitialAd;
    /**
     * Null until the first registerDownloadListener. Later registrations only add to super's list,
     * which this same SDK listener reads on every event.
     */
    private XMAppDownloadListener downloadListener;

    public HezanInterstitialMaterial(XMInterstitialAd interstitialAd) {
        super(InterstitialMaterialConverter.toInterstitialMaterial(interstitialAd));
        this.interstitialAd = interstitialAd;
    }

    @Override
    public String getECPMLevel() {
        return interstitialAd.getECPMLevel();
    }

    @Override
    public int getMaterialType() {
        // Video ads (image mode 2) are type 5, image ads 3, as for the other networks.
        return getImageMode() == 2 ? 5 : 3;
    }

    @Override
    public boolean isDownload() {
        return interstitialAd.isDownload();
    }

    /**
     * The SDK download listener is created on the first registration and kept.
     */
    @Override
    public void registerDownloadListener(DownloadListener l) {
        // The base class registers first, so the listener is already in the list when the SDK's
        // first callback arrives.
        super.registerDownloadListener(l);
        if (downloadListener == null) {
            downloadListener = DownloadListenerFactory.createDownloadListener(this);
            // The factory's listener stores each status on this material, so the status is kept
            // even after every listener has been collected.
            interstitialAd.setDownloadListener(downloadListener);
        }
    }

    @Override
    public void show(Activity activity, final IInterstitialListener listener) {
        // Counted when show is called, before the SDK reports onAdShow.
        increaseExposedCount();
        // Read once here, so a listener set after show() is not called for this show.
        final AdInteractionListener interactionListener = getInteractionListener();
        interstitialAd.showInterstitialAd(activity, new XMInterstitialAd.InterstitialAdListener() {
            @Override
            public void onAdShow() {
                // Either listener may be null, and each one is checked on its own so the other
                // still gets the event.
                if (interactionListener != null) {
                    interactionListener.onAdShow();
                }
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onAdClicked() {
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onAdClose() {
                if (interactionListener != null) {
                    interactionListener.onAdClose();
                }
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        });
    }
}
