/*
 * Builds the AdInfo behind each ExpressAdSource by reading the express ad's private mMeta object
 * through reflection, copying text, app, icon, first-image, target-URL and video values. It takes
 * mMeta straight from the ad rather than through a banner view. Field handles are looked up by
 * name on first use, stored in statics and reused for all later ads, so the ads read here must
 * share the classes met first, and a failure at any step stops the read without an exception
 * reaching the caller.
 */
package com.xyz.sdk.ad.source.csj;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xyz.sdk.e.mediation.api.AdData;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 用来解析 mMeta 专用
 */
public class ExpressMetaReader {

    /**
     * Filled lazily on first use and never cleared; a cached Field is applied to later objects
     * without checking their class.
     */
    private static Field metaField;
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
     * Copies fields from expressAd.mMeta into AdInfo by reflection. Any exception ends the read
     * quietly, keeping what was already set.
     */
    public static AdData readExpressMeta(TTNativeExpressAd expressAd) {
        // Created before the try, so ExpressAdSource always gets data for its constructor, even if
        // every read fails.
        AdData data = new AdInfo();

        try {
            int imageMode = expressAd.getImageMode();
            // Collapses the SDK mode to two values: 5 or 15 give 2, and any other value, such as
            // 3, gives 1. It is set before any reflection, so it survives a failure.
            data.setImageMode(imageMode != 15 && imageMode != 5 ? 1 : 2);

            // mMeta
            if (metaField == null) {
                // Looked up on the class of the first ad passed in and cached from then on.
                metaField = findMetaField(expressAd, "mMeta");
                metaField.setAccessible(true);
            }
            // meta is not null-checked. A null value throws at the next get, leaving only the
            // image mode.
            Object meta = metaField.get(expressAd);
            // adId
            if (adIdField == null) {
                adIdField = findMetaField(meta, "mAdId");
                adIdField.setAccessible(true);
            }
            // Casts assume String values; another type throws ClassCastException and leaves this
            // field and the later ones unset.
            String adId = (String) adIdField.get(meta);
            data.setAdId(adId);

            // title
            if (titleField == null) {
                titleField = findMetaField(meta, "mTitle");
                titleField.setAccessible(true);
            }
            String title = (String) titleField.get(meta);
            data.setTitle(title);

            // description
            if (descriptionField == null) {
                descriptionField = findMetaField(meta, "mDescription");
                descriptionField.setAccessible(true);
            }
            String description = (String) descriptionField.get(meta);
            data.setDesc(description);

            // mAppManageModel
            if (appManageModelField == null) {
                appManageModelField = findMetaField(meta, "mAppManageModel");
                appManageModelField.setAccessible(true);
            }
            Object appManageModel = appManageModelField.get(meta);
            // A null app model skips both app name and package, and reading goes on.
            if (appManageModel != null) {
                // appName
                if (appNameField == null) {
                    appNameField = findMetaField(appManageModel, "mAppName");
                    appNameField.setAccessible(true);
                }
                String appName = (String) appNameField.get(appManageModel);
                data.setAppName(appName);
                // packageName
                if (packageNameField == null) {
                    packageNameField = findMetaField(appManageModel, "mPackageName");
                    packageNameField.setAccessible(true);
                }
                String packageName = (String) packageNameField.get(appManageModel);
                data.setPackageName(packageName);
            }

            // mIcon
            if (iconField == null) {
                iconField = findMetaField(meta, "mIcon");
                iconField.setAccessible(true);
            }
            Object icon = iconField.get(meta);
            if (icon != null) {
                // imageUrl
                if (iconUrlField == null) {
                    iconUrlField = findMetaField(icon, "mImageUrl");
                    iconUrlField.setAccessible(true);
                }
                String iconUrl = (String) iconUrlField.get(icon);
                data.setIconUrl(iconUrl);
            }

            // mImages
            if (imagesField == null) {
                imagesField = findMetaField(meta, "mImages");
                imagesField.setAccessible(true);
            }
            // Only the first image is used; a null or empty list leaves the image URL unset.
            ArrayList images = (ArrayList) imagesField.get(meta);
            if (images != null && images.size() > 0) {
                Object imageModel = images.get(0);
                // imageUrl
                if (imageItemUrlField == null) {
                    // Taken from the first image model and cached, so every later image model must
                    // have a class with this field.
                    imageItemUrlField = findMetaField(imageModel, "mImageUrl");
                    imageItemUrlField.setAccessible(true);
                }
                String imageUrl = (String) imageItemUrlField.get(imageModel);
                data.setImageUrl(imageUrl);
            }

            // targetUrl
            if (targetUrlField == null) {
                targetUrlField = findMetaField(meta, "mTargetUrl");
                targetUrlField.setAccessible(true);
            }
            String targetUrl = (String) targetUrlField.get(meta);
            data.setTargetUrl(targetUrl);

            {
                // video
                if (videoField == null) {
                    // The video model is read last; a null model leaves both video values unset.
                    videoField = findMetaField(meta, "video");
                    videoField.setAccessible(true);
                }
                Object videoModel = videoField.get(meta);
                // 视频 url
                if (videoModel != null) {
                    if (videoUrlField == null) {
                        videoUrlField = findMetaField(videoModel, "f");
                        videoUrlField.setAccessible(true);
                    }
                    // The value of f goes to setVideoLink and the value of g to setVideoUrl, each
                    // cast to String.
                    String videoUrl = (String) videoUrlField.get(videoModel);
                    data.setVideoLink(videoUrl);

                    // 视频封面url
                    if (videoCoverField == null) {
                        videoCoverField = findMetaField(videoModel, "g");
                        videoCoverField.setAccessible(true);
                    }
                    String videoCover = (String) videoCoverField.get(videoModel);
                    data.setVideoUrl(videoCover);
                }
            }
        } catch (Exception e) {
        }

        // No log is written on failure; which values are set is the only sign of how far the read
        // reached.
        return data;
    }


    /**
     * Single lookup point for all cached fields in this reader, delegating to
     * ReflectionUtils.findField.
     */
    protected static Field findMetaField(Object obj, String fieldName) {
        return ReflectionUtils.findField(obj, fieldName);
    }
}
