/*
 * Central mediation state, with one SourceCache per ad material type, a native loader registry
 * keyed by int, a splash creator store keyed by platform, and the config holder. initialize builds
 * one instance. Its constructor resumes AdvPollingManager when the app is in the foreground,
 * registers it for lifecycle events, and polls once the install time check reports back. Each load
 * method tags the caller's SceneInfo with its slot type, takes a source from that type's cache by
 * the scene's pgtype, and hands the request and listener to it.
 */
package com.xyz.sdk.e.mediation.impl;

import com.xyz.sdk.e.CoreShadow;
import com.xyz.sdk.e.SdkConfig;
import com.xyz.sdk.e.biz.params.ICommonParams;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.components.biz.params.listener.InstallTimeListener;
import com.xyz.sdk.e.mediation.ISplashManager;
import com.xyz.sdk.e.mediation.api.IDefaultSlotConfigProvider;
import com.xyz.sdk.e.mediation.api.IMaterial;
import com.xyz.sdk.e.mediation.api.MediationAdListener;
import com.xyz.sdk.e.mediation.api.AdLoader;
import com.xyz.sdk.e.mediation.api.SplashAdLoader;
import com.xyz.sdk.e.mediation.api.SplashTableCreator;
import com.xyz.sdk.mediation.config.AdvPollingManager;
import com.xyz.sdk.mediation.config.ConfigHolder;
import com.xyz.sdk.mediation.config.MediationConfig;
import com.xyz.sdk.e.mediation.source.IBannerMaterial;
import com.xyz.sdk.e.mediation.source.IDrawVideoMaterial;
import com.xyz.sdk.e.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.e.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.e.mediation.source.IRewardVideoMaterial;
import com.xyz.sdk.e.mediation.source.SceneInfo;
import com.xyz.sdk.e.mediation.source.NativeSourceRegistry;
import com.xyz.sdk.e.mediation.source.SourceCache;
import com.xyz.sdk.e.mediation.source.SplashTableStore;

public class MediationCore {

    /**
     * Each cache is named with the same string its load method sets as the SceneInfo slot type,
     * e.g. rewardVideoSlot uses "reward_video" and drawVideoSlot uses "draw_video_feed".
     */
    private final SourceCache<IRewardVideoMaterial> rewardVideoSlot;
    private final SourceCache<IEmbeddedMaterial> feedSlot;
    private final SourceCache<IBannerMaterial> bannerSlot;
    private final SourceCache<IInterstitialMaterial> interstitialSlot;
    private final SourceCache<IInterstitialMaterial> interstitialFullVideoSlot;
    private final SourceCache<IDrawVideoMaterial> drawVideoSlot;
    /**
     * Only read in the constructor, to learn whether the app is in the foreground.
     */
    private IActivityLifecycleObservable lifecycleObservable;

    private final ConfigHolder configHolder;

    private final SplashTableStore splashTableRegistry;

    private final IDefaultSlotConfigProvider slotConfigProvider;

    private final NativeSourceRegistry nativeSourceRegistry;

    /**
     * Assigned once by initialize and null until then, including while the constructor is still
     * running.
     */
    private static MediationCore instance;

    /**
     * Set before the instance is built. Once true, later initialize calls return at once, so the
     * first SdkConfig passed is the one the core keeps.
     */
    private static boolean initialized = false;

    // Polls the ad config once the install time check completes
    private InstallTimeListener installTimeListener = new InstallTimeListener() {
        @Override
        public void onInstallTimeChecked() {
            pollingAdvConfig();
        }
    };

    private MediationCore(SdkConfig sdkConfig) {
        // Resolved first because the foreground check below needs it.
        lifecycleObservable = CM.use(IActivityLifecycleObservable.class);
        rewardVideoSlot = new SourceCache<>("reward_video");
        feedSlot = new SourceCache<>("feed");
        bannerSlot = new SourceCache<>("banner");
        interstitialSlot = new SourceCache<>("interstitial");
        interstitialFullVideoSlot = new SourceCache<>("interstitial_full_video");
        drawVideoSlot = new SourceCache<>("draw_video_feed");
        slotConfigProvider = sdkConfig.getDefaultSlotConfigProvider();
        splashTableRegistry = new SplashTableStore();
        configHolder = new ConfigHolder();
        nativeSourceRegistry = new NativeSourceRegistry();
        // Polling resumes immediately only when the app is already in the foreground at
        // construction.
        if(lifecycleObservable.isAppForeground()) {
            AdvPollingManager.getInstance().resume();
        }
        AdvPollingManager.getInstance().registerLifecycle();
        // Runs last, after every field is assigned. instance is still null here, so code reached
        // from this call cannot rely on getInstance.
        CM.use(ICommonParams.class).checkInstallTime(CoreShadow.getInstance().getContext(), installTimeListener);
    }

