package com.xyz.sdk.ad.source.csj;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.xyz.sdk.e.mediation.api.AdInteractionListener;
import com.xyz.sdk.e.mediation.source.BaseRewardVideoMaterial;
import com.xyz.sdk.e.mediation.source.RewardVideoResult;

import java.util.Map;

/**
 * Reward video material for one TTRewardVideoAd. The close reports the result: verified when the
 * video played to its end, not verified when it was closed before.
 */
public class RewardVideoAdSource extends BaseRewardVideoMaterial {

    private final TTRewardVideoAd rewardVideoAd;

    public RewardVideoAdSource(TTRewardVideoAd rewardVideoAd) {
        super(RewardVideoAdMapper.fromRewardVideoAd(rewardVideoAd));
        this.rewardVideoAd = rewardVideoAd;
    }

    @Override
    public String getECPMLevel() {
        Map<String, Object> mediaExtraInfo = rewardVideoAd.getMediaExtraInfo();
        return mediaExtraInfo != null ? mediaExtraInfo.get("price") + "" : null;
    }

    @Override
    public int getMaterialType() {
        return 5;
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    protected void showAd(Activity activity) {
        increaseExposedCount();
        rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                videoCompleted = false;
                AdInteractionListener listener = getInteractionListener();
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onAdVideoBarClick() {
                AdInteractionListener listener = getInteractionListener();
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onVideoComplete() {
                videoCompleted = true;
            }

            @Override
            public void onAdClose() {
                sIsRewardVideoShowing = false;
                AdInteractionListener listener = getInteractionListener();
                if (listener != null) {
                    listener.onAdClose();
                }
                rewardVideoListener.onComplete(new RewardVideoResult(videoCompleted ? 1 : 2));
            }
        });
        rewardVideoAd.showRewardVideoAd(activity);
    }
}
