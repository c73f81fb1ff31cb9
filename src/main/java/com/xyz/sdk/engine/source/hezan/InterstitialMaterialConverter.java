/*
 * Copies the display fields of an SDK interstitial ad into a new AdInfo, using the same field
 * mapping as the feed conversion. The ad is cast to XMFeedAdImpl to reach its entity and image
 * list. Image URLs are packed into a JSON array string.
 */
package com.xyz.sdk.engine.source.hezan;

import com.hezan.sdk.XMConstants;
import com.hezan.sdk.XMImage;
import com.hezan.sdk.XMInterstitialAd;
import com.hezan.sdk.core.AbsAdvEntity;
import com.hezan.sdk.impl.XMFeedAdImpl;
import com.xyz.sdk.ad.source.csj.AdInfo;
import com.xyz.sdk.e.mediation.api.AdData;

import java.util.List;

import org.json.JSONArray;

public class InterstitialMaterialConverter {

    public static AdData toInterstitialMaterial(XMInterstitialAd ad) {
        AdData adData = new AdInfo();

        // Any exception, including one from the cast, stops the copying, and the partly filled
        // AdInfo is returned, so this method never returns null.
        try {
            XMFeedAdImpl impl = (XMFeedAdImpl) ad;
            AbsAdvEntity entity = impl.getAdvEntity();
            // The video image mode maps to 2, and any other mode maps to 1.
            if (entity.getImageMode() == XMConstants.IMAGE_MODE_VIDEO) {
                adData.setImageMode(2);
            } else {
                adData.setImageMode(1);
            }

            adData.setTitle(entity.getTitle());
            adData.setDesc(entity.getDesc());
            List<XMImage> imageList = impl.getImageList();
            // A null or empty image list leaves the image URLs unset.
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
            // The raw download URL is kept only when the entity is a download ad; otherwise the
            // field is set to null.
            adData.setDownloadUrl(entity.isDownload() ? entity.getRawDownloadUrl() : null);
            adData.setAppName(entity.getAppName());
            adData.setPackageName(entity.getPackageName());
        } catch (Exception ignored) {
            // DO nothing.
        }
        return adData;
    }
}
