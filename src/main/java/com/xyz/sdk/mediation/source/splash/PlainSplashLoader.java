/*
 * Splash loader that adds no behavior of its own: it passes every argument to SplashLoader, so
 * shouldSkipBidding stays false and createCallback still builds the default BiddingCallback.
 */
package com.xyz.sdk.mediation.source.splash;

import android.app.Activity;

import com.xyz.sdk.e.mediation.api.SplashInteractionListener;
import com.xyz.sdk.mediation.config.ConfigPlan;
import com.xyz.sdk.e.mediation.impl.SplashManagerImpl;
import com.xyz.sdk.e.mediation.source.SceneInfo;
import com.xyz.sdk.e.mediation.source.SplashMaterial;
import com.xyz.sdk.e.mediation.view.SplashView;

import java.util.List;
import java.util.TreeSet;

public class PlainSplashLoader extends SplashLoader {
    public PlainSplashLoader(TreeSet<SplashMaterial> candidates, String requestId, Activity activity, String slotId, List<ConfigPlan> configs, SceneInfo sceneInfo, long timeoutMillis, SplashView splashView, SplashInteractionListener splashInteractionListener, SplashManagerImpl.BiddingState biddingState, int biddingInterval, String taskTag) {
        // The arguments must keep the order of the SplashLoader constructor.
        super(candidates, requestId, activity, slotId, configs, sceneInfo, timeoutMillis, splashView, splashInteractionListener, biddingState, biddingInterval, taskTag);
    }

}
