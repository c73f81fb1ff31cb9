/*
 * Loads Kuaishou draw-video ads for a slot and hands them to the mediation callback as
 * DrawAdMaterial objects. loadAd validates the slot id and builds a KsScene asking for
 * requestContext.adNum ads. SDK errors are passed through as a LoadMaterialError wrapping an
 * ErrorInfo.
 */
package com.xyz.sdk.ads.source.kuaishou;

import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.xyz.sdk.ad.source.csj.ErrorInfo;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.ParamKeys;
import com.xyz.sdk.e.mediation.api.AdLoader;
import com.xyz.sdk.e.mediation.api.LoadCallback;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.ArrayList;
import java.util.List;

public class DrawAdLoader implements AdLoader<DrawAdMaterial> {

    @Override
    public void loadAd(Context context, final RequestContext requestContext, final LoadCallback<DrawAdMaterial> callback) {
        IStringUtils stringUtils = CM.use(IStringUtils.class);
        // A position id that does not parse falls back to 0, which the check below treats as a
        // configuration error.
        long adid = stringUtils.longValue(requestContext.positionId, 0L);
        if (adid <= 0) {
            // The error is posted to the front of the main queue, so even a bad slot is reported
            // asynchronously, after loadAd has returned.
            CM.use(IHandlerUtils.class).mainHandler().postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    LoadMaterialError error = new LoadMaterialError(90001, ParamKeys.SLOT_CONFIG_ERROR_MESSAGE);
                    callback.onError(error);
                }
            });
            return;
        }

        KsScene scene = new KsScene.Builder(adid).adNum(requestContext.adNum).build();

        KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String message) {
                ErrorInfo ksError = new ErrorInfo(code, message);
                LoadMaterialError error = new LoadMaterialError(code, message, ksError);
                callback.onError(error);
            }

            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> ads) {
                List<DrawAdMaterial> list = convertAds(requestContext, ads);
                callback.onLoaded(list);
            }
        });
    }

    /**
     * Returns null rather than an empty list when the SDK gives nothing, so onLoaded can receive
     * null.
     */
    private List<DrawAdMaterial> convertAds(RequestContext requestContext, List<KsDrawAd> ads) {
        if (ads == null || ads.isEmpty()) {
            return null;
        } else {
            ArrayList<DrawAdMaterial> list = new ArrayList<>(ads.size());
            for (KsDrawAd ad : ads) {
                DrawAdMaterial m = new DrawAdMaterial(ad);
                // DrawAdMaterial always reports type 7, so this filter keeps every ad; it has the
                // same shape as the native loader's check.
                if (m.getMaterialType() != -1) {
                    list.add(m);
                }
            }
            return list;
        }
    }
}
