/*
 * Supplies the splash table with a fresh HezanSplashLoader on each createAdLoader call, and keeps
 * no state itself.
 */
package com.xyz.sdk.engine.source.hezan;

import com.xyz.sdk.e.mediation.api.SplashAdLoader;
import com.xyz.sdk.e.mediation.api.SplashTableCreator;

public class HezanSplashLoaderFactory implements SplashTableCreator {

    @Override
    public SplashAdLoader createAdLoader() {
        return new HezanSplashLoader();
    }
}
