/*
 * Builds an AdData for a splash ad from private fields of the material object the ad holds under
 * mMaterialMeta. The result is fixed to image mode 1. It is then filled with the ad id, title,
 * description, app name and package, icon URL, first image URL and target URL. Reflective handles
 * are resolved on first use and cached in statics of this class, so later calls reuse handles
 * bound to the classes of the first objects seen.
 */
package com.xyz.sdk.ad.source.csj;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.xyz.sdk.e.mediation.api.AdData;

import java.lang.reflect.Field;
import java.util.ArrayList;

// Copies the ad's material data into AdData via reflection; any failure leaves the remaining values unset.
public class SplashAdMapper {

    /**
     * Copies the splash ad's material fields into a new AdInfo. Unlike the other mappers, it
     * reads no video data, so both video values always stay null here.
     */
    public static AdData fromSplashAd(final TTSplashAd ttSplashAd) {
        // Created before the try, so callers always get a non-null object back.
        AdData d = new AdInfo();
        try {
            // Mode 1 for every splash ad, where the video and reward mappers use 2.
            d.setImageMode(1);
            if (metaField == null) {
                // Stored as metaField here, though it reads the same mMaterialMeta name as the
                // video mappers.
                metaField = findField(ttSplashAd, "mMaterialMeta");
                metaField.setAccessible(true);
            }

            Object materialMeta = metaField.get(ttSplashAd);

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

            // A null app model skips only the name and package; the icon read still runs.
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
                // Named iconImageUrlField in this mapper; it plays the role that iconUrlField
                // plays in the other mappers.
                if (iconImageUrlField == null) {
                    iconImageUrlField = findField(icon, "mImageUrl");
                    iconImageUrlField.setAccessible(true);
                }
                d.setIconUrl(((String) iconImageUrlField.get(icon)));
            }

            if (imagesField == null) {
                imagesField = findField(materialMeta, "mImages");
                imagesField.setAccessible(true);
            }
            ArrayList<Object> images = (ArrayList<Object>) imagesField.get(materialMeta);
            // Only the first image's URL is kept. For example, a list of two gives the URL at
            // index 0, and a null or empty list gives nothing.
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
            // The target URL is the last value read; the try ends here with no further reflection.
            d.setTargetUrl((String) targetUrlField.get(materialMeta));

        } catch (Exception e) {
        }

        return d;
    }

    /**
     * Cached handles for this mapper alone; each one is looked up again only while it is still
     * null.
     */
    private static Field metaField;
    private static Field adIdField;
    private static Field titleField;
    private static Field descriptionField;
    private static Field appManageModelField;
    private static Field appNameAltField;
    private static Field appNameField;
    private static Field packageNameField;
    private static Field iconField;
    private static Field iconImageUrlField;
    private static Field imagesField;
    private static Field listImageUrlField;
    private static Field targetUrlField;

    /**
     * Delegates every lookup to ReflectionUtils.
     */
    protected static Field findField(Object obj, String name) {
        return ReflectionUtils.findField(obj, name);
    }

}
