package com.xyz.sdk.ad.source.csj;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;

import java.util.List;

class ExpressRenderListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    final ExpressLoadListener loader;
    final List ads;

    ExpressRenderListener(ExpressLoadListener loader, List ads) {
        this.loader = loader;
        this.ads = ads;
    }

    @Override
    public void onAdClicked(View view, int type) {
    }

    @Override
    public void onAdShow(View view, int type) {
    }

    @Override
    public void onRenderFail(View view, String message, int code) {
        ErrorInfo errorInfo = new ErrorInfo(code, message);
        LoadMaterialError error = new LoadMaterialError(code, message, errorInfo);
        // A render failure is reported as a load error, with the SDK's code and message.
        loader.callback.onError(error);
    }

    @Override
    public void onRenderSuccess(View adView, float width, float height) {
        // The ads list is never empty here, so dataList holds one ExpressAdSource per ad. All of
        // them share the first ad's rendered view.
        List<ExpressAdSource> dataList = loader.adLoader.buildExpressAds(loader.request, ads, adView);
        loader.callback.onLoaded(dataList);
    }
}
