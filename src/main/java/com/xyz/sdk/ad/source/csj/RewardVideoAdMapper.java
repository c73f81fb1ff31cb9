/*
 * Builds an AdData for a reward video ad from private fields of the ad's material object, which
 * the ad holds under mMaterialMeta. The result always carries image mode 2. The ad id, title,
 * description, app name and package, icon URL, first image URL, target URL and the two video
 * strings follow. Field handles live in statics of this class; they are resolved on first use
 * against the runtime classes of the first objects passed in and reused by every later call.
 */
package com.xyz.sdk.ad.source.csj;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.xyz.sdk.e.mediation.api.AdData;

import java.lang.reflect.Field;
import java.util.ArrayList;

// Copies the ad's material data into AdData via reflection; any failure leaves the remaining values unset.
public class RewardVideoAdMapper {

    /**
     * Copies the reward ad's material fields into a new AdInfo. Reads run in order, and the first
     * exception ends the copy silently. What was set before it is kept.
     */
    public static AdData fromRewardVideoAd(final TTRewardVideoAd rewardVideoAd) {
        // Allocated outside the try, so an object is returned in every case and never null.
        AdData d = new AdInfo();
        try {
            // Set before any reflection, so even a copy that fails on its first read reports mode
            // 2.
            d.setImageMode(2);
            // The handle is found through the reward ad's class on the first call only. A later ad
            // of another class makes get throw IllegalArgumentException, which ends the copy.
            if (materialMetaField == null) {
                materialMetaField = findField(rewardVideoAd, "mMaterialMeta");
                materialMetaField.setAccessible(true);
            }
            Object materialMeta = materialMetaField.get(rewardVideoAd);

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

            // When the app model is null, the app name and package are left unset and reading
            // continues with the icon.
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

            // The icon is optional too; a missing icon skips only the icon URL.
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
            ArrayList<Object> images = (ArrayList<Object>) imagesField.get(materialMeta);
            // Both checks are needed, because a null list and an empty list each leave the image
            // URL unset. Otherwise only element 0 is used; for example, the first of two images.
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

            // Video data is read only when present, so the lookups on its class happen the first
            // time a video is seen, not necessarily on the first call.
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
     * Shared by every call and never cleared; a null entry only means that the lookup has not yet
     * been assigned.
     */
    private static Field materialMetaField;
    private static Field adIdField;
    private static Field titleField;
    private static Field descriptionField;
    private static Field appManageModelField;
    private static Field appNameField;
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
     * All lookups go through here, delegating to ReflectionUtils.
     */
    protected static Field findField(Object obj, String name) {
        return ReflectionUtils.findField(obj, name);
    }
}
