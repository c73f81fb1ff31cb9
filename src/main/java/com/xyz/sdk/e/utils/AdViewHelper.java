package com.xyz.sdk.e.utils;

import android.view.ViewGroup;

import com.xyz.sdk.e.mediation.source.SplashMaterial;

/**
 * Prepares a container for the splash about to be bound into it.
 */
public class AdViewHelper {

    /**
     * Empties the container and tags it with the material, so the container holds only this
     * material's view and tells which material it shows.
     */
    public static void attach(ViewGroup container, SplashMaterial material) {
        container.removeAllViews();
        container.setTag(material);
    }
}
