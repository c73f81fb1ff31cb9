/*
 * Shows a Kuaishou full-screen video ad and reports show, click and close to two listeners: the
 * material's interaction listener and the caller's interstitial listener. The caller's listener is
 * also kept in one static field shared by every instance, so the last show wins. The first
 * constructor registers a lifecycle callback once. That callback reports a close from the static
 * field when one of the SDK's full-screen activities is destroyed, and clears the field, as
 * dismissal does.
 */
package com.xyz.sdk.ads.source.kuaishou;

import android.app.Activity;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.xyz.sdk.e.common.ActivityLifecycleCallback;
import com.xyz.sdk.e.common.ActivityLifecycleCallbackAdapter;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.api.AdInteractionListener;
import com.xyz.sdk.e.mediation.api.IInterstitialListener;
import com.xyz.sdk.e.mediation.source.BaseInterstitialMaterial;

public class FullScreenVideoMaterial extends BaseInterstitialMaterial {

    private KsFullScreenVideoAd fullScreenAd;
    private static IActivityLifecycleObservable lifecycleObservable = CM.use(IActivityLifecycleObservable.class);
    /**
     * Flips on the first construction so that the callback is added only once for the process.
     */
    private static boolean lifecycleRegistered = false;
    private static IInterstitialListener listener = null;
    // Reports a close when a Kuaishou full-screen video activity is destroyed.
    private static final ActivityLifecycleCallback activityCallback = new ActivityLifecycleCallbackAdapter() {
        @Override
        public void onActivityDestroyed(Activity activity) {
            // Matching is by simple class name against four fixed SDK activity names; any other
            // destroyed activity is ignored.
            String className = activity.getClass().getSimpleName();
            if ("KsFullScreenVideoActivity".equals(className)
                    || "KsFullScreenLandScapeVideoActivity".equals(className)
                    || "KsFullScreenLandScapeVideoCompatActivity".equals(className)
                    || "KsFullScreenVideoCompatActivity".equals(className)) {
                if (listener != null) {
                    listener.onAdClose();
                }
                listener = null;
            }
        }
    };


    public FullScreenVideoMaterial(KsFullScreenVideoAd fullScreenAd) {
        super(KsAdReader.parse(fullScreenAd));
        this.fullScreenAd = fullScreenAd;
        if (!lifecycleRegistered) {
            lifecycleRegistered = true;
            lifecycleObservable.addActivityLifecycleCallback(activityCallback);
        }
    }

    @Override
    public int getMaterialType() {
        // Fixed at 5, whatever the SDK ad is.
        return 5;
    }

    @Override
    public String getECPMLevel() {
        return ""+fullScreenAd.getECPM();
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    public void show(Activity activity, final IInterstitialListener listener) {
        FullScreenVideoMaterial.listener = listener;
        // Exposure is counted when show is called, before the video actually starts.
        increaseExposedCount();
        // Read once here, so a listener set after show is not seen by this ad's callbacks.
        final AdInteractionListener interactionListener = getInteractionListener();
        // Inside these callbacks, listener means the show parameter, not the static field.
        fullScreenAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClicked() {
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onPageDismiss() {
                if (interactionListener != null) {
                    interactionListener.onAdClose();
                }
                if (listener != null) {
                    listener.onAdClose();
                }
                // Clearing the static field keeps the destroy callback from reporting a second
                // close after this dismissal.
                FullScreenVideoMaterial.listener = null;
            }

            @Override
            public void onVideoPlayError(int code, int extra) {

            }

            @Override
            public void onVideoPlayStart() {
                if (interactionListener != null) {
                    interactionListener.onAdShow();
                }
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onVideoPlayEnd() {

            }

            @Override
            public void onSkippedVideo() {

            }
        });
        fullScreenAd.showFullScreenVideoAd(activity, null);
    }

    @Override
    public void onBiddingWin(int price) {
        fullScreenAd.setBidEcpm(price);
        recordBiddingWin(price);
    }
}
