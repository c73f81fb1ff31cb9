package com.xyz.sdk.ad.source.csj;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.xyz.sdk.e.mediation.api.AdLoader;
import com.xyz.sdk.e.mediation.api.IMaterial;
import com.xyz.sdk.e.mediation.api.LoadCallback;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The CSJ loads MediationRegistrar registers as AdLoaders (feed and draw ads in the plan's number,
 * the other types one ad), and the listener of one load: it hands the ads on wrapped in this
 * package's materials and an SDK error on as a LoadMaterialError. A banner is rendered before it
 * is handed on; a render failure is a load error.
 */
class CSJAdLoader implements TTAdNative.FeedAdListener, TTAdNative.DrawFeedAdListener,
        TTAdNative.RewardVideoAdListener, TTAdNative.FullScreenVideoAdListener,
        TTAdNative.NativeExpressAdListener, TTNativeExpressAd.ExpressAdInteractionListener {

    private final LoadCallback callback;
    private TTNativeExpressAd bannerAd;

    private CSJAdLoader(LoadCallback callback) {
        this.callback = callback;
    }

    static TTAdNative adNative(Context context) {
        return CSJAdManager.getAdManager().createAdNative(context);
    }

    static AdSlot slot(RequestContext requestContext, int adCount) {
        return new AdSlot.Builder().setCodeId(requestContext.positionId).setAdCount(adCount).build();
    }

    /**
     * The price in an ad's media extra info as text, e.g. 12 gives "12" and a missing key "null";
     * null without the map.
     */
    static String price(Map<String, Object> mediaExtraInfo) {
        return mediaExtraInfo != null ? mediaExtraInfo.get("price") + "" : null;
    }

    /**
     * The loader MediationRegistrar registers for one ad type: feed, draw_video_feed,
     * reward_video, interstitial_full_video or banner.
     */
    static AdLoader<IMaterial> forType(final String adType) {
        return new AdLoader<IMaterial>() {
            @Override
            public void loadAd(Context context, RequestContext requestContext, LoadCallback<IMaterial> callback) {
                TTAdNative adNative = adNative(context);
                CSJAdLoader listener = new CSJAdLoader(callback);
                if ("feed".equals(adType)) {
                    adNative.loadFeedAd(slot(requestContext, requestContext.adNum), listener);
                } else if ("draw_video_feed".equals(adType)) {
                    adNative.loadDrawFeedAd(slot(requestContext, requestContext.adNum), listener);
                } else if ("reward_video".equals(adType)) {
                    adNative.loadRewardVideoAd(slot(requestContext, 1), listener);
                } else if ("interstitial_full_video".equals(adType)) {
                    adNative.loadFullScreenVideoAd(slot(requestContext, 1), listener);
                } else {
                    adNative.loadBannerExpressAd(slot(requestContext, 1), listener);
                }
            }
        };
    }

    @Override
    public void onError(int code, String message) {
        callback.onError(new LoadMaterialError(code, message, new ErrorInfo(code, message)));
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> ads) {
        List<FeedAdSource> sources = new ArrayList<>(ads.size());
        for (TTFeedAd ad : ads) {
            sources.add(new FeedAdSource(ad));
        }
        callback.onLoaded(sources);
    }

    @Override
    public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
        List<DrawAdSource> sources = new ArrayList<>(ads.size());
        for (TTDrawFeedAd ad : ads) {
            sources.add(new DrawAdSource(ad));
        }
        callback.onLoaded(sources);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        callback.onLoaded(Collections.singletonList(new RewardVideoAdSource(ad)));
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        callback.onLoaded(Collections.singletonList(new FullScreenVideoAdSource(ad)));
    }

    /**
     * Only banners load as express ads here. This listener stays on the banner until it is shown;
     * until then only the render result counts.
     */
    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads == null || ads.isEmpty()) {
            callback.onLoaded(null);
            return;
        }
        bannerAd = ads.get(0);
        bannerAd.setExpressInteractionListener(this);
        bannerAd.render();
    }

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
        callback.onLoaded(Collections.singletonList(new BannerAdSource(bannerAd, view)));
    }
}
