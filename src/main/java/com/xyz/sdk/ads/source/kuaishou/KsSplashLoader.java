/*
 * Loads a Kuaishou splash ad and hands it straight to the splash listener to render into the given
 * container. loadAd starts an asynchronous SDK request. An error goes to listener.onAdError, and a
 * loaded ad is wrapped in a KsSplashMaterial tied to the request context. An ad with a non-zero
 * ECPM is marked as a won bid at its own price before rendering. Every listener call is skipped
 * when the listener is null.
 */
package com.xyz.sdk.ads.source.kuaishou;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.api.SplashAdLoader;
import com.xyz.sdk.e.mediation.api.SplashLoadListener;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IStringUtils;

public class KsSplashLoader implements SplashAdLoader {

    public KsSplashLoader() {

    }

    @Override
    public void loadAd(Activity activity, final RequestContext requestContext, final ViewGroup container, final SplashLoadListener listener) {
        // There is no positive-id check here, unlike the other loaders, so an unparsable id is
        // sent to the SDK as 0.
        long adPositionId = CM.use(IStringUtils.class).longValue(requestContext.positionId, 0);
        KsScene scene = new KsScene.Builder(adPositionId)
                .build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (listener != null) {
                    listener.onAdError(code, msg);
                }
            }

            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ad) {
                if (listener != null) {
                    // The material is built even when ad is null, because parse catches its own
                    // failures and returns mostly empty data.
                    KsSplashMaterial splashMaterial = new KsSplashMaterial(ad, KsAdReader.parse(ad), listener);
                    splashMaterial.setRequestContext(requestContext);
                    // A non-zero SDK ECPM is taken as the winning bid, so the material records its
                    // own price before rendering.
                    if (ad != null && ad.getECPM() != 0) {
                        splashMaterial.onBiddingWin(ad.getECPM());
                    }
                    // Rendering is handed to the listener with the caller's container.
                    listener.renderAd(container, splashMaterial);
                }
            }
        });
    }

    /**
     * Nothing is released here; the loader holds no state.
     */
    @Override
    @MainThread
    public void destroy() {

    }
}
