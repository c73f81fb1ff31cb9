package com.xyz.sdk.e.mediation.api;

import android.content.Context;

import com.xyz.sdk.e.mediation.source.RequestContext;

/**
 * One network's loader for one ad type and style, registered with putNativeSource.
 */
public interface AdLoader<T extends IMaterial> {

    void loadAd(Context context, RequestContext requestContext, LoadCallback<T> callback);
}
