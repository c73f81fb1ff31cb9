// Stand-in for the Hezan ad SDK's XMRewardVideoAdImpl: a reward video of the inventory, played on stubs.AdInventory's full-screen screen.
package com.hezan.sdk.impl;

import android.app.Activity;

import com.hezan.sdk.XMClickInfo;
import com.hezan.sdk.XMRewardVideoAd;
import com.hezan.sdk.core.AbsAdvEntity;
import com.hezan.sdk.video.RewardVideoSession;

import stubs.AdInventory;

public class XMRewardVideoAdImpl extends BaseAdImpl implements XMRewardVideoAd {
    private XMClickInfo clickInfo;

    public XMRewardVideoAdImpl(AdInventory.Ad ad) {
        super(ad);
    }

    @Override
    public AbsAdvEntity getAbsAdvEntity() {
        return getAdvEntity();
    }

    @Override
    public XMClickInfo getXMClickInfo() {
        return clickInfo;
    }

    /** The mediation's decision changes nothing the stand-in serves. */
    @Override
    public void onAbandon(int cause) {
    }

    @Override
    public void onPicked() {
    }

    @Override
    public void showRewardVideoAd(Activity activity, RewardVideoSession.Callback callback) {
        // In this stub, the callback never hears onVideoError. Closing before the video ends calls
        // onSkip and then onAdClose(1).
        AdInventory.showScreen(activity, ad, COLOR, callback::onAdShow, () -> {
            clickInfo = new XMClickInfo(System.currentTimeMillis());
            callback.onAdClick();
            download();
        }, callback::onVideoComplete, completed -> {
            if (!completed) {
                callback.onSkip();
            }
            callback.onAdClose(completed ? 0 : 1);
        });
    }
}
