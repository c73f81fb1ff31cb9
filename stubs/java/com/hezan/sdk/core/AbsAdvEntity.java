// Stand-in for the Hezan ad SDK's AbsAdvEntity: the served ad's data, read from a stubs.AdInventory ad.
package com.hezan.sdk.core;

import com.hezan.sdk.XMConstants;
import com.hezan.sdk.XMImage;

import java.util.ArrayList;
import java.util.List;

import stubs.AdInventory;

public abstract class AbsAdvEntity {
    protected final AdInventory.Ad ad;

    protected AbsAdvEntity(AdInventory.Ad ad) {
        this.ad = ad;
    }

    public String getId() {
        return ad.id;
    }

    public String getTitle() {
        return ad.title;
    }

    public String getDesc() {
        return ad.desc;
    }

    public String getIconUrl() {
        return ad.iconUrl;
    }

    public int getImageMode() {
        return ad.videoUrl != null ? XMConstants.IMAGE_MODE_VIDEO : XMConstants.IMAGE_MODE_LARGE;
    }

    public List<XMImage> getImageList() {
        List<XMImage> images = new ArrayList<>();
        images.add(new XMImage(ad.imageUrl));
        return images;
    }

    public String getLandingPageUrl() {
        return ad.targetUrl;
    }

    public String getVideoUrl() {
        return ad.videoUrl;
    }

    public boolean isDownload() {
        return ad.download;
    }

    public String getRawDownloadUrl() {
        return ad.downloadUrl;
    }

    public String getAppName() {
        return ad.appName;
    }

    public String getPackageName() {
        return ad.packageName;
    }
}
