package com.xyz.sdk.ad.source.csj;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.xyz.sdk.e.mediation.api.AdLoader;
import com.xyz.sdk.e.mediation.api.LoadCallback;
import com.xyz.sdk.e.mediation.source.IRewardVideoMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;

import java.util.Collections;

/**
 * Loads one reward video ad for the plan's slot and hands it on as a RewardVideoAdSource.
 */
public class RewardVideoAdLoader implements AdLoader<IRewardVideoMaterial> {

    @Override
    public void loadAd(Context context, RequestContext requestContext, final LoadCallback<IRewardVideoMaterial> callback) {
        TTAdNative adNative = CSJAdManager.getAdManager().createAdNative(context);
        adNative.loadRewardVideoAd(new AdSlot.Builder()
                .setCodeId(requestContext.positionId)
                .setAdCount(1)
                .build(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                callback.onError(new LoadMaterialError(code, message, new ErrorInfo(code, message)));
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                callback.onLoaded(Collections.singletonList(new RewardVideoAdSource(ad)));
            }
        });
    }
}
