package com.xyz.sdk.e.mediation.source;

import com.xyz.sdk.e.mediation.api.IMaterial;

import java.util.HashMap;
import java.util.Map;

/**
 * One loader per page type for this ad type; later lookups of the same page type return the same
 * instance.
 */
public class SourceCache<T extends IMaterial> {

    private String adType;

    private final Map<String, SourceLoader<T>> sources = new HashMap<>();


    public SourceCache(String adType) {
        this.adType = adType;
    }

    private SourceLoader<T> createSource(String pgtype) {
        return new SourceLoader<>(pgtype, adType);
    }

    public SourceLoader<T> getSource(String pgtype) {
        // Lookup and creation share the map lock, so two threads asking for a new page type cannot
        // each create a loader.
        synchronized (sources) {
            SourceLoader<T> source = sources.get(pgtype);
            if (source == null) {
                source = createSource(pgtype);
                sources.put(pgtype, source);
            }
            return source;
        }
    }


}
