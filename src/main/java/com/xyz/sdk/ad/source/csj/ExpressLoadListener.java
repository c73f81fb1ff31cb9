/*
 * Receives the SDK's express load result for one request and either reports the error to the
 * callback or starts rendering; the load finishes only later, in ExpressRenderListener, which
 * reads this listener's adLoader, callback and request fields.
 */
package com.xyz.sdk.ad.source.csj;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xyz.sdk.e.mediation.api.LoadCallback;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;

import java.util.List;

class ExpressLoadListener implements TTAdNative.NativeExpressAdListener {
    final ExpressAdLoader adLoader;
    final LoadCallback callback;
    final RequestContext request;

    ExpressLoadListener(ExpressAdLoader adLoader, LoadCallback callback, RequestContext request) {
        this.adLoader = adLoader;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onError(int code, String message) {
        callback.onError(new LoadMaterialError(code, message, new ErrorInfo(code, message)));
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty result is passed on as a load that served nothing.
        if (ads == null || ads.isEmpty()) {
            callback.onLoaded(null);
            return;
        }
        // 先渲染第一条，渲染结果在 ExpressRenderListener 中回调
        TTNativeExpressAd firstAd = ads.get(0);
        // Only the first ad is rendered; the render listener gets the whole list so that every ad
        // can be wrapped once that render succeeds.
        firstAd.setExpressInteractionListener(new ExpressRenderListener(this, ads));
        firstAd.render();
    }
}
