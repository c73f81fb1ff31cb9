/*
 * Wraps a loaded SDK reward video ad as a mediation material, forwarding the price level, download
 * state, abandon and pick notices, and playback report data to the SDK ad. showAd plays the video
 * through an SDK session callback that relays show, click, close and error events to the
 * interaction listener and reports the reward result on close. A class-wide activity lifecycle
 * callback, registered by the first instance, watches for the SDK's reward video activities being
 * destroyed. It completes the listener held in the static pendingListener if onAdClose has not
 * already cleared it.
 */
package com.xyz.sdk.engine.source.hezan;

import android.app.Activity;

import com.hezan.sdk.XMClickInfo;
import com.hezan.sdk.XMRewardVideoAd;
import com.hezan.sdk.core.AbsAdvEntity;
import com.hezan.sdk.core.DspAdvEntity;
import com.hezan.sdk.interfaces.XMAppDownloadListener;
import com.hezan.sdk.video.RewardVideoSession;
import com.hezan.sdk.video.VideoReportInfo;
import com.xyz.sdk.e.common.ActivityLifecycleCallback;
import com.xyz.sdk.e.common.ActivityLifecycleCallbackAdapter;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.api.AdInteractionListener;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.IRewardVideoListener;
import com.xyz.sdk.e.mediation.source.BaseRewardVideoMaterial;
import com.xyz.sdk.e.mediation.source.LoadRecord;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.mediation.source.RewardVideoResult;
import com.xyz.sdk.e.utils.ISceneStub;

public class HezanRewardVideoMaterial extends BaseRewardVideoMaterial {

    private XMRewardVideoAd xmAd;
    private XMAppDownloadListener downloadListener;

    public HezanRewardVideoMaterial(XMRewardVideoAd xmAd, RequestContext requestContext) {
        // The converter copies the display data from the SDK ad before the ad itself is stored.
        super(RewardVideoMaterialConverter.toRewardVideoMaterial(xmAd));
        this.xmAd = xmAd;
        // Because the flag is static, only the first constructed instance adds the shared
        // lifecycle callback, and later instances skip it.
        if (!callbackRegistered) {
            callbackRegistered = true;
            lifecycleObservable.addActivityLifecycleCallback(lifecycleCallback);
        }
    }

    /**
     * Creates and attaches the SDK download listener lazily, at most once per material, so
     * repeated registerDownloadListener calls do not stack SDK listeners.
     */
    private void initDownloadListener() {
        if (downloadListener == null) {
            downloadListener = DownloadListenerFactory.createDownloadListener(this);
            xmAd.setDownloadListener(downloadListener);
        }
    }

    @Override
    public String getECPMLevel() {
        return xmAd.getECPMLevel();
    }

    @Override
    public LoadRecord getVideoReportInfo() {
        // Only DSP entities carry a VideoReportInfo; any other entity type, or a missing info,
        // returns null.
        AbsAdvEntity entity = xmAd.getAbsAdvEntity();
        if (entity != null && entity instanceof DspAdvEntity) {
            DspAdvEntity e = (DspAdvEntity) entity;
            VideoReportInfo info = e.getVideoReportInfo();
            if (info != null) {
                LoadRecord loadRecord = new LoadRecord();
                loadRecord.setStatus(info.getPlayerType());
                loadRecord.setStatus(info.bufferNum);
                loadRecord.setTimeMillis(info.bufferTime);
                return loadRecord;
            }
        }
        return null;
    }

    @Override
    public boolean isDownload() {
        return xmAd.isDownload();
    }

    @Override
    public int getMaterialType() {
        return 5;
    }

    @Override
    public void notifyAbandon(int cause) {
        xmAd.onAbandon(cause);
    }

    @Override
    public void onPicked() {
        xmAd.onPicked();
    }

    @Override
    public void registerDownloadListener(DownloadListener l) {
        // The superclass stores the mediation listener first; the SDK bridge is then created on
        // the first registration only.
        super.registerDownloadListener(l);
        initDownloadListener();
    }

