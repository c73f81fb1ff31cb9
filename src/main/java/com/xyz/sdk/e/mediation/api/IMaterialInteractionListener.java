package com.xyz.sdk.e.mediation.api;

/**
 * The caller's listener for a bound feed, draw or banner ad.
 */
public interface IMaterialInteractionListener {

    void onAdShow();

    void onAdClick();

    void onCreativeButtonClick();

    void onAdvClose();
}
