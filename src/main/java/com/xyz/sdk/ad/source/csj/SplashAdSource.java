/*
 * Wraps a loaded splash ad as a SplashMaterial whose price and download events come from the SDK
 * object. bindView attaches helpers to the container, routes SDK click, show, skip and time-over
 * events to the SplashLoadListener, and then adds the SDK's splash view to the container.
 */
package com.xyz.sdk.ad.source.csj;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.xyz.sdk.e.mediation.api.AdData;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.SplashLoadListener;
import com.xyz.sdk.e.mediation.source.SplashMaterial;
import com.xyz.sdk.e.utils.AdViewHelper;

import java.util.Map;

/**
 * Splash material wrapping a TTSplashAd. SDK callbacks are forwarded to the
 * SplashLoadListener given at construction.
 */
public class SplashAdSource extends SplashMaterial {

    TTSplashAd splashAd;
    SplashLoadListener listener;
    private TTAppDownloadListener downloadListener;

    public SplashAdSource(TTSplashAd splashAd, AdData data, SplashLoadListener listener) {
        super(data);
        this.splashAd = splashAd;
        this.listener = listener;
    }

    /**
     * Binds only for download ads and only once per source; the material passed in is this source,
     * so download events are reported on it.
     */
    private void bindDownloadListener(TTSplashAd splashAd, SplashMaterial material) {
        if (!material.isDownload()) {
            return;
        }
        if (downloadListener != null) {
            return;
        }

        downloadListener = DownloadListenerFactory.createDownloadListener(material);
        splashAd.setDownloadListener(downloadListener);
    }

    @Override
    public String getECPMLevel() {
        // Returns the price as text, or "null" when the map lacks a price key; null comes back
        // only when there is no map.
        Map<String, Object> mediaExtraInfo = splashAd.getMediaExtraInfo();
        return mediaExtraInfo != null ? mediaExtraInfo.get("price") + "" : null;
    }

    @Override
    public void registerDownloadListener(DownloadListener l) {
        // Unlike the express source, the listener is stored even for non-download ads; only the
        // SDK binding depends on isDownload.
        super.registerDownloadListener(l);
        bindDownloadListener(splashAd, this);
    }

    @Override
    public void bindView(Activity activity, ViewGroup container) {
        AdViewHelper.attach(container, this);
        splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                // Each callback reads the listener field when it fires, so a null listener is
                // simply skipped.
                SplashLoadListener listener = SplashAdSource.this.listener;
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                SplashLoadListener listener = SplashAdSource.this.listener;
                if (listener != null) {
                    // A show event is reported through isRenderable with the container and this
                    // source, not through an onAdShow call.
                    listener.isRenderable(container, SplashAdSource.this);
                }
            }

            @Override
            public void onAdSkip() {
                SplashLoadListener listener = SplashAdSource.this.listener;
                if (listener != null) {
                    listener.onAdSkip();
                }
            }

            @Override
            public void onAdTimeOver() {
                SplashLoadListener listener = SplashAdSource.this.listener;
                if (listener != null) {
                    listener.onAdTimeOver();
                }
            }
        });
        container.addView(splashAd.getSplashView());
    }
}
