package com.xyz.sdk.e.mediation;

import android.app.Activity;
import android.view.ViewGroup;

import com.xyz.sdk.e.mediation.api.ISplashCallback;
import com.xyz.sdk.e.mediation.source.SceneInfo;

/**
 * Loads the splash of one slot into the caller's container and reports to the callback.
 */
public interface ISplashManager {

    void loadSplash(Activity activity, ViewGroup container, SceneInfo sceneInfo, ISplashCallback callback);
}
