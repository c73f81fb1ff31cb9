package com.xyz.sdk.e.mediation.api;

import com.xyz.sdk.e.mediation.source.LoadMaterialError;

/**
 * Result of one mediated load: the material of the first plan that served one, or the error once
 * every plan failed. Both arrive on the main thread.
 */
public interface MediationAdListener<T> {

    boolean onLoad(T material);

    void onError(LoadMaterialError error);
}
