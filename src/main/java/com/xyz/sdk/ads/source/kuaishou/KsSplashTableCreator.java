package com.xyz.sdk.ads.source.kuaishou;

import com.xyz.sdk.e.mediation.api.SplashAdLoader;
import com.xyz.sdk.e.mediation.api.SplashTableCreator;

/**
 * Returns a new KsSplashLoader for every splash request.
 */
public class KsSplashTableCreator implements SplashTableCreator {

    @Override
    public SplashAdLoader createAdLoader() {
        return new KsSplashLoader();
    }
}
