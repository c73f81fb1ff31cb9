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
        xmNative.loadFeedAd(new XMAdSlot.Builder()
                        .setAdCount(rCtx.adNum)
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
                new XMNative.XMFeedAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        callback.onError(new LoadMaterialError(code, message, new ErrorInfo(code, message)));
                    }

                    @Override
                    public void onFeedAdLoad(List<XMFeedAd> ads) {
                        List<IEmbeddedMaterial> materials = new ArrayList<>(ads.size());
                        for (XMFeedAd ad : ads) {
                            materials.add(new HezanFeedMaterial(ad));
                        }
                        callback.onLoaded(materials);
                    }
                });
    }
}
