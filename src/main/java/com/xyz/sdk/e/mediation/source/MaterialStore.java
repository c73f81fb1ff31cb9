package com.xyz.sdk.e.mediation.source;

import com.xyz.sdk.e.mediation.api.SplashTableCreator;
import com.xyz.sdk.e.mediation.api.SplashTableRegistry;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one splash table creator per position id; a later put for the same id replaces the earlier
 * one.
 */
public class MaterialStore implements SplashTableRegistry {

    private final Map<String, SplashTableCreator> materials = new HashMap<>();

    @Override
    public SplashTableCreator getSplashTableCreator(String posId) {
        // Null when nothing was registered for the id.
        return materials.get(posId);
    }

    @Override
    public void putSplashTableCreator(String posId, SplashTableCreator tableCreator) {
        materials.put(posId, tableCreator);
    }
}
