/*
 * Declares the entry points of the ad mediation layer: a config polling trigger, a splash manager
 * factory, asynchronous loaders that report through a listener typed to the material they produce,
 * and registration of per-platform ad loaders and splash table creators.
 */
package com.xyz.sdk.e.mediation.interfaces;

import com.xyz.sdk.e.mediation.ISplashManager;
import com.xyz.sdk.e.mediation.api.AdLoader;
import com.xyz.sdk.e.mediation.api.IMaterial;
import com.xyz.sdk.e.mediation.api.MediationAdListener;
import com.xyz.sdk.e.mediation.api.SplashTableCreator;
import com.xyz.sdk.e.mediation.source.IBannerMaterial;
import com.xyz.sdk.e.mediation.source.IDrawVideoMaterial;
import com.xyz.sdk.e.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.e.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.e.mediation.source.IRewardVideoMaterial;
import com.xyz.sdk.e.mediation.source.SceneInfo;

public interface IMediationManager {

    void pollingAdvConfig();

    /**
     * Returns a splash manager bound to the given slot id, so splash ads go through that object
     * rather than through a load method with a listener.
     */
    ISplashManager createSplashManager(String slotId);

    void loadRewardVideoMaterial(SceneInfo sceneInfo, MediationAdListener<IRewardVideoMaterial> listener);

    void loadDrawVideoMaterial(SceneInfo sceneInfo, MediationAdListener<IDrawVideoMaterial> listener);

    void loadInterstitialMaterial(SceneInfo sceneInfo, MediationAdListener<IInterstitialMaterial> listener);

    void loadBannerMaterial(SceneInfo sceneInfo, MediationAdListener<IBannerMaterial> listener);

    /**
     * Reports through the same listener type as loadInterstitialMaterial, so full-screen video
     * interstitials also arrive as IInterstitialMaterial.
     */
    void loadInterstitialFullVideoMaterial(SceneInfo sceneInfo, MediationAdListener<IInterstitialMaterial> listener);

    void loadEmbeddedMaterial(SceneInfo sceneInfo, MediationAdListener<IEmbeddedMaterial> listener);

    /**
     * The key is SourceKeyUtils.buildKey(platform, adType, slotType).
     */
    void putNativeSource(int key, AdLoader<? extends IMaterial> adLoader);

    void putSplashTableCreator(String platform, SplashTableCreator splashTableCreator);

}
