package com.xyz.sdk.ad.source.csj;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.xyz.sdk.e.mediation.source.BaseRewardVideoMaterial;
import com.xyz.sdk.e.mediation.source.RewardVideoResult;

/**
 * Reward video material for one TTRewardVideoAd. The close reports the result: verified when the
 * video played to its end, not verified when it was closed before. No interaction listener is set
 * on reward materials, so show and click go nowhere else.
 */
public class RewardVideoAdSource extends BaseRewardVideoMaterial {

    private final TTRewardVideoAd rewardVideoAd;

    public RewardVideoAdSource(TTRewardVideoAd rewardVideoAd) {
        super(RewardVideoAdMapper.fromRewardVideoAd(rewardVideoAd));
        this.rewardVideoAd = rewardVideoAd;
    }

    @Override
    public String getECPMLevel() {
        return CSJAdLoader.price(rewardVideoAd.getMediaExtraInfo());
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
            }

            @Override
            public void onAdVideoBarClick() {
            }

            @Override
            public void onVideoComplete() {
                videoCompleted = true;
            }

            @Override
            public void onAdClose() {
                sIsRewardVideoShowing = false;
                rewardVideoListener.onComplete(new RewardVideoResult(videoCompleted ? 1 : 2));
            }
        });
        rewardVideoAd.showRewardVideoAd(activity);
    }
}
