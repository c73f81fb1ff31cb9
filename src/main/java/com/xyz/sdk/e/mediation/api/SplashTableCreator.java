package com.xyz.sdk.e.mediation.api;

/**
 * A network's splash factory, registered under its platform name.
 */
public interface SplashTableCreator {

    /**
     * A new loader for one splash request.
     */
    SplashAdLoader createAdLoader();
}
