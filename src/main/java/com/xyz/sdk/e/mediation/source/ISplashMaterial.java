package com.xyz.sdk.e.mediation.source;

import com.xyz.sdk.e.mediation.api.IMaterial;

/**
 * The splash ad handed to ISplashCallback.onAdPresent.
 */
public interface ISplashMaterial extends IMaterial {

    /**
     * Whether the ad is released together with the activity that shows it.
     */
    boolean shouldRecycleWithActivityLifecycle();
}
