/*
 * Builds an AdInfo for a feed ad by reading the SDK object's private mMaterialMeta through
 * reflection, then the nested app info, icon, first image and video objects. Unlike the express
 * and draw readers, it takes app data from mAppInfo and also copies the download URL from it. Each
 * Field is resolved once by name, kept in a static and reused for every later ad, so all ads read
 * here must share the classes met on the first call; any failure stops the read without reaching
 * the caller.
 */
package com.xyz.sdk.ad.source.csj;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.xyz.sdk.e.mediation.api.AdData;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 解析 TTFeedAd 专用
 */
public class FeedAdReader {

    /**
     * Shared by all calls and never reset; each cached Field is reused on later objects without
     * checking their class.
     */
    private static Field materialMetaField;
    private static Field adIdField;
    private static Field titleField;
    private static Field descriptionField;
    private static Field appInfoField;
    private static Field downloadUrlField;
    private static Field appNameField;
    private static Field packageNameField;
    private static Field iconField;
    private static Field iconUrlField;
    private static Field imagesField;
    private static Field imageItemUrlField;
    private static Field targetUrlField;
    private static Field videoField;
    private static Field videoCoverField;
    private static Field videoUrlField;

    /**
     * Copies fields from feedAd.mMaterialMeta into AdInfo by reflection. Any exception ends the
     * read quietly; fields set so far are kept.
     */
    public static AdData readFeedAd(TTFeedAd feedAd) {
        // Created before the try, so an object is returned even if getImageMode throws.
        AdData data = new AdInfo();

        try {
            {
                // The SDK mode is reduced to two values: 5 or 15 give 2, and every other value,
                // for example 3, gives 1. It is set first, so it survives a later failure.
                int imageMode = feedAd.getImageMode();
                switch (imageMode) {
                    case 15:
                    case 5:
                        data.setImageMode(2);
                        break;
                    default:
                        data.setImageMode(1);
                        break;
                }
            }

            // mMaterialMeta
            if (materialMetaField == null) {
                // Resolved on the class of the first ad; a later ad of a class without this field
                // makes get throw and ends the read.
                materialMetaField = findFeedField(feedAd, "mMaterialMeta");
                materialMetaField.setAccessible(true);
            }
            // meta is not null-checked. A null value throws at the next get, leaving only the
            // image mode.
            Object meta = materialMetaField.get(feedAd);

            // adId
            if (adIdField == null) {
                adIdField = findFeedField(meta, "mAdId");
                adIdField.setAccessible(true);
            }
            // The casts expect String values; any other type throws ClassCastException and stops
            // the read at that step.
            String adId = (String) adIdField.get(meta);
            data.setAdId(adId);

            // title
            if (titleField == null) {
                titleField = findFeedField(meta, "mTitle");
                titleField.setAccessible(true);
            }
            String title = (String) titleField.get(meta);
            data.setTitle(title);

            // description
            if (descriptionField == null) {
                descriptionField = findFeedField(meta, "mDescription");
                descriptionField.setAccessible(true);
            }
            String description = (String) descriptionField.get(meta);
            data.setDesc(description);

            // mAppInfo
            if (appInfoField == null) {
                appInfoField = findFeedField(meta, "mAppInfo");
                appInfoField.setAccessible(true);
            }
            Object appInfo = appInfoField.get(meta);
            // All three app values are read only when the app info exists; a null value skips them
            // and reading continues.
            if (appInfo != null) {
                // downloadUrl
                if (downloadUrlField == null) {
                    downloadUrlField = findFeedField(appInfo, "mDownloadUrl");
                    downloadUrlField.setAccessible(true);
                }
                // The download URL is read before the app name, so a failure here leaves the name
                // and package unset too.
                String downloadUrl = (String) downloadUrlField.get(appInfo);
                data.setDownloadUrl(downloadUrl);

                // appName
                if (appNameField == null) {
                    appNameField = findFeedField(appInfo, "mAppName");
                    appNameField.setAccessible(true);
                }
                String appName = (String) appNameField.get(appInfo);
                data.setAppName(appName);

                // packageName
                if (packageNameField == null) {
                    packageNameField = findFeedField(appInfo, "mPackageName");
                    packageNameField.setAccessible(true);
                }
                String packageName = (String) packageNameField.get(appInfo);
                data.setPackageName(packageName);
            }

            // mIcon
            if (iconField == null) {
                iconField = findFeedField(meta, "mIcon");
                iconField.setAccessible(true);
            }
            Object icon = iconField.get(meta);
            if (icon != null) {
                // imageUrl
                if (iconUrlField == null) {
                    iconUrlField = findFeedField(icon, "mImageUrl");
                    iconUrlField.setAccessible(true);
                }
                String iconUrl = (String) iconUrlField.get(icon);
                data.setIconUrl(iconUrl);
            }

            // mImages
            if (imagesField == null) {
                imagesField = findFeedField(meta, "mImages");
                imagesField.setAccessible(true);
            }
            // Only element 0 is read; a null or empty list leaves the image URL unset.
            ArrayList images = (ArrayList) imagesField.get(meta);
            if (images != null && images.size() > 0) {
                Object imageModel = images.get(0);
                // imageUrl
                if (imageItemUrlField == null) {
                    // Found on the first image model and cached, so later image models must be of
                    // a class with the same field.
                    imageItemUrlField = findFeedField(imageModel, "mImageUrl");
                    imageItemUrlField.setAccessible(true);
                }
                String imageUrl = (String) imageItemUrlField.get(imageModel);
                data.setImageUrl(imageUrl);
            }

            // targetUrl
            if (targetUrlField == null) {
                targetUrlField = findFeedField(meta, "mTargetUrl");
                targetUrlField.setAccessible(true);
            }
            String targetUrl = (String) targetUrlField.get(meta);
            data.setTargetUrl(targetUrl);

            {
                // video
                if (videoField == null) {
                    videoField = findFeedField(meta, "video");
                    videoField.setAccessible(true);
                }
                // A null video model leaves both video values unset; otherwise the value of f goes
                // to setVideoLink and that of g to setVideoUrl.
                Object videoModel = videoField.get(meta);
                // 视频 url
                if (videoModel != null) {
                    if (videoUrlField == null) {
                        videoUrlField = findFeedField(videoModel, "f");
                        videoUrlField.setAccessible(true);
                    }
                    String videoUrl = (String) videoUrlField.get(videoModel);
                    data.setVideoLink(videoUrl);

                    // 视频封面url
                    if (videoCoverField == null) {
                        videoCoverField = findFeedField(videoModel, "g");
                        videoCoverField.setAccessible(true);
                    }
                    String videoCover = (String) videoCoverField.get(videoModel);
                    data.setVideoUrl(videoCover);

                }
            }
        } catch (Exception e) {
        }

        // Nothing is logged on failure; which values are set is the only sign of how far the read
        // got.
        return data;
    }

    /**
     * Single lookup point for every cached Field here, delegating to ReflectionUtils.findField.
     */
    protected static Field findFeedField(Object obj, String fieldName) {
        return ReflectionUtils.findField(obj, fieldName);
    }
}
