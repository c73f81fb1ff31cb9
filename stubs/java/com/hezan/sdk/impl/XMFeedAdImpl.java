// Stand-in for the Hezan ad SDK's XMFeedAdImpl: a feed or interstitial ad of the inventory; the feed view is a placeholder, the interstitial stubs.AdInventory's full-screen screen.
package com.hezan.sdk.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.hezan.sdk.XMFeedAd;
import com.hezan.sdk.XMImage;
import com.hezan.sdk.XMInterstitialAd;
import com.hezan.sdk.core.AbsAdvEntity;
import com.hezan.sdk.core.DspAdvEntity;
import com.hezan.sdk.interfaces.XMAppDownloadListener;

import java.util.List;

import stubs.AdInventory;

public class XMFeedAdImpl implements XMFeedAd, XMInterstitialAd {
    private final AdInventory.Ad ad;
    private final DspAdvEntity entity;
    private XMAppDownloadListener downloadListener;
    private XMFeedAd.AdInteractionListener feedListener;

    public XMFeedAdImpl(AdInventory.Ad ad) {
        this.ad = ad;
        this.entity = new DspAdvEntity(ad);
    }

    public AbsAdvEntity getAdvEntity() {
        return entity;
    }

    @Override
    public List<XMImage> getImageList() {
        return entity.getImageList();
    }

    @Override
    public String getECPMLevel() {
        return String.valueOf(ad.price);
    }

    @Override
    public boolean isDownload() {
        return ad.download;
    }

    @Override
    public void setDownloadListener(XMAppDownloadListener listener) {
        downloadListener = listener;
    }

    @Override
    public void setAdInteractionListener(XMFeedAd.AdInteractionListener listener) {
        feedListener = listener;
    }

    private void download() {
        if (downloadListener != null) {
            AdInventory.download(ad, downloadListener);
        }
    }

    @Override
    public View getFeedView(Context context) {
        View view = AdInventory.placeholder(context, ad, Color.GREEN);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (feedListener != null) {
                    feedListener.onAdShow();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Leaving the window ends nothing.
            }
        });
        view.setOnClickListener(v -> {
            if (feedListener != null) {
                feedListener.onAdClicked();
            }
            download();
        });
        return view;
    }

    @Override
    public void showInterstitialAd(Activity activity, InterstitialAdListener listener) {
        AdInventory.showScreen(activity, ad, Color.GREEN, new AdInventory.ScreenActions() {
            @Override
            public void onShow() {
                listener.onAdShow();
            }

            @Override
            public void onClick() {
                listener.onAdClicked();
                download();
            }

            @Override
            public void onVideoComplete() {
                // An interstitial reports no video end.
            }

            @Override
            public void onClose(boolean completed) {
                listener.onAdClose();
            }
        });
    }
}
