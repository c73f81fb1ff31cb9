/*
 * Callbacks for an interstitial ad's show, click and close events.
 */
package com.xyz.sdk.e.mediation.api;

public interface IInterstitialListener {

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
