package com.xyz.sdk.e.mediation.source;

import com.xyz.sdk.e.mediation.api.AdData;

/**
 * Base of interstitial and full-screen video materials; subclasses show the network's screen and
 * report to the listener of each show.
 */
public abstract class BaseInterstitialMaterial extends BaseMaterial implements IInterstitialMaterial {

    protected BaseInterstitialMaterial(AdData adData) {
        super(adData);
    }
}
