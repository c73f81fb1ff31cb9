/*
 * Requests feed ads from the Hezan SDK and wraps each returned ad as a material for the mediation
 * callback. The SDK answers through one listener: onError goes to callback.onError, and
 * onFeedAdLoad goes to callback.onLoaded. The slot builder and the error wrapper are package-level
 * so the interstitial loader sends the same fields and reports errors the same way.
 */
package com.xyz.sdk.engine.source.hezan;

import android.content.Context;

import com.hezan.sdk.XMAdManager;
import com.hezan.sdk.XMAdSlot;
import com.hezan.sdk.XMFeedAd;
import com.hezan.sdk.XMNative;
import com.xyz.sdk.ad.source.csj.ErrorInfo;
import com.xyz.sdk.e.mediation.api.AdLoader;
import com.xyz.sdk.e.mediation.api.LoadCallback;
import com.xyz.sdk.e.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads requestContext.adNum feed ads of the slot in requestContext.positionId and hands them to
 * the callback as HezanFeedMaterials, in SDK order.
 */
public class HezanFeedLoader implements AdLoader<IEmbeddedMaterial> {

    @Override
    public void loadAd(Context context, RequestContext rCtx, LoadCallback<IEmbeddedMaterial> callback) {
        XMNative xmNative = XMAdManager.getInstance(context).createXMNative();
        xmNative.loadFeedAd(slot(rCtx, rCtx.adNum), new XMNative.XMFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                callback.onError(error(code, message));
            }

            @Override
            public void onFeedAdLoad(List<XMFeedAd> ads) {
                // Sized to the SDK's list; an empty list gives onLoaded an empty list rather than
                // an error.
                List<IEmbeddedMaterial> materials = new ArrayList<>(ads.size());
                for (XMFeedAd ad : ads) {
                    materials.add(new HezanFeedMaterial(ad));
                }
                callback.onLoaded(materials);
            }
        });
    }

    /**
     * The request of adCount ads, with the slot and user fields of the request context (also for
     * HezanInterstitialLoader).
     */
    static XMAdSlot slot(RequestContext rCtx, int adCount) {
        // Every field is copied from the context as it is; only the ad count comes from the
        // argument, so the interstitial loader can ask for exactly one while the feed loader
        // passes rCtx.adNum.
        return new XMAdSlot.Builder()
                .setAdCount(adCount)
                .setAppId(rCtx.appId)
                .setTagId(rCtx.positionId)
                .setPgtype(rCtx.pgtype)
                .setGametype(rCtx.gameType)
                .setExcept(rCtx.except)
                .setSlotWidth(rCtx.slotWidth)
                .setSlotHeight(rCtx.slotHeight)
                .setDid(rCtx.did)
                .setPid(rCtx.pid)
                .build();
    }

    /**
     * The SDK code and message go into the LoadMaterialError and also into its ErrorInfo, so both
     * show the same values.
     */
    static LoadMaterialError error(int code, String message) {
        return new LoadMaterialError(code, message, new ErrorInfo(code, message));
    }
}
