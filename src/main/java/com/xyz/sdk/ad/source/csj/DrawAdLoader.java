package com.xyz.sdk.ad.source.csj;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.xyz.sdk.e.mediation.api.AdLoader;
import com.xyz.sdk.e.mediation.api.LoadCallback;
import com.xyz.sdk.e.mediation.source.IDrawVideoMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the plan's number of draw video ads and hands them on as DrawAdSources.
 */
public class DrawAdLoader implements AdLoader<IDrawVideoMaterial> {

    @Override
    public void loadAd(Context context, RequestContext requestContext, final LoadCallback<IDrawVideoMaterial> callback) {
        TTAdNative adNative = CSJAdManager.getAdManager().createAdNative(context);
        adNative.loadDrawFeedAd(new AdSlot.Builder()
                .setCodeId(requestContext.positionId)
                .setAdCount(requestContext.adNum)
                .build(), new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                callback.onError(new LoadMaterialError(code, message, new ErrorInfo(code, message)));
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                List<IDrawVideoMaterial> materials = new ArrayList<>(ads.size());
                for (TTDrawFeedAd ad : ads) {
                    materials.add(new DrawAdSource(ad));
                }
                callback.onLoaded(materials);
            }
        });
    }
}
