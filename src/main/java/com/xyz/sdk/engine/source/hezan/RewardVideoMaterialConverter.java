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

    /**
     * Copies entity fields into a new AdData. Any exception stops copying and returns the fields
     * set so far.
     */
    public static AdData toRewardVideoMaterial(XMRewardVideoAd rewardVideoAd) {
        AdData material = new AdInfo();

        try {
            XMRewardVideoAdImpl impl = (XMRewardVideoAdImpl) rewardVideoAd;
            AbsAdvEntity entity = impl.getAdvEntity();
            // Always type 2, whatever the entity's image mode.
            material.setImageMode(2);
            material.setTitle(entity.getTitle());
            material.setDesc(entity.getDesc());

            // Stored as a JSON array string, e.g. ["a","b"]; left unset for a null or empty list.
            List<XMImage> imageList = entity.getImageList();
            if (imageList != null && !imageList.isEmpty()) {
                JSONArray va = new JSONArray();
                for (XMImage image : imageList) {
                    va.put(image.getUrl());
                }
                material.setImageUrls(va.toString());
            }
            material.setIconUrl(entity.getIconUrl());
            material.setTargetUrl(entity.getLandingPageUrl());
            material.setAdId(entity.getId());
            material.setDownloadUrl(entity.isDownload() ? entity.getRawDownloadUrl() : null);
            material.setAppName(entity.getAppName());
            material.setPackageName(entity.getPackageName());
            // Copied last, so an exception on any earlier field leaves the video URL unset.
            material.setVideoUrl(entity.getVideoUrl());
        } catch (Exception ignored) {
            // DO nothing.
        }
        return material;
    }
}
