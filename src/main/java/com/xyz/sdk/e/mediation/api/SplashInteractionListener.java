/*
 * Extends ISplashCallback with a readiness check for a container, a show call and a served event.
 */
package com.xyz.sdk.e.mediation.api;

import android.view.ViewGroup;

import com.xyz.sdk.e.mediation.source.SplashMaterial;

public interface SplashInteractionListener extends ISplashCallback {

    boolean isSplashReady(ViewGroup viewGroup, SplashMaterial splashMaterial);

    void showSplashAd(SplashMaterial splashAdRes, ViewGroup viewGroup);

    void onAdServed();
}
