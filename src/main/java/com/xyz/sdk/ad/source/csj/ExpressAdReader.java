/*
 * Builds an AdInfo for an express ad by reflection, reaching the data through two private hops,
 * the ad's mBannerExpressView and then its mMeta, before copying text, app, icon, first-image and
 * target-URL values. Unlike the other readers it reads no video fields, and it can stop early when
 * the banner view is absent. Each Field is resolved once from the first object seen and cached in
 * a static for all later calls, and every failure is swallowed so a partial result comes back.
 */
package com.xyz.sdk.ad.source.csj;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xyz.sdk.e.mediation.api.AdData;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 解析 NativeExpressAd 专用
 */
public class ExpressAdReader {

    /**
     * Static Field cache: filled on first use and reused for every later ad, so all ads passed
     * here must share the classes seen first.
     */
    private static Field bannerExpressViewField;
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

    /**
     * Copies ad fields from the SDK's private objects (expressAd.mBannerExpressView.mMeta) into
     * AdInfo by reflection. Any failure ends the read quietly: fields already set stay, the rest
     * stay unset.
     */
    public static AdData readExpressAd(TTNativeExpressAd expressAd) {
        // Declared as AdData but built as AdInfo before the try, so the caller always gets an
        // object back.
        AdData data = new AdInfo();

        try {
            int imageMode = expressAd.getImageMode();
            // imageMode 5 or 15 gives image mode 2; any other value, e.g. 3, gives 1. This is
            // set first, so it survives a later reflection failure.
            data.setImageMode(imageMode != 15 && imageMode != 5 ? 1 : 2);
            // mBannerExpressView
            if (bannerExpressViewField == null) {
                // Resolved against the runtime class of this ad; once cached, an ad of a class
                // without the field makes get throw.
                bannerExpressViewField = findExpressField(expressAd, "mBannerExpressView");
                bannerExpressViewField.setAccessible(true);
            }
            Object bannerExpressView = bannerExpressViewField.get(expressAd);
            // With no banner view, only the image mode is returned.
            if (bannerExpressView == null) {
                return data;
            }
            // mMeta
            if (metaField == null) {
                metaField = findExpressField(bannerExpressView, "mMeta");
                metaField.setAccessible(true);
            }
            // The meta object is not null-checked; a null value ends the read at its first use,
            // with only the image mode set.
            Object meta = metaField.get(bannerExpressView);
            // adId
            if (adIdField == null) {
                adIdField = findExpressField(meta, "mAdId");
                adIdField.setAccessible(true);
            }
            // Values are cast to String; a field of another type throws ClassCastException and
            // stops the read.
            String adId = (String) adIdField.get(meta);
            data.setAdId(adId);

            // title
            if (titleField == null) {
                titleField = findExpressField(meta, "mTitle");
                titleField.setAccessible(true);
            }
            String title = (String) titleField.get(meta);
            data.setTitle(title);

            // description
            if (descriptionField == null) {
                descriptionField = findExpressField(meta, "mDescription");
                descriptionField.setAccessible(true);
            }
            String description = (String) descriptionField.get(meta);
            data.setDesc(description);

            // mAppManageModel
            if (appManageModelField == null) {
                appManageModelField = findExpressField(meta, "mAppManageModel");
                appManageModelField.setAccessible(true);
            }
            Object appManageModel = appManageModelField.get(meta);
            // App name and package are copied only when the app model exists; a null model skips
            // both and reading continues.
            if (appManageModel != null) {
                // appName
                if (appNameField == null) {
                    appNameField = findExpressField(appManageModel, "mAppName");
                    appNameField.setAccessible(true);
                }
                String appName = (String) appNameField.get(appManageModel);
                data.setAppName(appName);
                // packageName
                if (packageNameField == null) {
                    packageNameField = findExpressField(appManageModel, "mPackageName");
                    packageNameField.setAccessible(true);
                }
                String packageName = (String) packageNameField.get(appManageModel);
                data.setPackageName(packageName);
            }

            // mIcon
            if (iconField == null) {
                iconField = findExpressField(meta, "mIcon");
                iconField.setAccessible(true);
            }
            Object icon = iconField.get(meta);
            if (icon != null) {
                // imageUrl
                if (iconUrlField == null) {
                    iconUrlField = findExpressField(icon, "mImageUrl");
                    iconUrlField.setAccessible(true);
                }
                String iconUrl = (String) iconUrlField.get(icon);
                data.setIconUrl(iconUrl);
            }

            // mImages
            if (imagesField == null) {
                imagesField = findExpressField(meta, "mImages");
                imagesField.setAccessible(true);
            }
            // Only element 0 is read; a null or empty list leaves the image URL unset.
            ArrayList images = (ArrayList) imagesField.get(meta);
            if (images != null && images.size() > 0) {
                Object imageModel = images.get(0);
                // imageUrl
                if (imageItemUrlField == null) {
                    // Resolved on the first image model ever seen and reused, so later image
                    // models must be of a class with the same field.
                    imageItemUrlField = findExpressField(imageModel, "mImageUrl");
                    imageItemUrlField.setAccessible(true);
                }
                String imageUrl = (String) imageItemUrlField.get(imageModel);
                data.setImageUrl(imageUrl);
            }

            // targetUrl
            if (targetUrlField == null) {
                // Last step: any failure above leaves the target URL unset, since reading stops at
                // the first exception.
                targetUrlField = findExpressField(meta, "mTargetUrl");
                targetUrlField.setAccessible(true);
            }
            String targetUrl = (String) targetUrlField.get(meta);
            data.setTargetUrl(targetUrl);
        } catch (Exception e) {
        }

        // No log is written on failure; how far the read got shows only in which values are set.
        return data;
    }

    /**
     * Sole lookup point for the cached fields here, delegating to ReflectionUtils.findField.
     */
    protected static Field findExpressField(Object obj, String fieldName) {
        return ReflectionUtils.findField(obj, fieldName);
    }
}
