/*
 * Loads one splash ad from the SDK and hands it to a SplashLoadListener for rendering into the
 * given container. loadAd builds an ad slot from the RequestContext together with an SDK listener.
 * On success, the splash ad is converted to AdData and wrapped in a HezanSplashMaterial that holds
 * the same listener, then passed to renderAd. SDK errors and timeouts both surface through
 * onAdError.
 */
package com.xyz.sdk.engine.source.hezan;

import android.app.Activity;
import android.view.ViewGroup;

import com.hezan.sdk.XMAdManager;
import com.hezan.sdk.XMAdSlot;
import com.hezan.sdk.XMNative;
import com.hezan.sdk.XMSplashAd;
import com.xyz.sdk.e.mediation.api.AdData;
import com.xyz.sdk.e.mediation.api.SplashAdLoader;
import com.xyz.sdk.e.mediation.api.SplashLoadListener;
import com.xyz.sdk.e.mediation.source.RequestContext;

public class HezanSplashLoader implements SplashAdLoader {

    @Override
    public void loadAd(Activity activity, RequestContext requestContext,
                       ViewGroup container, SplashLoadListener adListener) {
        // The SDK manager receives the application context rather than the activity.
        XMAdManager manager = XMAdManager.getInstance(activity.getApplicationContext());
        XMNative xmNative = manager.createXMNative();

        XMNative.XMSplashAdListener splashAdListener = new XMNative.XMSplashAdListener() {
            @Override
            public void onSplashAdLoad(XMSplashAd splashAd) {
                // With a null listener, every SDK callback does nothing, and a loaded ad is
                // neither converted nor rendered.
                if (adListener != null) {
                    AdData m = SplashMaterialConverter.toSplashMaterial(splashAd);
                    HezanSplashMaterial sm = new HezanSplashMaterial(splashAd, m, adListener);
                    adListener.renderAd(container, sm);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (adListener != null) {
                    adListener.onAdError(code, message);
                }
            }

            @Override
            public void onTimeout() {
                if (adListener != null) {
                    // A timeout is reported as error code -3 with the message "timeout", through
                    // the same onAdError path as SDK error codes.
                    adListener.onAdError(-3, "timeout");
                }
            }
        };

        XMAdSlot slot = new XMAdSlot.Builder()
                .setAdCount(1)
                .setAppId(requestContext.appId)
                .setTriggerId(requestContext.triggerId)
                .setTagId(requestContext.positionId)
                .setPgtype(requestContext.pgtype)
                .setGametype(requestContext.gameType)
                .setExcept(requestContext.except)
                .setSlotWidth(requestContext.slotWidth)
                .setSlotHeight(requestContext.slotHeight)
                .setDid(requestContext.did)
                .setPid(requestContext.pid)
                .build();
        xmNative.loadSplashAd(slot, splashAdListener);
    }

    @Override
    public void destroy() {
    }
}
