package com.xyz.sdk.e.mediation.source;

import android.app.Activity;

import com.xyz.sdk.e.mediation.api.AdData;
import com.xyz.sdk.e.mediation.api.IRewardVideoListener;

/**
 * Base of reward video materials. show keeps the caller's listener in rewardVideoListener and lets
 * the subclass play the video in showAd; a material plays once, later shows do nothing. Subclasses
 * set videoCompleted when the video reaches its end and report the outcome to the listener.
 */
public abstract class BaseRewardVideoMaterial extends BaseMaterial implements IRewardVideoMaterial {

    /**
     * Set when a reward video starts; the subclasses clear it when the SDK's video screen closes.
     */
    public static boolean sIsRewardVideoShowing;

    protected IRewardVideoListener rewardVideoListener;
    protected boolean videoCompleted;
    private boolean shown;

    protected BaseRewardVideoMaterial(AdData adData) {
        super(adData);
    }

    @Override
    public void show(Activity activity, IRewardVideoListener listener) {
        if (shown) {
            return;
        }
        shown = true;
        rewardVideoListener = listener;
        sIsRewardVideoShowing = true;
        showAd(activity);
    }

    /**
     * Plays the video; rewardVideoListener is set.
     */
    protected abstract void showAd(Activity activity);

    @Override
    public boolean isVideoCompleted() {
        return videoCompleted;
    }
}
