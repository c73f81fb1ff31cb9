// Stand-in for the Hezan ad SDK's XMRewardVideoAdImpl: a reward video of the inventory, played on stubs.AdInventory's full-screen screen.
package com.hezan.sdk.impl;

import android.app.Activity;
import android.graphics.Color;

import com.hezan.sdk.XMClickInfo;
import com.hezan.sdk.XMRewardVideoAd;
import com.hezan.sdk.core.AbsAdvEntity;
import com.hezan.sdk.core.DspAdvEntity;
import com.hezan.sdk.interfaces.XMAppDownloadListener;
import com.hezan.sdk.video.RewardVideoSession;

import stubs.AdInventory;

public class XMRewardVideoAdImpl implements XMRewardVideoAd {
    private final AdInventory.Ad ad;
    private final DspAdvEntity entity;
    private XMAppDownloadListener downloadListener;
    private XMClickInfo clickInfo;
    // The mediation's decision on this ad, as the SDK records it.
    private boolean picked;
    private int abandonCause;

    public XMRewardVideoAdImpl(AdInventory.Ad ad) {
        this.ad = ad;
        this.entity = new DspAdvEntity(ad);
    }

    public AbsAdvEntity getAdvEntity() {
        return entity;
    }

    @Override
    public AbsAdvEntity getAbsAdvEntity() {
        return entity;
    }

    @Override
    public String getECPMLevel() {
        return String.valueOf(ad.price);
    }

    @Override
    public XMClickInfo getXMClickInfo() {
        return clickInfo;
    }

    @Override
    public boolean isDownload() {
        return ad.download;
    }

    @Override
    public void onAbandon(int cause) {
        abandonCause = cause;
    }

    @Override
    public void onPicked() {
        picked = true;
    }

    @Override
    public void setDownloadListener(XMAppDownloadListener listener) {
        downloadListener = listener;
    }

    @Override
    public void showRewardVideoAd(Activity activity, RewardVideoSession.Callback callback) {
        AdInventory.showScreen(activity, ad, Color.GREEN, new AdInventory.ScreenActions() {
            @Override
            public void onShow() {
                callback.onAdShow();
            }

            @Override
            public void onClick() {
                clickInfo = new XMClickInfo(System.currentTimeMillis());
                callback.onAdClick();
                if (downloadListener != null) {
                    AdInventory.download(ad, downloadListener);
                }
            }

            @Override
            public void onVideoComplete() {
                callback.onVideoComplete();
            }

            @Override
            public void onClose(boolean completed) {
                if (!completed) {
                    callback.onSkip();
                }
                callback.onAdClose(completed ? 0 : 1);
            }
        });
    }
}
