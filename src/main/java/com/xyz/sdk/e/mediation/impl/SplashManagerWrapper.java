/*
 * Builds a SplashManagerImpl for its slot id at construction and forwards each loadSplash call to
 * it unchanged. MediationCore.createSplashManager returns a new wrapper on every call.
 */
package com.xyz.sdk.e.mediation.impl;

import android.app.Activity;
import android.view.ViewGroup;

import com.xyz.sdk.e.mediation.ISplashManager;
import com.xyz.sdk.e.mediation.api.ISplashCallback;
import com.xyz.sdk.e.mediation.source.SceneInfo;

public class SplashManagerWrapper implements ISplashManager {

    private ISplashManager delegate;

    public SplashManagerWrapper(String slotId) {
        delegate = new SplashManagerImpl(slotId);
    }

    @Override
    public void loadSplash(Activity activity, ViewGroup viewGroup, SceneInfo sceneInfo, ISplashCallback splashCallback) {
        delegate.loadSplash(activity, viewGroup, sceneInfo, splashCallback);
    }
}
