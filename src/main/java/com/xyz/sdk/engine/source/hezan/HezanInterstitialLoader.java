package com.xyz.sdk.engine.source.hezan;

import android.content.Context;

import com.hezan.sdk.XMAdManager;
import com.hezan.sdk.XMAdSlot;
import com.hezan.sdk.XMInterstitialAd;
import com.hezan.sdk.XMNative;
import com.xyz.sdk.ad.source.csj.ErrorInfo;
import com.xyz.sdk.e.mediation.api.AdLoader;
import com.xyz.sdk.e.mediation.api.LoadCallback;
import com.xyz.sdk.e.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one interstitial ad of the slot in requestContext.positionId and hands it to the callback
 * as a HezanInterstitialMaterial.
 */
public class HezanInterstitialLoader implements AdLoader<IInterstitialMaterial> {

    @Override
    public void loadAd(Context context, RequestContext rCtx, LoadCallback<IInterstitialMaterial> callback) {
        XMNative xmNative = XMAdManager.getInstance(context).createXMNative();
        xmNative.loadInterstitialAd(new XMAdSlot.Builder()
                        .setAdCount(1)
                        .setAppId(rCtx.appId)
                        .setTagId(rCtx.positionId)
                        .setPgtype(rCtx.pgtype)
                        .setGametype(rCtx.gameType)
                        .setExcept(rCtx.except)
                        .setSlotWidth(rCtx.slotWidth)
                        .setSlotHeight(rCtx.slotHeight)
                        .setDid(rCtx.did)
                        .setPid(rCtx.pid)
                        .build(),
                new XMNative.XMInterstitialAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        callback.onError(new LoadMaterialError(code, message, new ErrorInfo(code, message)));
                    }

                    @Override
                    public void onInterstitialAdLoad(XMInterstitialAd ad) {
                        List<IInterstitialMaterial> materials = new ArrayList<>(1);
                        materials.add(new HezanInterstitialMaterial(ad));
                        callback.onLoaded(materials);
                    }
                });
    }
}
