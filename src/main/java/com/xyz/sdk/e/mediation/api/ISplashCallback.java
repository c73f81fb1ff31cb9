package com.xyz.sdk.e.mediation.api;

import com.xyz.sdk.e.mediation.source.ISplashMaterial;

/**
 * The caller's view of one splash load: one of onAdPresent, onError or onTimeout, then the user's
 * actions on the shown splash.
 */
public interface ISplashCallback {

    /**
     * Every plan failed or none gave an ad.
     */
    void onError();

    /**
     * The winning splash is in the caller's container.
     */
    void onAdPresent(ISplashMaterial splashMaterial);

    /**
     * Nothing came within the slot's timeout.
     */
    void onTimeout();

    /**
     * The splash's countdown ended.
     */
    void onAdDismiss();

    /**
     * The slot's coin range, given before the splash is presented.
     */
    void onCoinRange(String coinRange);

    void onAdSkip();

    void onAdClick();
}
