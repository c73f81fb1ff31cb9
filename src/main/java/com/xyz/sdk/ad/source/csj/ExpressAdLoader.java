/*
 * Requests one native express ad for a placement and turns the loaded ads into ExpressAdSource
 * materials. loadAd hands the SDK an ExpressLoadListener that keeps this loader, the callback and
 * the request; that listener renders the first ad, and on render success buildExpressAds is called
 * back to wrap every ad with the rendered view.
 */
package com.xyz.sdk.ad.source.csj;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.api.AdLoader;
import com.xyz.sdk.e.mediation.api.LoadCallback;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IDensityUtils;

import java.util.ArrayList;
import java.util.List;

public class ExpressAdLoader implements AdLoader<ExpressAdSource> {

    /**
     * Resolved once per loader instance, when the loader is constructed.
     */
    private IDensityUtils densityUtils = CM.use(IDensityUtils.class);

    @Override
    public void loadAd(Context context, RequestContext requestContext, LoadCallback<ExpressAdSource> callback) {
        TTAdNative adNative = CSJAdManager.getAdManager().createAdNative(context);
        String codeId = requestContext.positionId;
        // Request sizes slotWidth and slotHeight are converted with px2dp, since the accepted
        // express size is given in dp.
        float dpWidth = densityUtils.px2dp(context, requestContext.slotWidth);
        float dpHeight = densityUtils.px2dp(context, requestContext.slotHeight);

        // Asks for a single ad with deep links allowed; the image accepted size is fixed at 640 by
        // 320 whatever the slot size.
        adNative.loadNativeExpressAd(new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(dpWidth, dpHeight)// 广告view的期望大小，单位dp
                .setImageAcceptedSize(640, 320)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .build(), new ExpressLoadListener(this, callback, requestContext));
    }

    /**
     * Returns null rather than an empty list when there are no ads; each ad is wrapped with the
     * same view, and since ExpressAdSource always reports material type 7, the -1 filter keeps
     * every source.
     */
    List<ExpressAdSource> buildExpressAds(RequestContext request, List<TTNativeExpressAd> ads, View adView) {
        if (ads == null || ads.isEmpty()) {
            return null;
        }

        List<ExpressAdSource> dataList = new ArrayList<>(ads.size());
        for (TTNativeExpressAd ad : ads) {
            ExpressAdSource source = new ExpressAdSource(ad, adView);
            if (source.getMaterialType() != -1) {
                dataList.add(source);
            }
        }
        return dataList;
    }
}
