// Stand-in for the Kuaishou SDK's KsRewardVideoAd: a reward video on the screen the user closes; the reward is verified when the video ends.
package com.kwad.sdk.api;

import android.app.Activity;

import stubs.AdInventory;

public class KsRewardVideoAd extends AdStub {
    private RewardAdInteractionListener listener;

    KsRewardVideoAd(AdInventory.Ad ad, long llsid) {
        super(ad, llsid);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        final RewardAdInteractionListener l = listener;
        AdInventory.showScreen(activity, ad, ORANGE, l::onVideoPlayStart, l::onAdClicked, () -> {
            l.onVideoPlayEnd();
            l.onRewardVerify();
        }, completed -> l.onPageDismiss());
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();
    }
}
