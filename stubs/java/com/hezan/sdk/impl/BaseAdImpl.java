// Stand-in for the Hezan ad SDK's common ad behaviour: the served ad's entity, its price and the download reports after a click.
package com.hezan.sdk.impl;

import android.graphics.Color;

import com.hezan.sdk.core.AbsAdvEntity;
import com.hezan.sdk.core.DspAdvEntity;
import com.hezan.sdk.interfaces.XMAppDownloadListener;

import stubs.AdInventory;

abstract class BaseAdImpl {
    static final int COLOR = Color.GREEN;

    final AdInventory.Ad ad;
    private final DspAdvEntity entity;
    private XMAppDownloadListener downloadListener;

    BaseAdImpl(AdInventory.Ad ad) {
        this.ad = ad;
        this.entity = new DspAdvEntity(ad);
    }

    public AbsAdvEntity getAdvEntity() {
        return entity;
    }

    public String getECPMLevel() {
        return String.valueOf(ad.price);
    }

    public boolean isDownload() {
        return ad.download;
    }

    public void setDownloadListener(XMAppDownloadListener listener) {
        downloadListener = listener;
    }

    /** After a click: a download ad's progress goes to the download listener. */
    void download() {
        if (downloadListener != null) {
            AdInventory.download(ad, downloadListener);
        }
    }
}
