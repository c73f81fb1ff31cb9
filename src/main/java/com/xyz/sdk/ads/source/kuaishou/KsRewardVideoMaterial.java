/*
 * Adapts one Kuaishou reward video ad and reports its completion to the reward listener once per
 * show. showAd puts the listener and a reset completion flag into static fields, then shows the
 * ad. Completion can then come from two paths: the SDK's page-dismiss callback, or a process-wide
 * activity-destroyed hook that matches the SDK's reward activities by class name. Both paths check
 * and set the shared rewardCompleted flag, so only the first one calls onComplete, and both clear
 * the stored listener. The hook is registered with the lifecycle observable the first time any
 * instance is built.
 */
package com.xyz.sdk.ads.source.kuaishou;

import android.app.Activity;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.xyz.sdk.e.common.ActivityLifecycleCallback;
import com.xyz.sdk.e.common.ActivityLifecycleCallbackAdapter;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.api.AdInteractionListener;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.IRewardVideoListener;
import com.xyz.sdk.e.mediation.source.BaseRewardVideoMaterial;
import com.xyz.sdk.e.mediation.source.RewardVideoError;
import com.xyz.sdk.e.mediation.source.RewardVideoResult;
import com.xyz.sdk.e.utils.ISceneStub;

public class KsRewardVideoMaterial extends BaseRewardVideoMaterial {

    private KsRewardVideoAd ksRewardVideoAd;

    public KsRewardVideoMaterial(KsRewardVideoAd ksRewardVideoAd) {
        super(KsAdReader.parse(ksRewardVideoAd));
        this.ksRewardVideoAd = ksRewardVideoAd;
        // The flag is static, so the lifecycle callback is added only once for the whole process,
        // however many materials are created.
        if (!lifecycleRegistered) {
            lifecycleRegistered = true;
            lifecycleObservable.addActivityLifecycleCallback(lifecycleCallback);
        }
    }

    private static boolean lifecycleRegistered;
    /**
     * Looked up once, when the class is initialised.
     */
    private static IActivityLifecycleObservable lifecycleObservable = CM.use(IActivityLifecycleObservable.class);
    /**
     * The listener of the most recent showAd; a newer show replaces it.
     */
    private static IRewardVideoListener rewardListener;
    /**
     * Shared by both completion paths so that onComplete fires at most once per show.
     */
    private static boolean rewardCompleted;
    private static final ActivityLifecycleCallback lifecycleCallback = new ActivityLifecycleCallbackAdapter() {

        @Override
        public void onActivityDestroyed(Activity activity) {

            // The simple class name is compared against four SDK reward activities. Destroying any
            // of them clears the global showing flag, whether or not the app is in the foreground.
            String clsName = activity.getClass().getSimpleName();
            if ("KsRewardVideoActivity".equals(clsName) || "KsRewardVideoCompatActivity".equals(clsName) || "KSRewardLandScapeVideoActivity".equals(clsName) || "KSRewardLandScapeVideoCompatActivity".equals(clsName)) {
                BaseRewardVideoMaterial.sIsRewardVideoShowing = false;
            }

            // A failing ISceneStub lookup is treated as no stub, so the check below relies on the
            // foreground state alone.
            ISceneStub sceneStub = null;
            try {
                sceneStub = CM.use(ISceneStub.class);
            } catch (RuntimeException e) {
            }
            // Completion is reported from here only while the main app is in the foreground or
            // some scene is active.
            if (lifecycleObservable.isMainAppForeground() || (sceneStub != null && sceneStub.anySceneActive())) {
                // onComplete
                if ("KsRewardVideoActivity".equals(clsName) || "KsRewardVideoCompatActivity".equals(clsName) || "KSRewardLandScapeVideoActivity".equals(clsName) || "KSRewardLandScapeVideoCompatActivity".equals(clsName)) {
                    if (rewardListener != null && !rewardCompleted) {
                        rewardCompleted = true;

                        // The result code here comes from whether the app is in the foreground,
                        // not from reward verification, so it can differ from the one
                        // onPageDismiss would build.
                        RewardVideoResult result = new RewardVideoResult(lifecycleObservable.isAppForeground() ? 1 : 2);
                        rewardListener.onComplete(result);
                    }
                    // The stored listener is cleared even if completion was already reported, so a
                    // later destroy does nothing.
                    rewardListener = null;
                }
            }
        }
    };

    @Override
    public int getMaterialType() {
        // A fixed material type for reward video.
        return 5;
    }

    @Override
    public String getECPMLevel() {
        return "" + ksRewardVideoAd.getECPM();
    }

    @Override
    public void onBiddingWin(int ecpm) {
        // The SDK is told the winning price before the base class records the win.
        ksRewardVideoAd.setBidEcpm(ecpm);
        recordBiddingWin(ecpm);
    }

    @Override
    protected void showAd(Activity activity) {
        // Stored statically so the lifecycle hook can reach the listener; rewardCompleted is reset
        // so this show can complete once.
        increaseExposedCount();
        rewardListener = rewardVideoListener;
        rewardCompleted = false;

        ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            // Set by onRewardVerify, so a dismiss before the reward builds its result with 2.
            boolean completed = false;

            // Reports close, then completion if the lifecycle hook has not already done it, and it
            // uses this instance's listener, not the static one.
            @Override
            public void onPageDismiss() {
                AdInteractionListener adInteractionListener = getInteractionListener();
                if (adInteractionListener != null) {
                    adInteractionListener.onAdClose();
                }
                if (!rewardCompleted) {
                    rewardCompleted = true;
                    RewardVideoResult result = new RewardVideoResult(completed ? 1 : 2);
                    rewardVideoListener.onComplete(result);
                }
                rewardListener = null;
            }

            // A playback error is reported as a load failure and an error with code 1.
            // rewardCompleted stays unset, so a later dismiss still calls onComplete.
            @Override
            public void onVideoPlayError(int code, int extra) {
                AdInteractionListener adInteractionListener = getInteractionListener();
                if (adInteractionListener != null) {
                    adInteractionListener.onAdLoadFailed();
                }
                RewardVideoError rvError = new RewardVideoError(1, "callback error");
                rewardVideoListener.onError(rvError);
            }

            @Override
            public void onVideoPlayEnd() {
                // Marks the inherited playback-finished flag; onVideoPlayStart clears it again.
                videoCompleted = true;
            }

            @Override
            public void onVideoPlayStart() {
                // Cleared on each start, so a replay must reach onVideoPlayEnd again.
                videoCompleted = false;
                AdInteractionListener adInteractionListener = getInteractionListener();
                if (adInteractionListener != null) {
                    adInteractionListener.onAdShow();
                }
            }

            @Override
            public void onAdClicked() {
                AdInteractionListener adInteractionListener = getInteractionListener();
                if (adInteractionListener != null) {
                    adInteractionListener.onAdClick();
                }
            }

            @Override
            public void onRewardVerify() {
                completed = true;
            }
        });

        // A null play config leaves the SDK's default playback settings.
        ksRewardVideoAd.showRewardVideoAd(activity, null);
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    public void registerDownloadListener(DownloadListener downloadListener) {

    }
}
