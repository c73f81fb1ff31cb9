package com.xyz.sdk.e.mediation.api;

/**
 * Splash table creators by platform name.
 */
public interface SplashTableRegistry {

    SplashTableCreator getSplashTableCreator(String platform);

    void putSplashTableCreator(String platform, SplashTableCreator creator);
}
