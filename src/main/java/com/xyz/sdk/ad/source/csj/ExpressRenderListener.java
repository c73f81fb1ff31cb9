/*
 * Finishes an express load once the first ad has rendered: a failure goes to the load callback as
 * an error, and success wraps all loaded ads with the rendered view and passes them on.
 */
package com.xyz.sdk.ad.source.csj;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;

import java.util.List;

class ExpressRenderListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    final ExpressLoadListener loadListener;
    final List ads;

    ExpressRenderListener(ExpressLoadListener loadListener, List ads) {
        this.loadListener = loadListener;
        this.ads = ads;
    }

    /**
     * Clicks and shows are ignored here; ExpressAdSource.bindView installs its own listener for
     * those.
     */
    @Override
    public void onAdClicked(View view, int type) {
    }

    @Override
    public void onAdShow(View view, int type) {
    }

    @Override
    public void onRenderFail(View view, String message, int code) {
        loadListener.callback.onError(new LoadMaterialError(code, message, new ErrorInfo(code, message)));
    }

    @Override
    public void onRenderSuccess(View adView, float width, float height) {
        List<ExpressAdSource> dataList = loadListener.adLoader.buildExpressAds(loadListener.request, ads, adView);
        loadListener.callback.onLoaded(dataList);
    }
}
