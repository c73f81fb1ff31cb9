/*
 * Builds an AdInfo for a draw feed ad by reading private fields of the SDK objects through
 * reflection, walking from the ad to its mMaterialMeta and on to the nested app, icon, first image
 * and video objects. Each Field is found by name once, kept in a static, and reused for every
 * later ad, so the ads read here must share the classes met on the first call. Null nested objects
 * are skipped, and the method never throws to its caller.
 */
package com.xyz.sdk.ad.source.csj;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.xyz.sdk.e.mediation.api.AdData;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 解析 TTDrawFeedAd 专用
 */
public class DrawAdReader {

    /**
     * Field handles shared by all calls; each stays null until its first lookup and is then reused
     * without checking the class of the object it is applied to.
     */
    private static Field materialMetaField;
    private static Field adIdField;
    private static Field titleField;
    private static Field descriptionField;
    private static Field appManageModelField;
    private static Field reservedField;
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
     * Copies fields from drawAd.mMaterialMeta into AdInfo by reflection. Failures are printed,
     * and the partly filled data is still returned.
     */
    public static AdData readDrawAd(TTDrawFeedAd drawAd) {
        // Created before the try, so an AdInfo is returned even when the very first SDK call
        // throws.
        AdInfo data = new AdInfo();

        try {
            {
                // AdInfo keeps only two modes: an SDK mode of 5 or 15 gives 2, and any other
                // value, such as 3, gives 1. Setting it first means it survives any later
                // reflection failure.
                int imageMode = drawAd.getImageMode();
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
                // Found on the class of the first ad seen; a later ad whose class lacks this field
                // makes get throw and ends the read.
                materialMetaField = findDrawField(drawAd, "mMaterialMeta");
                materialMetaField.setAccessible(true);
            }
            // meta is not null-checked. A null meta makes the first get throw, leaving only the
            // image mode.
            Object meta = materialMetaField.get(drawAd);

            // adId
            if (adIdField == null) {
                adIdField = findDrawField(meta, "mAdId");
                adIdField.setAccessible(true);
            }
            // The casts expect String values; anything else throws ClassCastException and leaves
            // the later fields unset.
            String adId = (String) adIdField.get(meta);
            data.setAdId(adId);

            // title
            if (titleField == null) {
                titleField = findDrawField(meta, "mTitle");
                titleField.setAccessible(true);
            }
            String title = (String) titleField.get(meta);
            data.setTitle(title);

            // description
            if (descriptionField == null) {
                descriptionField = findDrawField(meta, "mDescription");
                descriptionField.setAccessible(true);
            }
            String description = (String) descriptionField.get(meta);
            data.setDesc(description);

            // mAppManageModel
            if (appManageModelField == null) {
                appManageModelField = findDrawField(meta, "mAppManageModel");
                appManageModelField.setAccessible(true);
            }
            Object appManageModel = appManageModelField.get(meta);
            // Without an app model the app name and package stay unset, and reading goes on with
            // the icon.
            if (appManageModel != null) {
                // appName
                if (appNameField == null) {
                    appNameField = findDrawField(appManageModel, "mAppName");
                    appNameField.setAccessible(true);
                }
                String appName = (String) appNameField.get(appManageModel);
                data.setAppName(appName);

                // packageName
                if (packageNameField == null) {
                    packageNameField = findDrawField(appManageModel, "mPackageName");
                    packageNameField.setAccessible(true);
                }
                String packageName = (String) packageNameField.get(appManageModel);
                data.setPackageName(packageName);
            }

            // mIcon
            if (iconField == null) {
                iconField = findDrawField(meta, "mIcon");
                iconField.setAccessible(true);
            }
            Object icon = iconField.get(meta);
            if (icon != null) {
                // imageUrl
                if (iconUrlField == null) {
                    iconUrlField = findDrawField(icon, "mImageUrl");
                    iconUrlField.setAccessible(true);
                }
                String iconUrl = (String) iconUrlField.get(icon);
                data.setIconUrl(iconUrl);
            }

            // mImages
            if (imagesField == null) {
                imagesField = findDrawField(meta, "mImages");
                imagesField.setAccessible(true);
            }
            // Only the first image is read; a null or empty list leaves the image URL unset.
            ArrayList images = (ArrayList) imagesField.get(meta);
            if (images != null && images.size() > 0) {
                Object imageModel = images.get(0);
                // imageUrl
                if (imageItemUrlField == null) {
                    // Resolved on the first list element and cached, so every later image model
                    // must have a class with the same field.
                    imageItemUrlField = findDrawField(imageModel, "mImageUrl");
                    imageItemUrlField.setAccessible(true);
                }
                String imageUrl = (String) imageItemUrlField.get(imageModel);
                data.setImageUrl(imageUrl);
            }

            // targetUrl
            if (targetUrlField == null) {
                targetUrlField = findDrawField(meta, "mTargetUrl");
                targetUrlField.setAccessible(true);
            }
            // Read after the icon and image, so a failure in either of those steps leaves the
            // target URL unset.
            String targetUrl = (String) targetUrlField.get(meta);
            data.setTargetUrl(targetUrl);

            {
                // video
                if (videoField == null) {
                    videoField = findDrawField(meta, "video");
                    videoField.setAccessible(true);
                }
                // A null video model leaves both video values unset; otherwise the value of f goes
                // to setVideoLink and that of g to setVideoUrl.
                Object videoModel = videoField.get(meta);
                // 视频 url
                if (videoModel != null) {
                    if (videoUrlField == null) {
                        videoUrlField = findDrawField(videoModel, "f");
                        videoUrlField.setAccessible(true);
                    }
                    String videoUrl = (String) videoUrlField.get(videoModel);
                    data.setVideoLink(videoUrl);

                    // 视频封面url
                    if (videoCoverField == null) {
                        videoCoverField = findDrawField(videoModel, "g");
                        videoCoverField.setAccessible(true);
                    }
                    String videoCover = (String) videoCoverField.get(videoModel);
                    data.setVideoUrl(videoCover);

                }
            }
        } catch (Exception e) {
            // Catching Exception covers lookup errors, null pointers and bad casts alike, so any
            // failure cuts the read short at that step.
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Single lookup point for every cached Field in this reader, delegating to
     * ReflectionUtils.findField.
     */
    protected static Field findDrawField(Object obj, String fieldName) {
        return ReflectionUtils.findField(obj, fieldName);
    }
}
