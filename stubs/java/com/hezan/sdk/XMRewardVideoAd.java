// Stand-in for the Hezan ad SDK's XMRewardVideoAd: a loaded reward video, played on a full-screen screen.
package com.hezan.sdk;

import android.app.Activity;

import com.hezan.sdk.core.AbsAdvEntity;
import com.hezan.sdk.interfaces.XMAppDownloadListener;
import com.hezan.sdk.video.RewardVideoSession;

public interface XMRewardVideoAd {
    AbsAdvEntity getAbsAdvEntity();

    String getECPMLevel();

    /** The last click on the ad, null before any. */
    XMClickInfo getXMClickInfo();

    boolean isDownload();

    /** The mediation dropped the ad for the given cause. */
    void onAbandon(int cause);

    /** The mediation chose the ad. */
    void onPicked();

    void setDownloadListener(XMAppDownloadListener listener);

    void showRewardVideoAd(Activity activity, RewardVideoSession.Callback callback);
}
