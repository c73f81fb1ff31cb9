// Stand-in for the Hezan ad SDK's XMSplashAdImpl: a splash of the inventory on stubs.AdInventory's splash view (click, skip, countdown).
package com.hezan.sdk.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.hezan.sdk.XMSplashAd;
import com.hezan.sdk.core.AbsAdvEntity;
import com.hezan.sdk.core.DspAdvEntity;
import com.hezan.sdk.interfaces.XMAppDownloadListener;

import stubs.AdInventory;

public class XMSplashAdImpl implements XMSplashAd {
    private final Context context;
    private final AdInventory.Ad ad;
    private final DspAdvEntity entity;
    private XMAppDownloadListener downloadListener;
    private AdInteractionListener listener;
    private View view;

    public XMSplashAdImpl(Context context, AdInventory.Ad ad) {
        this.context = context;
        this.ad = ad;
        this.entity = new DspAdvEntity(ad);
    }

    public AbsAdvEntity getAdvEntity() {
        return entity;
    }

    @Override
    public String getECPMLevel() {
        return String.valueOf(ad.price);
    }

    @Override
    public void setDownloadListener(XMAppDownloadListener listener) {
        downloadListener = listener;
    }

    @Override
    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** One view per ad; its events go to the interaction listener set at that time. */
    @Override
    public View getSplashView() {
        if (view == null) {
            view = AdInventory.splashView(context, ad, Color.GREEN, new AdInventory.SplashActions() {
                @Override
                public void onShow() {
                    if (listener != null) {
                        listener.onAdShow(view);
                    }
                }

                @Override
                public void onClick() {
                    if (listener != null) {
                        listener.onAdClicked(view);
                    }
                    if (downloadListener != null) {
                        AdInventory.download(ad, downloadListener);
                    }
                }

                @Override
                public void onSkip() {
                    if (listener != null) {
                        listener.onAdSkip();
                    }
                }

                @Override
                public void onTimeOver() {
                    if (listener != null) {
                        listener.onAdTimeOver();
                    }
                }
            });
        }
        return view;
    }
}
