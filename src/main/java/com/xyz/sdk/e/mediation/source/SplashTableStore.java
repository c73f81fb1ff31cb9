package com.xyz.sdk.e.mediation.source;

import com.xyz.sdk.e.mediation.api.SplashTableCreator;
import com.xyz.sdk.e.mediation.api.SplashTableRegistry;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one splash table creator per platform; a later put for the same platform replaces the
 * earlier one.
 */
public class SplashTableStore implements SplashTableRegistry {

    private final Map<String, SplashTableCreator> creators = new HashMap<>();

    @Override
    public SplashTableCreator getSplashTableCreator(String platform) {
        // Null when nothing was registered for the platform.
        return creators.get(platform);
    }

    @Override
    public void putSplashTableCreator(String platform, SplashTableCreator creator) {
        creators.put(platform, creator);
    }
}
