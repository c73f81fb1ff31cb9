/*
 * Loads Kuaishou feed ads for one request and turns the SDK's result into mediation materials.
 * loadAd first checks the placement id; a bad id ends the request with a posted error, so the SDK
 * is never called. Otherwise the SDK's asynchronous listener reports back: an error is wrapped
 * with its SDK code and message, and a loaded list goes through toMaterials before
 * callback.onLoaded receives it. The callback gets exactly one of onError or onLoaded for each
 * path shown.
 */
package com.xyz.sdk.ads.source.kuaishou;

import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.xyz.sdk.ad.source.csj.ErrorInfo;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.ParamKeys;
import com.xyz.sdk.e.mediation.api.AdLoader;
import com.xyz.sdk.e.mediation.api.LoadCallback;
import com.xyz.sdk.e.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads feed ads for the placement id in requestContext.positionId and wraps each one in a
 * KsFeedMaterial.
 */
public class KsFeedLoader implements AdLoader<IEmbeddedMaterial> {

    @Override
    public void loadAd(Context context, final RequestContext requestContext, final LoadCallback<IEmbeddedMaterial> callback) {
        // A missing or non-numeric positionId falls back to 0, so it fails the check below just
        // like an explicit 0 or a negative id.
        long placementId = CM.use(IStringUtils.class).longValue(requestContext.positionId, 0);
        if (placementId <= 0) {
            // The error is posted to the front of the main-thread queue instead of being called
            // directly, so the caller always gets its callback after loadAd returns and on the
            // main thread. Code 90001 marks a slot configuration error.
            CM.use(IHandlerUtils.class).mainHandler().postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    LoadMaterialError e = new LoadMaterialError(90001, ParamKeys.SLOT_CONFIG_ERROR_MESSAGE);
                    callback.onError(e);
                }
            });
            return;
        }
        // Unlike the reward loader, this one asks for as many ads as the request's adNum.
        KsScene scene = new KsScene.Builder(placementId)
                .adNum(requestContext.adNum)
                .build();
        KsAdSDK.getLoadManager().loadFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                // The raw SDK code and message are kept as ErrorInfo inside the mediation error,
                // so callers can read them both ways.
                ErrorInfo ksLoadError = new ErrorInfo(code, msg);
                LoadMaterialError e = new LoadMaterialError(code, msg, ksLoadError);
                callback.onError(e);
            }

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> ksFeedAds) {
                // adMaterials may be null, and onLoaded is still called with it.
                List<IEmbeddedMaterial> adMaterials = toMaterials(requestContext, ksFeedAds);
                callback.onLoaded(adMaterials);
            }
        });
    }

    private List<IEmbeddedMaterial> toMaterials(RequestContext requestContext, List<KsFeedAd> ksFeedAds) {
        if (ksFeedAds == null || ksFeedAds.isEmpty()) {
            // Gives null rather than an empty list, so callers must handle null for both a null
            // and an empty SDK result.
            return null;
        }
        List<IEmbeddedMaterial> materials = new ArrayList<>(ksFeedAds.size());
        for (KsFeedAd ad : ksFeedAds) {
            IEmbeddedMaterial material = new KsFeedMaterial(ad);
            // A material of type -1 is dropped. KsFeedMaterial always reports 7, so every ad the
            // SDK returns is kept.
            if (material.getMaterialType() != -1) {
                materials.add(material);
            }
        }
        return materials;
    }
}
