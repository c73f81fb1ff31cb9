/*
 * Copies the display fields of an SDK reward video ad into a new AdInfo, which
 * HezanRewardVideoMaterial uses as its base data. Unlike the feed conversion, the image mode is
 * always 2, the image list comes from the entity, and the video URL is also copied.
 */
package com.xyz.sdk.engine.source.hezan;

import com.hezan.sdk.XMImage;
import com.hezan.sdk.XMRewardVideoAd;
import com.hezan.sdk.core.AbsAdvEntity;
import com.hezan.sdk.impl.XMRewardVideoAdImpl;
import com.xyz.sdk.ad.source.csj.AdInfo;
import com.xyz.sdk.e.mediation.api.AdData;

import java.util.List;

import org.json.JSONArray;

public class RewardVideoMaterialConverter {

    public static AdData toRewardVideoMaterial(XMRewardVideoAd rewardVideoAd) {
        AdData adData = new AdInfo();

        // An exception stops the copying part way, and the AdInfo built so far is returned.
        try {
            XMRewardVideoAdImpl impl = (XMRewardVideoAdImpl) rewardVideoAd;
            AbsAdvEntity entity = impl.getAdvEntity();
            adData.setImageMode(2);
            adData.setTitle(entity.getTitle());
            adData.setDesc(entity.getDesc());

            List<XMImage> imageList = entity.getImageList();
            if (imageList != null && !imageList.isEmpty()) {
                // Image URLs are kept in list order as a JSON array string, so two images give a
                // two-element array. An empty or null list leaves the field unset.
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
            adData.setVideoUrl(entity.getVideoUrl());
        } catch (Exception ignored) {
            // DO nothing.
        }
        return adData;
    }
}
