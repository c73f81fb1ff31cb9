package com.xyz.sdk.engine.source.hezan;

import com.hezan.sdk.XMConstants;
import com.hezan.sdk.XMFeedAd;
import com.hezan.sdk.XMImage;
import com.hezan.sdk.core.AbsAdvEntity;
import com.hezan.sdk.impl.XMFeedAdImpl;
import com.xyz.sdk.ad.source.csj.AdInfo;
import com.xyz.sdk.e.mediation.api.AdData;

import java.util.List;

import org.json.JSONArray;

public class FeedMaterialConverter {

    /**
     * Copies the feed ad's entity fields into a new AdData. Any exception, including a failed
     * cast, stops copying and returns the fields set so far.
     */
    public static AdData toFeedMaterial(XMFeedAd ad) {
        AdData material = new AdInfo();

        try {
            XMFeedAdImpl impl = (XMFeedAdImpl) ad;
            AbsAdvEntity entity = impl.getAdvEntity();
            // Type 2 for video image mode, 1 otherwise.
            if (entity.getImageMode() == XMConstants.IMAGE_MODE_VIDEO) {
                material.setImageMode(2);
            } else {
                material.setImageMode(1);
            }

            material.setTitle(entity.getTitle());
            material.setDesc(entity.getDesc());
            // Image URLs are stored as a JSON array string, e.g. ["a","b"]; a null or empty list
            // leaves them unset.
            List<XMImage> imageList = ad.getImageList();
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
            // The download URL is set only for download ads, else null.
            material.setDownloadUrl(entity.isDownload() ? entity.getRawDownloadUrl() : null);
            material.setAppName(entity.getAppName());
            material.setPackageName(entity.getPackageName());
        } catch (Exception ignored) {
            // DO nothing.
        }
        return material;
    }
}
