package com.xyz.sdk.ad.source.csj;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.xyz.sdk.e.mediation.api.AdLoader;
import com.xyz.sdk.e.mediation.api.LoadCallback;
import com.xyz.sdk.e.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;

import java.util.Collections;

/**
 * Loads one full-screen video ad for the plan's slot and hands it on as a FullScreenVideoAdSource.
 */
public class FullScreenVideoAdLoader implements AdLoader<IInterstitialMaterial> {

    @Override
    public void loadAd(Context context, RequestContext requestContext, final LoadCallback<IInterstitialMaterial> callback) {
        TTAdNative adNative = CSJAdManager.getAdManager().createAdNative(context);
        adNative.loadFullScreenVideoAd(new AdSlot.Builder()
                .setCodeId(requestContext.positionId)
                .setAdCount(1)
                .build(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                callback.onError(new LoadMaterialError(code, message, new ErrorInfo(code, message)));
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                callback.onLoaded(Collections.singletonList(new FullScreenVideoAdSource(ad)));
            }
        });
    }
}
