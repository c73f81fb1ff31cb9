package com.xyz.sdk.ads.source.kuaishou;

import android.app.Activity;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsSplashScreenAd;
import com.xyz.sdk.e.mediation.api.AdData;
import com.xyz.sdk.e.mediation.api.SplashLoadListener;
import com.xyz.sdk.e.mediation.source.SplashMaterial;
import com.xyz.sdk.e.utils.AdViewHelper;

/**
 * Splash material wrapping a KsSplashScreenAd. bindView places the SDK's splash view in the
 * container and forwards its events to the SplashLoadListener given at construction.
 */
public class KsSplashMaterial extends SplashMaterial {

    private final KsSplashScreenAd splashAd;
    private final SplashLoadListener listener;

    public KsSplashMaterial(KsSplashScreenAd splashAd, AdData data, SplashLoadListener listener) {
        super(data);
        this.splashAd = splashAd;
        this.listener = listener;
    }

    @Override
    public String getECPMLevel() {
        return "" + splashAd.getECPM();
    }

    @Override
    public void onBiddingWin(int price) {
        // The price goes to the SDK before the win is recorded locally.
        splashAd.setBidEcpm(price);
        recordBiddingWin(price);
    }

    @Override
    public void bindView(Activity activity, final ViewGroup container) {
        AdViewHelper.attach(container, this);
        container.addView(splashAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdShowStart() {
                // Show is reported as isRenderable with the container this ad was bound into.
                listener.isRenderable(container, KsSplashMaterial.this);
            }

            @Override
            public void onAdClicked() {
                listener.onAdClicked();
            }

            @Override
            public void onSkippedAd() {
                listener.onAdSkip();
            }

            @Override
            public void onAdShowEnd() {
                listener.onAdTimeOver();
            }
        }));
    }
}
