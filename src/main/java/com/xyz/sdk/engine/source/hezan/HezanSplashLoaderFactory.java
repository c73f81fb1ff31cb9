package com.xyz.sdk.engine.source.hezan;

import com.xyz.sdk.e.mediation.api.AdLoader2;
import com.xyz.sdk.e.mediation.api.SplashTableCreator;

/**
 * Returns a new HezanSplashLoader on every create call.
 */
public class HezanSplashLoaderFactory implements SplashTableCreator {

    @Override
    public AdLoader2 createAdLoader() {
        return new HezanSplashLoader();
    }
}
