/*
 * Requests a single interstitial from the Hezan SDK and reuses the feed loader's slot builder and
 * error wrapper, so both loaders send the same request fields.
 */
package com.xyz.sdk.engine.source.hezan;

import android.content.Context;

import com.hezan.sdk.XMAdManager;
import com.hezan.sdk.XMInterstitialAd;
import com.hezan.sdk.XMNative;
import com.xyz.sdk.e.mediation.api.AdLoader;
import com.xyz.sdk.e.mediation.api.LoadCallback;
import com.xyz.sdk.e.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.e.mediation.source.RequestContext;

import java.util.Collections;

/**
 * Loads one interstitial ad of the slot in requestContext.positionId and hands it to the callback
 * as a HezanInterstitialMaterial.
 */
public class HezanInterstitialLoader implements AdLoader<IInterstitialMaterial> {

    @Override
    public void loadAd(Context context, RequestContext rCtx, LoadCallback<IInterstitialMaterial> callback) {
        XMNative xmNative = XMAdManager.getInstance(context).createXMNative();
        // The count is always 1, whatever rCtx.adNum holds, since this listener hands back a
        // single ad.
        xmNative.loadInterstitialAd(HezanFeedLoader.slot(rCtx, 1), new XMNative.XMInterstitialAdListener() {
            @Override
            public void onError(int code, String message) {
                callback.onError(HezanFeedLoader.error(code, message));
            }

            @Override
            public void onInterstitialAdLoad(XMInterstitialAd ad) {
                // singletonList gives onLoaded a one-element list, in the same list shape that the
                // feed loader delivers.
                callback.onLoaded(Collections.singletonList(new HezanInterstitialMaterial(ad)));
            }
        });
    }
}
