package com.xyz.sdk.ad.source.csj;

import com.xyz.sdk.e.mediation.api.SplashAdLoader;
import com.xyz.sdk.e.mediation.api.SplashTableCreator;

public class NativeAdFactory implements SplashTableCreator {
    @Override
    public SplashAdLoader createAdLoader() {
        // Each call returns a new NativeAd.
        return new NativeAd();
    }
}
