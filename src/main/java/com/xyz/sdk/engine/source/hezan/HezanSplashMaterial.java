/*
 * Adapts a loaded SDK splash ad to the mediation SplashMaterial, reporting its price level and
 * bridging download and interaction events. bindView attaches the material to the container and
 * installs an SDK interaction listener that forwards show, click, skip and time-over events to the
 * SplashLoadListener. It then adds the SDK splash view to the container, after the listener is in
 * place.
 */
package com.xyz.sdk.engine.source.hezan;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.hezan.sdk.XMSplashAd;
import com.hezan.sdk.interfaces.XMAppDownloadListener;
import com.xyz.sdk.e.mediation.api.AdData;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.SplashLoadListener;
import com.xyz.sdk.e.mediation.source.SplashMaterial;
import com.xyz.sdk.e.utils.AdViewHelper;

public class HezanSplashMaterial extends SplashMaterial {

    XMSplashAd splashAd;
    SplashLoadListener adListener;
    private XMAppDownloadListener downloadListener;

    public HezanSplashMaterial(XMSplashAd splashAd, AdData adData, SplashLoadListener adListener) {
        super(adData);
        this.splashAd = splashAd;
        this.adListener = adListener;
    }

    /**
     * Binds the SDK download listener only for download ads and only once; a splash ad that is not
     * a download ad never gets one.
     */
    private void bindDownloadListener(XMSplashAd ad, SplashMaterial splash) {
        if (!splash.isDownload()) {
            return;
        }
        if (downloadListener != null) {
            return;
        }

        downloadListener = DownloadListenerFactory.createDownloadListener(splash);
        ad.setDownloadListener(downloadListener);
    }

    @Override
    public String getECPMLevel() {
        return splashAd.getECPMLevel();
    }

    @Override
    public void registerDownloadListener(DownloadListener l) {
        super.registerDownloadListener(l);
        // The superclass stores the mediation listener before the SDK bridge is bound.
        bindDownloadListener(splashAd, this);
    }

    @Override
    public void bindView(Activity activity, ViewGroup container) {
        AdViewHelper.attach(container, this);
        splashAd.setSplashInteractionListener(new XMSplashAd.AdInteractionListener() {
            @Override
            public void onAdShow(View view) {
                if (adListener != null) {
                    // The SDK's show event is reported as isRenderable with the container and this
                    // material.
                    adListener.isRenderable(container, HezanSplashMaterial.this);
                }
            }

            @Override
            public void onAdClicked(View view) {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdSkip() {
                if (adListener != null) {
                    adListener.onAdSkip();
                }
            }

            @Override
            public void onAdTimeOver() {
                if (adListener != null) {
                    adListener.onAdTimeOver();
                }
            }
        });
        // The SDK view is added last, so the interaction listener is already set when the view
        // enters the container.
        container.addView(splashAd.getSplashView());
    }
}