    public static void initialize(SdkConfig config) {
        if (initialized) {
            return;
        }
        initialized = true;
        instance = new MediationCore(config);
    }

    public static MediationCore getInstance() {
        return instance;
    }

    /**
     * Returns the holder itself, typed as its MediationConfig supertype, so every caller shares
     * one holder.
     */
    public MediationConfig getConfig() {
        return configHolder;
    }

    public void loadInterstitialFullVideoMaterial(boolean asyncInit, SceneInfo sceneInfo, MediationAdListener<IInterstitialMaterial> callback) {
        // Overwrites the slot type on the caller's SceneInfo, so reusing one SceneInfo for two ad
        // types leaves the last type on it.
        sceneInfo.setSlotType("interstitial_full_video");
        String pgtype = sceneInfo.getPgtype();
        // The source is chosen by the scene's pgtype within this type's cache, and the asyncInit
        // flag is passed through unchanged.
        interstitialFullVideoSlot.getSource(pgtype).load(asyncInit, sceneInfo, callback);
    }

    public void loadRewardVideoMaterial(boolean asyncInit, SceneInfo sceneInfo, MediationAdListener<IRewardVideoMaterial> callback) {
        sceneInfo.setSlotType("reward_video");
        String pgtype = sceneInfo.getPgtype();
        rewardVideoSlot.getSource(pgtype).load(asyncInit, sceneInfo, callback);
    }

    public void loadEmbeddedMaterial(boolean asyncInit, SceneInfo sceneInfo, MediationAdListener<IEmbeddedMaterial> callback) {
        sceneInfo.setSlotType("feed");
        String pgtype = sceneInfo.getPgtype();
        feedSlot.getSource(pgtype).load(asyncInit, sceneInfo, callback);
    }

    public void loadInterstitialMaterial(boolean asyncInit, SceneInfo sceneInfo, MediationAdListener<IInterstitialMaterial> callback) {
        sceneInfo.setSlotType("interstitial");
        String pgtype = sceneInfo.getPgtype();
        interstitialSlot.getSource(pgtype).load(asyncInit, sceneInfo, callback);
    }

    public void pollingAdvConfig() {
        AdvPollingManager.getInstance().poll();
    }

    /**
     * T is chosen by the caller. Ask with the material type that was registered under this key.
     */
    public <T extends IMaterial> AdLoader<T> getNativeSource(int key) {
        return nativeSourceRegistry.get(key);
    }

    /**
     * Not cached: each call wraps a new SplashManagerImpl for the slot id.
     */
    public ISplashManager createSplashManager(String slotId) {
        return new SplashManagerWrapper(slotId);
    }

    public IDefaultSlotConfigProvider getDefaultSlotConfigProvider() {
        return slotConfigProvider;
    }

    /**
     * Returns null when no creator is registered for the platform. Otherwise a new loader is made
     * on each call.
     */
    public SplashAdLoader getAdLoader(String platform) {
        SplashTableCreator splashTableCreator = splashTableRegistry.getSplashTableCreator(platform);
        return splashTableCreator == null ? null : splashTableCreator.createAdLoader();
    }

    /**
     * Any material type is accepted under any key. The key alone ties this loader to later
     * getNativeSource calls, and a second put is handled by the registry.
     */
    public void putNativeSource(int key, AdLoader<? extends IMaterial> source) {
        nativeSourceRegistry.put(key, source);
    }

    /**
     * getAdLoader looks creators up by this same platform string.
     */
    public void putSplashTableCreator(String platform, SplashTableCreator creator) {
        splashTableRegistry.putSplashTableCreator(platform, creator);
    }

    /**
     * Unlike the other loads, banner takes no asyncInit flag and always passes true.
     */
    public void loadBannerMaterial(SceneInfo sceneInfo, MediationAdListener<IBannerMaterial> listener) {
        sceneInfo.setSlotType("banner");
        String pgtype = sceneInfo.getPgtype();
        bannerSlot.getSource(pgtype).load(true, sceneInfo, listener);
    }

    public void loadDrawVideoMaterial(boolean asyncInit, SceneInfo sceneInfo, MediationAdListener<IDrawVideoMaterial> callback) {
        sceneInfo.setSlotType("draw_video_feed");
        String pgtype = sceneInfo.getPgtype();
        drawVideoSlot.getSource(pgtype).load(asyncInit, sceneInfo, callback);
    }


}
