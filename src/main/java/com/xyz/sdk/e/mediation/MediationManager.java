/*
 * Holds the process-wide mediation entry point behind a static init and getInstance. init builds a
 * MediationManagerImpl, which starts the shared core, and wraps it in a MediationManager. Each
 * interface method of that wrapper passes its arguments straight to the impl. getInstance returns
 * null until init has run.
 */
package com.xyz.sdk.e.mediation;

import android.content.Context;

import com.xyz.sdk.e.SdkBootstrap;
import com.xyz.sdk.e.SdkConfig;
import com.xyz.sdk.e.checker.ClassChecker;
import com.xyz.sdk.e.mediation.api.IMaterial;
import com.xyz.sdk.e.mediation.api.MediationAdListener;
import com.xyz.sdk.e.mediation.api.AdLoader;
import com.xyz.sdk.e.mediation.api.SplashTableCreator;
import com.xyz.sdk.e.mediation.impl.MediationManagerImpl;
import com.xyz.sdk.e.mediation.interfaces.IMediationManager;
import com.xyz.sdk.e.mediation.source.IBannerMaterial;
import com.xyz.sdk.e.mediation.source.IDrawVideoMaterial;
import com.xyz.sdk.e.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.e.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.e.mediation.source.IRewardVideoMaterial;
import com.xyz.sdk.e.mediation.source.SceneInfo;

public class MediationManager implements IMediationManager {

    private final IMediationManager mOrigin;
    /**
     * Set only by init, and each init call replaces it with a new wrapper.
     */
    private static IMediationManager sInstance;

    private MediationManager(IMediationManager origin) {
        mOrigin = origin;
    }

    public static IMediationManager getInstance() {
        return sInstance;
    }

    /**
     * Synchronized so concurrent inits do not interleave. A repeat call builds a new impl, but
     * MediationCore.initialize ignores later calls, so the new impl binds to the core built first,
     * which keeps the first SdkConfig.
     */
    public static synchronized void init(Context context, SdkConfig sdkConfig) {
        IMediationManager manager = new MediationManagerImpl(context, sdkConfig);
        sInstance = new MediationManager(manager);
        // Runs after sInstance is assigned, so the manager is already reachable through
        // getInstance while the check runs.
        ClassChecker.check();
    }

    /**
     * Only starts SdkBootstrap. It neither builds the core nor sets sInstance, so getInstance
     * still returns null after this call alone.
     */
    public static void init0(Context context) {
        SdkBootstrap.init(context);
    }

    @Override
    public ISplashManager createSplashManager(String slotId) {
        return mOrigin.createSplashManager(slotId);
    }

    @Override
    public void loadBannerMaterial(SceneInfo sceneInfo, MediationAdListener<IBannerMaterial> callback) {
        mOrigin.loadBannerMaterial(sceneInfo, callback);
    }

    @Override
    public void loadDrawVideoMaterial(SceneInfo sceneInfo, MediationAdListener<IDrawVideoMaterial> callback) {
        mOrigin.loadDrawVideoMaterial(sceneInfo, callback);
    }

    @Override
    public void loadEmbeddedMaterial(SceneInfo sceneInfo, MediationAdListener<IEmbeddedMaterial> callback) {
        mOrigin.loadEmbeddedMaterial(sceneInfo, callback);
    }

    @Override
    public void loadInterstitialFullVideoMaterial(SceneInfo sceneInfo, MediationAdListener<IInterstitialMaterial> callback) {
        mOrigin.loadInterstitialFullVideoMaterial(sceneInfo, callback);
    }

    @Override
    public void loadInterstitialMaterial(SceneInfo sceneInfo, MediationAdListener<IInterstitialMaterial> callback) {
        mOrigin.loadInterstitialMaterial(sceneInfo, callback);
    }

    @Override
    public void loadRewardVideoMaterial(SceneInfo sceneInfo, MediationAdListener<IRewardVideoMaterial> callback) {
        mOrigin.loadRewardVideoMaterial(sceneInfo, callback);
    }

    @Override
    public void pollingAdvConfig() {
        mOrigin.pollingAdvConfig();
    }

    @Override
    public void putNativeSource(int key, AdLoader<? extends IMaterial> source) {
        mOrigin.putNativeSource(key, source);
    }

    @Override
    public void putSplashTableCreator(String platform, SplashTableCreator creator) {
        mOrigin.putSplashTableCreator(platform, creator);
    }
}
