package com.xyz.sdk.ad.source.csj;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xyz.sdk.e.mediation.api.AdLoader;
import com.xyz.sdk.e.mediation.api.LoadCallback;
import com.xyz.sdk.e.mediation.source.IBannerMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;

import java.util.Collections;
import java.util.List;

/**
 * Loads one banner express ad, renders it and hands the rendered banner on as a BannerAdSource;
 * a render failure is a load error.
 */
public class BannerAdLoader implements AdLoader<IBannerMaterial> {

    @Override
    public void loadAd(Context context, RequestContext requestContext, final LoadCallback<IBannerMaterial> callback) {
        TTAdNative adNative = CSJAdManager.getAdManager().createAdNative(context);
        adNative.loadBannerExpressAd(new AdSlot.Builder()
                .setCodeId(requestContext.positionId)
                .setAdCount(1)
                .build(), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                callback.onError(new LoadMaterialError(code, message, new ErrorInfo(code, message)));
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                final TTNativeExpressAd expressAd = ads.get(0);
                // Replaced when the banner is shown; until then only the render result counts.
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String message, int code) {
                        onError(code, message);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        callback.onLoaded(Collections.singletonList(new BannerAdSource(expressAd, view)));
                    }
                });
                expressAd.render();
            }
        });
    }
}
