package com.xyz.sdk.e.mediation.source;

import com.xyz.sdk.e.mediation.api.IMaterial;

import java.util.HashMap;
import java.util.Map;

/**
 * One loader per source id for this position; later lookups of the same id return the same
 * instance.
 */
public class SourceCache<T extends IMaterial> {

    private String posId;

    private final Map<String, SourceLoader<T>> sources = new HashMap<>();


    public SourceCache(String posId) {
        this.posId = posId;
    }

    private SourceLoader<T> createSource(String sourceId) {
        return new SourceLoader<>(sourceId, posId);
    }

    public SourceLoader<T> getSource(String sourceId) {
        // Lookup and creation share the map lock, so two threads asking for a new id cannot each
        // create a loader.
        synchronized (sources) {
            SourceLoader<T> source = sources.get(sourceId);
            if (source == null) {
                source = createSource(sourceId);
                sources.put(sourceId, source);
            }
            return source;
        }
    }


}
