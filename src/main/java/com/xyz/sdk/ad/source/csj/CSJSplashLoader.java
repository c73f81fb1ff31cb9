package com.xyz.sdk.ad.source.csj;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.xyz.sdk.e.mediation.api.SplashAdLoader;
import com.xyz.sdk.e.mediation.api.SplashLoadListener;
import com.xyz.sdk.e.mediation.source.RequestContext;

/**
 * Loads one splash ad for the plan's slot and passes it, wrapped as a SplashAdSource, to the
 * listener for rendering; an SDK error goes to the listener as is.
 */
public class CSJSplashLoader implements SplashAdLoader {

    @Override
    public void loadAd(Activity activity, RequestContext requestContext, final ViewGroup container, final SplashLoadListener listener) {
        CSJAdLoader.adNative(activity).loadSplashAd(CSJAdLoader.slot(requestContext, 1), new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.onAdError(code, message);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd splashAd) {
                listener.renderAd(container, new SplashAdSource(splashAd, SplashAdMapper.fromSplashAd(splashAd), listener));
            }
        });
    }

    /**
     * Nothing is held to release; the TTAdNative lives only inside loadAd.
     */
    @Override
    public void destroy() {
    }
}
