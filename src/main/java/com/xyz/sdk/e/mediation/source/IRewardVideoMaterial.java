package com.xyz.sdk.e.mediation.source;

import android.app.Activity;

import com.xyz.sdk.e.mediation.api.IMaterial;
import com.xyz.sdk.e.mediation.api.IRewardVideoListener;

public interface IRewardVideoMaterial extends IMaterial {

    /**
     * Plays the video once; the listener hears how it ended.
     */
    void show(Activity activity, IRewardVideoListener listener);
}
