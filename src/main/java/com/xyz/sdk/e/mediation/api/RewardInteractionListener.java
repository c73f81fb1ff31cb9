package com.xyz.sdk.e.mediation.api;

import android.view.ViewGroup;

import com.xyz.sdk.e.mediation.source.SplashMaterial;

/**
 * Besides the events, the host answers isRenderable and does the drawing itself in renderAd.
 */
public interface RewardInteractionListener {

    void onAdShow();

    void onAdClicked();

    void onAdDismiss();

    void onAdSkip();

    void onAdTimeOver();

    void onAdError(int code, String message);

    void onAdCountdown(long percent);

    boolean isRenderable(ViewGroup viewGroup, SplashMaterial splashAdRes);

    void renderAd(ViewGroup viewGroup, SplashMaterial splashAdRes);
}
