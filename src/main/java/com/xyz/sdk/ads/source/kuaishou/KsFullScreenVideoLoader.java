/*
 * Loads Kuaishou full-screen video ads and hands them to the mediation callback as interstitial
 * materials. A non-positive placement id stops the load with an error posted to the main thread,
 * and the SDK is never called. Otherwise the SDK's asynchronous listener either reports an error,
 * wrapped with its original code and message, or delivers a list that toMaterials wraps one
 * FullScreenVideoMaterial per ad. The ad-count callback is ignored.
 */
package com.xyz.sdk.ads.source.kuaishou;

import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.xyz.sdk.ad.source.csj.ErrorInfo;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.ParamKeys;
import com.xyz.sdk.e.mediation.api.AdLoader;
import com.xyz.sdk.e.mediation.api.LoadCallback;
import com.xyz.sdk.e.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads full-screen video ads for the placement id in requestContext.positionId and hands them to
 * the callback as interstitial materials.
 */
public class KsFullScreenVideoLoader implements AdLoader<IInterstitialMaterial> {

    @Override
    public void loadAd(Context context, final RequestContext requestContext, final LoadCallback<IInterstitialMaterial> callback) {
        // A missing or unparsable positionId becomes 0 and is rejected just below.
        long placementId = CM.use(IStringUtils.class).longValue(requestContext.positionId, 0);
        if (placementId <= 0) {
            // The error is posted to the front of the main queue, so the callback always fires
            // after loadAd has returned.
            CM.use(IHandlerUtils.class).mainHandler().postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    LoadMaterialError e = new LoadMaterialError(90001, ParamKeys.SLOT_CONFIG_ERROR_MESSAGE);
                    callback.onError(e);
                }
            });
            return;
        }
        // No adNum is set here, so the SDK uses its default count and the request's adNum is
        // ignored.
        KsScene scene = new KsScene.Builder(placementId)
                .build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // ErrorInfo keeps the SDK's own code and message next to the mediation error.
                ErrorInfo ksLoadError = new ErrorInfo(code, msg);
                LoadMaterialError e = new LoadMaterialError(code, msg, ksLoadError);
                callback.onError(e);
            }

            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                // May be null, and it is still passed to onLoaded.
                List<IInterstitialMaterial> adMaterials = toMaterials(requestContext, list);
                callback.onLoaded(adMaterials);
            }
        });
    }

    private List<IInterstitialMaterial> toMaterials(RequestContext requestContext, List<KsFullScreenVideoAd> list) {
        if (list == null || list.isEmpty()) {
            // Null, not an empty list, for both a null and an empty SDK result.
            return null;
        }
        List<IInterstitialMaterial> materials = new ArrayList<>(list.size());
        for (KsFullScreenVideoAd ad : list) {
            // Every ad is wrapped; nothing is filtered, unlike the feed loader.
            IInterstitialMaterial material = new FullScreenVideoMaterial(ad);
            materials.add(material);
        }
        return materials;
    }
}
