/*
 * Adapts IMediationManager to MediationCore: the constructor starts the shared core, and each
 * method forwards to it. Every load except banner passes true as the core's asyncInit flag. Banner
 * passes no flag because the core always loads banners with true.
 */
package com.xyz.sdk.e.mediation.impl;

import android.app.Application;
import android.content.Context;

import com.xyz.sdk.e.CoreShadow;
import com.xyz.sdk.e.SdkConfig;
import com.xyz.sdk.e.mediation.ISplashManager;
import com.xyz.sdk.e.mediation.api.IMaterial;
import com.xyz.sdk.e.mediation.api.MediationAdListener;
import com.xyz.sdk.e.mediation.api.AdLoader;
import com.xyz.sdk.e.mediation.api.SplashTableCreator;
import com.xyz.sdk.e.mediation.interfaces.IMediationManager;
import com.xyz.sdk.e.mediation.source.IBannerMaterial;
import com.xyz.sdk.e.mediation.source.IDrawVideoMaterial;
import com.xyz.sdk.e.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.e.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.e.mediation.source.IRewardVideoMaterial;
import com.xyz.sdk.e.mediation.source.SceneInfo;

public class MediationManagerImpl implements IMediationManager {

    /**
     * The shared core, set once in the constructor and used by every method.
     */
    private MediationCore core;

    public MediationManagerImpl(Context context, SdkConfig sdkConfig) {
        // Must run before MediationCore.initialize, because the core's constructor reads the
        // context through CoreShadow.getInstance().getContext(). The cast throws
        // ClassCastException if the application context is not an Application.
        CoreShadow.init((Application) context.getApplicationContext(), sdkConfig);
        MediationCore.initialize(sdkConfig);
        // Reads the singleton instead of a value returned by initialize, so a second impl gets the
        // same core as the first.
        core = MediationCore.getInstance();
    }

    @Override
    public ISplashManager createSplashManager(String slotId) {
        return core.createSplashManager(slotId);
    }

    @Override
    public void loadBannerMaterial(SceneInfo sceneInfo, MediationAdListener<IBannerMaterial> callback) {
        // No asyncInit argument here, because the core's banner load supplies true itself.
        core.loadBannerMaterial(sceneInfo, callback);
    }

    @Override
    public void loadDrawVideoMaterial(SceneInfo sceneInfo, MediationAdListener<IDrawVideoMaterial> callback) {
        // Fixed to true, so callers of this interface cannot choose the core's asyncInit value.
        core.loadDrawVideoMaterial(true, sceneInfo, callback);
    }

    @Override
    public void loadEmbeddedMaterial(SceneInfo sceneInfo, MediationAdListener<IEmbeddedMaterial> callback) {
        core.loadEmbeddedMaterial(true, sceneInfo, callback);
    }

    @Override
    public void loadInterstitialFullVideoMaterial(SceneInfo sceneInfo, MediationAdListener<IInterstitialMaterial> callback) {
        core.loadInterstitialFullVideoMaterial(true, sceneInfo, callback);
    }

    @Override
    public void loadInterstitialMaterial(SceneInfo sceneInfo, MediationAdListener<IInterstitialMaterial> callback) {
        core.loadInterstitialMaterial(true, sceneInfo, callback);
    }

    @Override
    public void loadRewardVideoMaterial(SceneInfo sceneInfo, MediationAdListener<IRewardVideoMaterial> callback) {
        core.loadRewardVideoMaterial(true, sceneInfo, callback);
    }

    @Override
    public void pollingAdvConfig() {
        core.pollingAdvConfig();
    }

    @Override
    public void putNativeSource(int key, AdLoader<? extends IMaterial> source) {
        core.putNativeSource(key, source);
    }

    @Override
    public void putSplashTableCreator(String platform, SplashTableCreator creator) {
        core.putSplashTableCreator(platform, creator);
    }
}
