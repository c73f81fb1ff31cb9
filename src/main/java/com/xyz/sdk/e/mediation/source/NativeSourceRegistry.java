package com.xyz.sdk.e.mediation.source;

import com.xyz.sdk.e.mediation.api.AdLoader;
import com.xyz.sdk.e.mediation.api.IMaterial;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Network loaders by SourceKeyUtils key. Networks register from whichever thread inits them.
 */
public class NativeSourceRegistry {

    private final Map<Integer, AdLoader<? extends IMaterial>> loaders = new ConcurrentHashMap<>();

    /**
     * Null when no network registered the key. The caller names the material type it registered.
     */
    @SuppressWarnings("unchecked")
    public <T extends IMaterial> AdLoader<T> get(int key) {
        return (AdLoader<T>) loaders.get(key);
    }

    public void put(int key, AdLoader<? extends IMaterial> loader) {
        loaders.put(key, loader);
    }
}
