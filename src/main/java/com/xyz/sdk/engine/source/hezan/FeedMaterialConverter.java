/*
 * Copies the display fields of an SDK feed ad into a new AdInfo so mediation code can read its
 * title, description, images, icon, landing page, id, download details and app details. The ad is
 * cast to its implementation class to reach the underlying entity. Image URLs come from the ad
 * itself and are packed into a JSON array string.
 */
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

    public static AdData toFeedMaterial(XMFeedAd ad) {
        AdData adData = new AdInfo();

        // Any exception stops the copying at that point, and the partly filled AdInfo is still
        // returned, so this method never returns null.
        try {
            XMFeedAdImpl impl = (XMFeedAdImpl) ad;
            AbsAdvEntity entity = impl.getAdvEntity();
            // The video image mode maps to 2, and every other mode maps to 1.
            if (entity.getImageMode() == XMConstants.IMAGE_MODE_VIDEO) {
                adData.setImageMode(2);
            } else {
                adData.setImageMode(1);
            }

            adData.setTitle(entity.getTitle());
            adData.setDesc(entity.getDesc());
            List<XMImage> imageList = ad.getImageList();
            // A null or empty image list leaves the image URLs unset rather than setting an empty
            // array.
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
            // The raw download URL is kept only for download ads; otherwise the field is
            // explicitly set to null.
            adData.setDownloadUrl(entity.isDownload() ? entity.getRawDownloadUrl() : null);
            adData.setAppName(entity.getAppName());
            adData.setPackageName(entity.getPackageName());
        } catch (Exception ignored) {
            // DO nothing.
        }
        return adData;
    }
}
