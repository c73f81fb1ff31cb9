package com.xyz.sdk.ad.source.csj;

import com.xyz.sdk.e.mediation.api.AdLoader2;
import com.xyz.sdk.e.mediation.api.SplashTableCreator;

public class NativeAdFactory implements SplashTableCreator {
    @Override
    public AdLoader2 createAdLoader() {
        // Each call returns a new NativeAd.
        return new NativeAd();
    }
}
