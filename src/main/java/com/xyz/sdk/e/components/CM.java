package com.xyz.sdk.e.components;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Component registry: one implementation per interface, registered at start (SdkBootstrap,
 * XYZAdSdk.init) and looked up from anywhere afterwards.
 */
public final class CM {

    private static final Map<Class<?>, Object> components = new ConcurrentHashMap<>();

    private CM() {
    }

    /**
     * Replaces any earlier registration for the type.
     */
    public static <T> void register(Class<T> type, T component) {
        components.put(type, component);
    }

    /**
     * The registered component, or null when none is registered.
     */
    public static <T> T use(Class<T> type) {
        return type.cast(components.get(type));
    }
}
