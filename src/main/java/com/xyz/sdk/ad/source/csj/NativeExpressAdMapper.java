/*
 * Builds an AdData for a native express ad by combining one public call with reflective reads of
 * private fields. The image mode comes from the ad's own getImageMode and is mapped to the
 * two-value scheme used here. Everything else is read from the material object held in the ad's
 * mMeta field: the ad id, title, description, app name and package, icon URL, first image URL,
 * target URL and two video strings. Field handles are resolved once and cached in statics of this
 * class, separate from the caches of the other mappers.
 */
package com.xyz.sdk.ad.source.csj;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xyz.sdk.e.mediation.api.AdData;

import java.lang.reflect.Field;
import java.util.ArrayList;

// Copies the ad's material data into AdData via reflection; any failure leaves the remaining values unset.
public class NativeExpressAdMapper {

    public static AdData fromNativeExpressAd(final TTNativeExpressAd expressAd) {
        // Returned even if the first read throws, so callers never receive null.
        AdData d = new AdInfo();
        try {

            // Read through the public API but inside the try, so an exception here skips every
            // reflective read.
            int imageMode = expressAd.getImageMode();
            // Modes 5 and 15 map to 2 and every other value maps to 1; for example, 5 gives 2 and
            // 3 gives 1.
            d.setImageMode(imageMode == 5 || imageMode == 15 ? 2 : 1);
            if (metaField == null) {
                // Express ads keep their material under mMeta, unlike the mMaterialMeta field that
                // the video and splash mappers read.
                metaField = findField(expressAd, "mMeta");
                metaField.setAccessible(true);
            }

            Object materialMeta = metaField.get(expressAd);

            if (adIdField == null) {
                adIdField = findField(materialMeta, "mAdId");
                adIdField.setAccessible(true);
            }
            d.setAdId((String) adIdField.get(materialMeta));

            if (titleField == null) {
                titleField = findField(materialMeta, "mTitle");
                titleField.setAccessible(true);
            }
            d.setTitle((String) titleField.get(materialMeta));

            if (descriptionField == null) {
                descriptionField = findField(materialMeta, "mDescription");
                descriptionField.setAccessible(true);
            }
            d.setDesc((String) descriptionField.get(materialMeta));

            if (appManageModelField == null) {
                appManageModelField = findField(materialMeta, "mAppManageModel");
                appManageModelField.setAccessible(true);
            }

            Object appManageModel = appManageModelField.get(materialMeta);

            // The app model is optional; when it is null, the name and package are skipped and the
            // icon is read next.
            if (appManageModel != null) {
                if (appNameField == null) {
                    appNameField = findField(appManageModel, "mAppName");
                    appNameField.setAccessible(true);
                }
                d.setAppName((String) appNameField.get(appManageModel));

                if (packageNameField == null) {
                    packageNameField = findField(appManageModel, "mPackageName");
                    packageNameField.setAccessible(true);
                }
                d.setPackageName((String) packageNameField.get(appManageModel));
            }

            if (iconField == null) {
                iconField = findField(materialMeta, "mIcon");
                iconField.setAccessible(true);
            }
            Object icon = iconField.get(materialMeta);

            if (icon != null) {
                if (iconUrlField == null) {
                    iconUrlField = findField(icon, "mImageUrl");
                    iconUrlField.setAccessible(true);
                }
                d.setIconUrl(((String) iconUrlField.get(icon)));
            }

            if (imagesField == null) {
                imagesField = findField(materialMeta, "mImages");
                imagesField.setAccessible(true);
            }
            // Unchecked cast. Only index 0 is read, so a list of four images keeps only the first
            // URL, and a null or empty list leaves the image URL unset.
            ArrayList<Object> images = (ArrayList<Object>) imagesField.get(materialMeta);
            if (images != null && images.size() > 0) {
                Object image = images.get(0);
                if (listImageUrlField == null) {
                    listImageUrlField = findField(image, "mImageUrl");
                    listImageUrlField.setAccessible(true);
                }
                d.setImageUrl(((String) listImageUrlField.get(image)));
            }

            if (targetUrlField == null) {
                targetUrlField = findField(materialMeta, "mTargetUrl");
                targetUrlField.setAccessible(true);
            }
            d.setTargetUrl((String) targetUrlField.get(materialMeta));

            if (videoField == null) {
                videoField = findField(materialMeta, "video");
                videoField.setAccessible(true);
            }
            Object video = videoField.get(materialMeta);

            // The video strings are read only when a video object is attached, and their field
            // handles are resolved against its class on first use.
            if (video != null) {
                if (videoFileField == null) {
                    videoFileField = findField(video, "f");
                    videoFileField.setAccessible(true);
                }
                d.setVideoLink((String) videoFileField.get(video));

                if (videoUrlField == null) {
                    videoUrlField = findField(video, "g");
                    videoUrlField.setAccessible(true);
                }
                d.setVideoUrl((String) videoUrlField.get(video));
            }

        } catch (Exception e) {
        }

        return d;
    }

    /**
     * Cached handles private to this mapper; each one is looked up again only while it is still
     * null.
     */
    private static Field metaField;
    private static Field adIdField;
    private static Field titleField;
    private static Field descriptionField;
    private static Field appManageModelField;
    private static Field appNameField;
    private static Field appNameAltField;
    private static Field packageNameField;
    private static Field iconField;
    private static Field iconUrlField;
    private static Field imagesField;
    private static Field listImageUrlField;
    private static Field targetUrlField;
    private static Field videoField;
    private static Field videoFileField;
    private static Field videoUrlField;

    /**
     * Single lookup point that delegates to ReflectionUtils.
     */
    protected static Field findField(Object obj, String name) {
        return ReflectionUtils.findField(obj, name);
    }
}
