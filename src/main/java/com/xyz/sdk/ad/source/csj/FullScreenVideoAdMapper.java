/*
 * Builds an AdData for a full-screen video ad by reading private fields of the ad's material
 * object rather than calling public getters. The result is fixed to image mode 2. It is then
 * filled, in order, with the ad id, title, description, app name and package, icon URL, first
 * image URL, target URL and two video strings. Each reflective Field is looked up on first use and
 * kept in a static, so later calls reuse handles resolved against the classes of the first objects
 * seen. An object of another class makes get throw and ends the copy.
 */
package com.xyz.sdk.ad.source.csj;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.xyz.sdk.e.mediation.api.AdData;

import java.lang.reflect.Field;
import java.util.ArrayList;

// Copies the ad's material data into AdData via reflection; any failure leaves the remaining values unset.
public class FullScreenVideoAdMapper {

    public static AdData fromFullScreenVideoAd(final TTFullScreenVideoAd fullScreenVideoAd) {
        // Created before the try, so a non-null object is returned even when the very first read
        // fails.
        AdData d = new AdInfo();
        try {
            // Fixed to 2 for every full-screen video ad and set before any reflection, so the
            // value survives a failed read.
            d.setImageMode(2);
            // Lazy lookup: null means the handle is not yet resolved, and once it is set every
            // later call reuses it.
            if (materialMetaField == null) {
                materialMetaField = findField(fullScreenVideoAd, "mMaterialMeta");
                materialMetaField.setAccessible(true);
            }
            Object materialMeta = materialMetaField.get(fullScreenVideoAd);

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

            // The app model is optional. When it is absent, the app name and package stay unset,
            // but reading carries on with the icon.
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
            // Only the first image is used, and a null or empty list leaves the image URL unset;
            // for example, a list of three images yields the URL at index 0.
            ArrayList<Object> images = (ArrayList<Object>) imagesField.get(materialMeta);
            if (images != null && images.size() > 0) {
                Object image = images.get(0);
                if (listImageUrlField == null) {
                    // Resolved against the first image's class, so it is a separate handle from
                    // iconUrlField even though the field name matches.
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

            // Both video lookups run only when a video object is present; otherwise the video link
            // and video URL stay unset.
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
     * Cached reflective handles shared by all calls; none is reset after it is assigned.
     */
    private static Field materialMetaField;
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
     * Every lookup goes through this single point, which only delegates to ReflectionUtils.
     */
    protected static Field findField(Object obj, String name) {
        return ReflectionUtils.findField(obj, name);
    }
}
