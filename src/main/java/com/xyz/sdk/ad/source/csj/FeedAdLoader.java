package com.xyz.sdk.ad.source.csj;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.xyz.sdk.e.mediation.api.AdLoader;
import com.xyz.sdk.e.mediation.api.LoadCallback;
import com.xyz.sdk.e.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the plan's number of native feed ads and hands them on as FeedAdSources.
 */
public class FeedAdLoader implements AdLoader<IEmbeddedMaterial> {

    @Override
    public void loadAd(Context context, RequestContext requestContext, final LoadCallback<IEmbeddedMaterial> callback) {
        TTAdNative adNative = CSJAdManager.getAdManager().createAdNative(context);
        adNative.loadFeedAd(new AdSlot.Builder()
                .setCodeId(requestContext.positionId)
                .setAdCount(requestContext.adNum)
                .build(), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                callback.onError(new LoadMaterialError(code, message, new ErrorInfo(code, message)));
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                List<IEmbeddedMaterial> materials = new ArrayList<>(ads.size());
                for (TTFeedAd ad : ads) {
                    materials.add(new FeedAdSource(ad));
                }
                callback.onLoaded(materials);
            }
        });
    }
}