    @Override
    protected void showAd(Activity act) {
        // pendingListener captures the reward listener before playback, so the lifecycle callback
        // can still complete it if the SDK activity is destroyed before onAdClose runs.
        increaseExposedCount();
        pendingListener = rewardVideoListener;

        RewardVideoSession.Callback callback = new RewardVideoSession.Callback() {

            // A new callback is built for each showAd, so this skip flag, set by onSkip and read
            // in onAdClose, never carries over between shows.
            private boolean skipped = false;

            @Override
            public void onAdShow() {
                // Reset at each show so that completion from an earlier play does not carry over.
                videoCompleted = false;

                AdInteractionListener listener = getInteractionListener();
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onAdClose(int condition) {
                AdInteractionListener listener = getInteractionListener();
                if (listener != null) {
                    listener.onAdClose();
                }

                // Skipped or closed early yields result 2, otherwise 1.
                RewardVideoResult result = new RewardVideoResult(skipped || condition == 1 ? 2 : 1);
                // Reports the result and then clears pendingListener, so the lifecycle callback
                // will not complete it again.
                rewardVideoListener.onComplete(result);
                pendingListener = null;
            }

            @Override
            public void onSkip() {
                skipped = true;
            }

            @Override
            public void onVideoError() {
                AdInteractionListener l = getInteractionListener();
                if (l != null) {
                    l.onAdLoadFailed();
                }
            }

            @Override
            public void onAdClick() {
                // Click info is fetched at click time and stored on the material before the
                // listener hears of the click.
                XMClickInfo info = xmAd.getXMClickInfo();
                if (info != null) {
                    setClickInfo(ClickInfoConverter.convert(info));
                }
                AdInteractionListener l = getInteractionListener();
                if (l != null) {
                    l.onAdClick();
                }
            }

            @Override
            public void onVideoComplete() {
                videoCompleted = true;
            }
        };
        xmAd.showRewardVideoAd(act, callback);
    }

    /**
     * Resolved once when the class loads and shared by the constructor and the lifecycle callback.
     */
    private static IActivityLifecycleObservable lifecycleObservable =
            CM.use(IActivityLifecycleObservable.class);

    private static boolean callbackRegistered = false;

    /**
     * Shared by all instances. showAd sets it, and onAdClose or the lifecycle callback clears it,
     * whichever runs first. Only the most recently shown ad can be completed this way.
     */
    private static IRewardVideoListener pendingListener;

    // Completes a still pending listener once the SDK's reward video activity is destroyed.
    private static final ActivityLifecycleCallback lifecycleCallback = new
            ActivityLifecycleCallbackAdapter() {

        @Override
        public void onActivityDestroyed(Activity act) {
            // Matching is by simple class name, so any activity with one of these names counts as
            // the SDK's reward video activity.
            String name = act.getClass().getSimpleName();
            if ("XMRewardVideoActivity".equals(name)
                    || "XMRewardVideoCompatActivity".equals(name)) {
                // The showing flag is reset whenever one of these activities is destroyed, even
                // when the completion below is skipped.
                BaseRewardVideoMaterial.sIsRewardVideoShowing = false;
            }

            ISceneStub sceneStub = null;
            // Looking up ISceneStub may throw; a failed lookup is treated as no scene being
            // active.
            try {
                sceneStub = CM.use(ISceneStub.class);
            } catch (RuntimeException ignored) {
                // Do nothing.
            }

            // Completion is delivered only while the main app is in the foreground or a scene is
            // active; otherwise pendingListener stays set.
            if (lifecycleObservable.isMainAppForeground() ||
                    (sceneStub != null && sceneStub.anySceneActive())) {
                if ("XMRewardVideoActivity".equals(name)
                        || "XMRewardVideoCompatActivity".equals(name)) {
                    if (pendingListener != null) {
                        // The result is 1 if the app is in the foreground when the activity is
                        // destroyed, and 2 otherwise.
                        pendingListener.onComplete(new RewardVideoResult(lifecycleObservable.isAppForeground() ? 1 : 2));
                    }
                    pendingListener = null;
                }
            }
        }
    };
}
