package com.xyz.sdk.e.mediation.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.xyz.sdk.e.mediation.source.RequestContext;

/**
 * Returned by MediationCore.getAdLoader. Results arrive on the SplashLoadListener.
 */
public interface SplashAdLoader {

    void loadAd(Activity activity, RequestContext requestContext, ViewGroup container, SplashLoadListener listener);

    void destroy();
}
