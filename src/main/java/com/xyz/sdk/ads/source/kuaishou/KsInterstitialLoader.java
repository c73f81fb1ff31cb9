/*
 * Loads Kuaishou interstitial ads and wraps each one as a KsInterstitialMaterial for the mediation
 * callback. loadAd parses the placement id. A non-positive id gives a slot configuration error
 * posted to the main thread, and the SDK is never called. A valid id starts an asynchronous SDK
 * load whose listener maps an error to LoadMaterialError, keeping the SDK's code and message, or
 * maps the loaded list through toMaterials. The SDK's ad-count notice is ignored.
 */
package com.xyz.sdk.ads.source.kuaishou;

import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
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
 * Loads interstitial ads for the placement id in requestContext.positionId and wraps each one in a
 * KsInterstitialMaterial.
 */
public class KsInterstitialLoader implements AdLoader<IInterstitialMaterial> {

    @Override
    public void loadAd(Context context, final RequestContext requestContext, final LoadCallback<IInterstitialMaterial> callback) {
        // A missing or non-numeric positionId falls back to 0 and so fails the check below.
        long placementId = CM.use(IStringUtils.class).longValue(requestContext.positionId, 0);
        if (placementId <= 0) {
            // Posting to the front of the main queue makes the error arrive asynchronously, after
            // loadAd returns, on the main thread.
            CM.use(IHandlerUtils.class).mainHandler().postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    LoadMaterialError e = new LoadMaterialError(90001, ParamKeys.SLOT_CONFIG_ERROR_MESSAGE);
                    callback.onError(e);
                }
            });
            return;
        }
        // Only the placement id is set; the request's adNum is not passed on.
        KsScene scene = new KsScene.Builder(placementId)
                .build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                // The SDK's code and message stay available through ErrorInfo.
                ErrorInfo ksLoadError = new ErrorInfo(code, msg);
                LoadMaterialError e = new LoadMaterialError(code, msg, ksLoadError);
                callback.onError(e);
            }

            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                // A null list from toMaterials is passed on to onLoaded as is.
                List<IInterstitialMaterial> adMaterials = toMaterials(requestContext, list);
                callback.onLoaded(adMaterials);
            }
        });
    }

    private List<IInterstitialMaterial> toMaterials(RequestContext requestContext, List<KsInterstitialAd> list) {
        if (list == null || list.isEmpty()) {
            // Empty and null SDK results both become null.
            return null;
        }
        List<IInterstitialMaterial> materials = new ArrayList<>(list.size());
        for (KsInterstitialAd ad : list) {
            // Each ad becomes one material; none is filtered out.
            IInterstitialMaterial material = new KsInterstitialMaterial(ad);
            materials.add(material);
        }
        return materials;
    }
}
