package com.xyz.sdk.e.mediation.api;

import android.view.ViewGroup;

import com.xyz.sdk.e.mediation.source.SplashMaterial;

/**
 * Listener of one splash load: renderAd hands over the loaded material, isRenderable asks whether
 * it may be shown in the container, and the events report the shown ad.
 */
public interface SplashLoadListener {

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
