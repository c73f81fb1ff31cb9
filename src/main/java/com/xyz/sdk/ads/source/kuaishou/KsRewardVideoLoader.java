/*
 * Loads one Kuaishou reward video ad per request and wraps it as a KsRewardVideoMaterial. A
 * non-positive placement id short-circuits with a slot configuration error posted to the main
 * thread. Otherwise the SDK reports asynchronously, either an error, wrapped with its original
 * code and message, or a list that toMaterials turns into materials for callback.onLoaded. The
 * SDK's result-count notice is ignored.
 */
package com.xyz.sdk.ads.source.kuaishou;

import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.xyz.sdk.ad.source.csj.ErrorInfo;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.ParamKeys;
import com.xyz.sdk.e.mediation.api.AdLoader;
import com.xyz.sdk.e.mediation.api.LoadCallback;
import com.xyz.sdk.e.mediation.source.IRewardVideoMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads reward video ads for the placement id in requestContext.positionId and wraps each one in a
 * KsRewardVideoMaterial.
 */
public class KsRewardVideoLoader implements AdLoader<IRewardVideoMaterial> {

    @Override
    public void loadAd(Context context, final RequestContext requestContext, final LoadCallback<IRewardVideoMaterial> callback) {
        // A missing or unparsable positionId becomes 0 and fails the check.
        long placementId = CM.use(IStringUtils.class).longValue(requestContext.positionId, 0);
        if (placementId <= 0) {
            // Posted rather than called directly, so the error always arrives after loadAd
            // returns, on the main thread.
            CM.use(IHandlerUtils.class).mainHandler().postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    LoadMaterialError e = new LoadMaterialError(90001, ParamKeys.SLOT_CONFIG_ERROR_MESSAGE);
                    callback.onError(e);
                }
            });
            return;
        }
        // The count is fixed at one ad; the request's adNum is ignored.
        KsScene scene = new KsScene.Builder(placementId)
                .adNum(1)
                .build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // ErrorInfo carries the SDK code and message into the mediation error.
                ErrorInfo ksLoadError = new ErrorInfo(code, msg);
                LoadMaterialError e = new LoadMaterialError(code, msg, ksLoadError);
                callback.onError(e);
            }

            @Override
            public void onRequestResult(int adNumber) {

            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                // A null list is still delivered through onLoaded.
                List<IRewardVideoMaterial> adMaterials = toMaterials(requestContext, list);
                callback.onLoaded(adMaterials);
            }
        });
    }

    private List<IRewardVideoMaterial> toMaterials(RequestContext requestContext, List<KsRewardVideoAd> list) {
        if (list == null || list.isEmpty()) {
            // Returns null for both an empty and a null list, never an empty list.
            return null;
        }
        List<IRewardVideoMaterial> materials = new ArrayList<>(list.size());
        for (KsRewardVideoAd ad : list) {
            // No filtering: every returned ad becomes a material.
            IRewardVideoMaterial material = new KsRewardVideoMaterial(ad);
            materials.add(material);
        }
        return materials;
    }
}
