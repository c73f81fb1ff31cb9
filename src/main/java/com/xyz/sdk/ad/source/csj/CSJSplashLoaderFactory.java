/*
 * Supplies splash loaders under the platform key MediationRegistrar registers; a loader holds no
 * state, so none is shared.
 */
package com.xyz.sdk.ad.source.csj;

import com.xyz.sdk.e.mediation.api.SplashAdLoader;
import com.xyz.sdk.e.mediation.api.SplashTableCreator;

public class CSJSplashLoaderFactory implements SplashTableCreator {
    @Override
    public SplashAdLoader createAdLoader() {
        // Each call returns a new CSJSplashLoader.
        return new CSJSplashLoader();
    }
}
