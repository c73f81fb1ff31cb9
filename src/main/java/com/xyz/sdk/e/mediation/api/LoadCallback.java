package com.xyz.sdk.e.mediation.api;

import com.xyz.sdk.e.mediation.source.LoadMaterialError;

import java.util.List;

/**
 * Result of one network request. The list may be null or empty when the network served nothing.
 */
public interface LoadCallback<T> {

    void onLoaded(List<T> materials);

    void onError(LoadMaterialError error);
}
