package com.xyz.sdk.e.mediation.source;

import com.xyz.sdk.e.mediation.api.AdData;

/**
 * Base of draw video materials: they bind like feed ads, the video going into the media view.
 */
public abstract class BaseDrawMaterial extends BaseFeedMaterial implements IDrawVideoMaterial {

    protected BaseDrawMaterial(AdData adData) {
        super(adData);
    }
}
