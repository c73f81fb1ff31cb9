/*
 * Every report starts from requestParams, which takes the map from commonParamMap and adds the
 * request context's fields. reportResult then layers the result fields and, for each material,
 * putMaterial's fields on top. send posts each map as its own request through RequestQueue. The
 * class keeps no state besides the shared IGNORE callback. It relies on ICommonParams,
 * ILinksProvider and IStringUtils being registered in CM before any call, since CM.use gives null
 * for a missing one.
 */
package com.xyz.sdk.e.mediation.report;

import android.content.Context;

import com.xyz.sdk.e.CoreShadow;
import com.xyz.sdk.e.biz.config.ILinksProvider;
import com.xyz.sdk.e.biz.params.ICommonParams;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.ParamKeys;
import com.xyz.sdk.e.mediation.api.IMaterial;
import com.xyz.sdk.e.mediation.source.Image;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.network.core.RequestQueue;
import com.xyz.sdk.e.network.core.Response;
import com.xyz.sdk.e.network.request.StringRequest;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.List;
import java.util.Map;

/**
 * Reports each request to a network and its result: the common params plus the request's fields
 * (and, for a result, one report per returned material with its fields), POSTed as a form to the
 * links provider's request and return report urls. Answers are not read.
 */
public class AdReporter {

    /**
     * A single callback object reused by every request, so sending a report allocates no listener.
     */
    private static final Response.Callback<String> IGNORE = new Response.Callback<String>() {
        @Override
        public void onResponse(Response<String> response) {
            // A report needs no answer.
        }

        @Override
        public void onErrorResponse(Response<String> error) {
            // A lost report is not sent again.
        }
    };

    /**
     * One report per request, carrying only the common params and the request context's fields; no
     * result fields are added.
     */
    public static void reportRequest(RequestContext requestContext) {
        Context context = CoreShadow.getInstance().getContext();
        send(context, CM.use(ILinksProvider.class).sdkRequestReportUrl(context), requestParams(requestContext));
    }

    /**
     * Materials null or empty: one report of the failure (status, error code and message).
     */
    public static void reportResult(RequestContext requestContext, List<? extends IMaterial> materials) {
        Context context = CoreShadow.getInstance().getContext();
        String url = CM.use(ILinksProvider.class).sdkReturnReportUrl(context);
        IStringUtils su = CM.use(IStringUtils.class);
        // A null materials list counts as 0, and Math.max runs the loop at least once, so a failed
        // load still sends one report; e.g. 3 materials send 3 reports, each with ad count 3.
        int count = materials == null ? 0 : materials.size();
        for (int i = 0; i < Math.max(count, 1); i++) {
            // Rebuilt for each report instead of reused across iterations, since send hands the
            // map to a queued request that reads it later.
            Map<String, String> params = requestParams(requestContext);
            // These result fields come from the request context, so they are the same in every
            // report of one call; only the material fields differ.
            params.put(ParamKeys.KEY_AD_RETURN, String.valueOf(requestContext.status));
            params.put(ParamKeys.KEY_IS_TIMEOUT, su.notNull(requestContext.timedOut));
            params.put(ParamKeys.KEY_ERROR_CODE, String.valueOf(requestContext.errorCode));
            params.put(ParamKeys.KEY_ERROR_MESSAGE, su.notNull(requestContext.errorMsg));
            params.put(ParamKeys.KEY_ECPM_LEVEL, su.notNull(requestContext.ecpmLevel));
            params.put(ParamKeys.KEY_AD_COUNT, String.valueOf(count));
            // With count 0 the single pass has no material, and this guard keeps materials.get(i)
            // from running on a null or empty list.
            if (count > 0) {
                putMaterial(params, materials.get(i), su);
            }
            send(context, url, params);
        }
    }

    /**
     * Keys are put whether or not the context's fields are set: strings pass through notNull,
     * numbers through String.valueOf.
     */
    private static Map<String, String> requestParams(RequestContext rc) {
        IStringUtils su = CM.use(IStringUtils.class);
        Map<String, String> params = CM.use(ICommonParams.class).commonParamMap();
        params.put(ParamKeys.KEY_PLATFORM, su.notNull(rc.platform));
        params.put(ParamKeys.KEY_APP_ID, su.notNull(rc.appId));
        params.put(ParamKeys.KEY_TAG_ID, su.notNull(rc.positionId));
        params.put(ParamKeys.KEY_AD_TYPE, su.notNull(rc.slotType));
        params.put(ParamKeys.KEY_PAGE_TYPE, su.notNull(rc.pgtype));
        params.put(ParamKeys.KEY_BATCH, su.notNull(rc.batch));
        params.put(ParamKeys.KEY_IDX, String.valueOf(rc.round));
        params.put(ParamKeys.KEY_REQUEST_TIME, String.valueOf(rc.requestTime));
        params.put(ParamKeys.KEY_PRICE, String.valueOf(rc.biddingprice));
        params.put(ParamKeys.KEY_GAME_TYPE, su.notNull(rc.gameType));
        params.put(ParamKeys.KEY_EXCEPT, su.notNull(rc.except));
        params.put(ParamKeys.KEY_SLOT_WIDTH, String.valueOf(rc.slotWidth));
        params.put(ParamKeys.KEY_SLOT_HEIGHT, String.valueOf(rc.slotHeight));
        params.put(ParamKeys.KEY_DID, su.notNull(rc.did));
        params.put(ParamKeys.KEY_PID, su.notNull(rc.pid));
        return params;
    }

    /**
     * Only the first image's url is reported, and a null or empty image list sends an empty string
     * for it.
     */
    private static void putMaterial(Map<String, String> params, IMaterial material, IStringUtils su) {
        List<Image> images = material.getImageList();
        params.put(ParamKeys.KEY_AD_ID, su.notNull(material.getAdvId()));
        params.put(ParamKeys.KEY_AD_TITLE, su.notNull(material.getTitle()));
        params.put(ParamKeys.KEY_DESCRIPTION, su.notNull(material.getDesc()));
        params.put(ParamKeys.KEY_IMAGE_MODE, String.valueOf(material.getImageMode()));
        params.put(ParamKeys.KEY_ICON_URL, su.notNull(material.getIconUrl()));
        params.put(ParamKeys.KEY_IMAGE_URL, images == null || images.isEmpty() ? "" : su.notNull(images.get(0).getUrl()));
        params.put(ParamKeys.KEY_PACKAGE_NAME, su.notNull(material.getPackageName()));
        params.put(ParamKeys.KEY_APP_NAME, su.notNull(material.getAppName()));
        params.put(ParamKeys.KEY_DOWNLOAD_URL, su.notNull(material.getDownloadUrl()));
        params.put(ParamKeys.KEY_AD_URL, su.notNull(material.getUrl()));
        params.put(ParamKeys.KEY_VIDEO_URL, su.notNull(material.getVideoUrl()));
        params.put(ParamKeys.KEY_END_CARD_URL, su.notNull(material.getEndCardUrl()));
        params.put(ParamKeys.KEY_IS_FROM_QUEUE, material.isFromQueue() ? "1" : "0");
    }

    // The params are built on the caller's thread; a url that is not http is not sent.
    private static void send(Context context, String url, final Map<String, String> params) {
        if (!CM.use(IStringUtils.class).isHttpUrl(url)) {
            return;
        }
        // Method 1 is the form POST the class sends, with getParams supplying the body; the map is
        // read when the queue runs the request, so callers must not change it after send.
        RequestQueue.getInstance(context).enqueue(new StringRequest(1, url, IGNORE) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        });
    }
}
