package com.xyz.sdk.ad.source.csj;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.xyz.sdk.e.mediation.api.AdInteractionListener;
import com.xyz.sdk.e.mediation.api.IInterstitialListener;
import com.xyz.sdk.e.mediation.source.BaseInterstitialMaterial;

import java.util.Map;

/**
 * Full-screen video material for one TTFullScreenVideoAd; its show, click and close go to the
 * interaction listener and to the listener of the show.
 */
public class FullScreenVideoAdSource extends BaseInterstitialMaterial {

    private final TTFullScreenVideoAd fullScreenVideoAd;

    public FullScreenVideoAdSource(TTFullScreenVideoAd fullScreenVideoAd) {
        super(FullScreenVideoAdMapper.fromFullScreenVideoAd(fullScreenVideoAd));
        this.fullScreenVideoAd = fullScreenVideoAd;
    }

    @Override
    public String getECPMLevel() {
        Map<String, Object> mediaExtraInfo = fullScreenVideoAd.getMediaExtraInfo();
        return mediaExtraInfo != null ? mediaExtraInfo.get("price") + "" : null;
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
        increaseExposedCount();
        final AdInteractionListener interactionListener = getInteractionListener();
        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                if (interactionListener != null) {
                    interactionListener.onAdShow();
                }
                listener.onAdShow();
            }

            @Override
            public void onAdVideoBarClick() {
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
                listener.onAdClick();
            }

            @Override
            public void onAdClose() {
                if (interactionListener != null) {
                    interactionListener.onAdClose();
                }
                listener.onAdClose();
            }
        });
        fullScreenVideoAd.showFullScreenVideoAd(activity);
    }
}
