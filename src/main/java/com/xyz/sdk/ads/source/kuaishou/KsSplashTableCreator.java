package com.xyz.sdk.ads.source.kuaishou;

import com.xyz.sdk.e.mediation.api.AdLoader2;
import com.xyz.sdk.e.mediation.api.SplashTableCreator;

/**
 * Returns a new KsSplashLoader for every splash request.
 */
public class KsSplashTableCreator implements SplashTableCreator {

    @Override
    public AdLoader2 createAdLoader() {
        return new KsSplashLoader();
    }
}
