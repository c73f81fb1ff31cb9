/*
 * Requests one reward video ad from the SDK and delivers it to a mediation LoadCallback as a list
 * of materials. loadAd builds an ad slot from the RequestContext and hands the SDK a listener that
 * keeps the loader, the callback and the context. The SDK's success and error callbacks are both
 * reposted to the main handler, so the mediation callback runs on the main thread. The cached
 * notification is ignored. On success, the single ad is wrapped in a one-element list and
 * converted through toMaterials.
 */
package com.xyz.sdk.engine.source.hezan;

import android.content.Context;

import com.hezan.sdk.XMAdManager;
import com.hezan.sdk.XMAdSlot;
import com.hezan.sdk.XMNative;
import com.hezan.sdk.XMRewardVideoAd;
import com.xyz.sdk.ad.source.csj.ErrorInfo;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.api.AdLoader;
import com.xyz.sdk.e.mediation.api.LoadCallback;
import com.xyz.sdk.e.mediation.source.IRewardVideoMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;

import java.util.ArrayList;
import java.util.List;

public class HezanRewardVideoLoader implements AdLoader<IRewardVideoMaterial> {

    @Override
    public void loadAd(Context context, RequestContext rCtx,
                       LoadCallback<IRewardVideoMaterial> callback) {
        XMAdManager manager = XMAdManager.getInstance(context);
        XMNative xmNative = manager.createXMNative();
        // The ad count is fixed at 1, which matches the success callback, where the SDK hands over
        // one XMRewardVideoAd.
        xmNative.loadRewardVideoAd(new XMAdSlot.Builder()
                        .setPgtype(rCtx.pgtype)
                        .setGametype(rCtx.gameType)
                        .setExcept(rCtx.except)
                        .setAdCount(1)
                        .setAppId(rCtx.appId)
                        .setTriggerId(rCtx.triggerId)
                        .setTagId(rCtx.positionId)
                        .setSlotWidth(rCtx.slotWidth)
                        .setSlotHeight(rCtx.slotHeight)
                        .setVivoVideoStyle(rCtx.vivoVideoStyle)
                        .setDid(rCtx.did)
                        .setPid(rCtx.pid)
                        .setPreload(rCtx.preload)
                        .build(),
                new RewardVideoLoadListener(this, callback, rCtx));
    }

    /**
     * Wraps each SDK ad in a HezanRewardVideoMaterial bound to the same request context, keeping
     * the list order. Null or empty input yields null rather than an empty list, so callers of
     * this method must handle null.
     */
    final List<IRewardVideoMaterial> toMaterials(RequestContext rCtx,
                                                 List<XMRewardVideoAd> list) {
        if (list != null && !list.isEmpty()) {
            ArrayList<IRewardVideoMaterial> materials = new ArrayList<>(list.size());
            for (XMRewardVideoAd ad : list) {
                IRewardVideoMaterial material = new HezanRewardVideoMaterial(ad, rCtx);
                materials.add(material);
            }
            return materials;
        }
        return null;
    }

    /**
     * Carries the loader, callback and request context from loadAd to the SDK callbacks, which
     * then build main-thread tasks from it.
     */
    static class RewardVideoLoadListener implements XMNative.XMRewardVideoAdListener {

        final HezanRewardVideoLoader loader;
        final LoadCallback callback;
        final RequestContext requestContext;

        RewardVideoLoadListener(HezanRewardVideoLoader loader,
                                LoadCallback callback, RequestContext requestContext) {
            this.loader = loader;
            this.callback = callback;
            this.requestContext = requestContext;
        }

        @Override
        public void onError(int code, String message) {
            // Posting to the main handler makes the callback run on the main thread, whatever
            // thread the SDK calls from.
            CM.use(IHandlerUtils.class).mainHandler().post(new RewardVideoErrorTask(this, code, message));
        }

        @Override
        public void onRewardVideoAdLoad(XMRewardVideoAd ad) {
            CM.use(IHandlerUtils.class).mainHandler().post(new RewardVideoLoadTask(this, ad));
        }

        @Override
        public void onRewardVideoCached() {
            // Do nothing.
        }

        /**
         * Runs on the main thread. It wraps the one loaded ad in a list so it can reuse
         * toMaterials, so onLoaded always receives a one-element material list.
         */
        static class RewardVideoLoadTask implements Runnable {
            final RewardVideoLoadListener listener;
            final XMRewardVideoAd ad;

            RewardVideoLoadTask(RewardVideoLoadListener listener, XMRewardVideoAd ad) {
                this.listener = listener;
                this.ad = ad;
            }

            @Override
            public void run() {
                List<XMRewardVideoAd> list = new ArrayList<>();
                list.add(ad);
                List<IRewardVideoMaterial> materials = listener.loader.toMaterials(listener.requestContext, list);
                listener.callback.onLoaded(materials);
            }
        }

        /**
         * Hands the SDK's load error to the callback with the SDK's code and message.
         */
        static class RewardVideoErrorTask implements Runnable {
            final RewardVideoLoadListener listener;
            final int code;
            final String message;

            RewardVideoErrorTask(RewardVideoLoadListener listener, int code, String message) {
                this.listener = listener;
                this.code = code;
                this.message = message;
            }

            @Override
            public void run() {
                // The SDK code and message appear twice: as the LoadMaterialError fields and again
                // inside an ErrorInfo.
                listener.callback.onError(new LoadMaterialError(code, message, new ErrorInfo(code, message)));
            }
        }
    }
}
