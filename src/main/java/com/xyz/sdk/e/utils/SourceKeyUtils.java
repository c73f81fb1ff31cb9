package com.xyz.sdk.e.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry keys for network loaders: one int per (platform, adType, slotType), the same on every
 * call in the process and different for different triples.
 */
public final class SourceKeyUtils {

    private static final Map<String, Integer> keys = new HashMap<>();

    private SourceKeyUtils() {
    }

    public static synchronized int buildKey(String platform, String adType, String slotType) {
        String name = platform + "|" + adType + "|" + slotType;
        Integer key = keys.get(name);
        if (key == null) {
            key = keys.size() + 1;
            keys.put(name, key);
        }
        return key;
    }
}
