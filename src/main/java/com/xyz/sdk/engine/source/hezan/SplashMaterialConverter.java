/*
 * Copies the display fields of an SDK splash ad into a new AdInfo, which HezanSplashLoader wraps
 * in a HezanSplashMaterial. The image mode is always 1, and images are taken from the entity.
 */
package com.xyz.sdk.engine.source.hezan;

import com.hezan.sdk.XMImage;
import com.hezan.sdk.XMSplashAd;
import com.hezan.sdk.core.AbsAdvEntity;
import com.hezan.sdk.impl.XMSplashAdImpl;
import com.xyz.sdk.ad.source.csj.AdInfo;
import com.xyz.sdk.e.mediation.api.AdData;

import java.util.List;

import org.json.JSONArray;

public class SplashMaterialConverter {

    public static AdData toSplashMaterial(XMSplashAd splashAd) {
        AdData adData = new AdInfo();

        // An exception ends the copying early, and whatever was already set is still returned.
        try {
            XMSplashAdImpl impl = (XMSplashAdImpl) splashAd;
            AbsAdvEntity entity = impl.getAdvEntity();
            adData.setImageMode(1);
            adData.setTitle(entity.getTitle());
            adData.setDesc(entity.getDesc());

            List<XMImage> imageList = entity.getImageList();
            // Only a non-empty image list produces the JSON array string of URLs.
            if (imageList != null && !imageList.isEmpty()) {
                JSONArray imageUrls = new JSONArray();
                for (XMImage image : imageList) {
                    imageUrls.put(image.getUrl());
                }
                adData.setImageUrls(imageUrls.toString());
            }
            adData.setIconUrl(entity.getIconUrl());
            adData.setTargetUrl(entity.getLandingPageUrl());
            adData.setAdId(entity.getId());
            // Ads that are not download ads get a null download URL.
            adData.setDownloadUrl(entity.isDownload() ? entity.getRawDownloadUrl() : null);
            adData.setAppName(entity.getAppName());
            adData.setPackageName(entity.getPackageName());
        } catch (Exception ignored) {
            // DO nothing.
        }
        return adData;
    }
}
