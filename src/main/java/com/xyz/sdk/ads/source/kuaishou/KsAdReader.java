package com.xyz.sdk.ads.source.kuaishou;

import android.text.TextUtils;

import com.kwad.sdk.core.response.model.AdInfo;
import com.xyz.sdk.e.mediation.api.AdData;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Builds AdData for a Kuaishou ad (draw, feed, native, interstitial, full-screen, reward video or
 * splash) by reading the SDK's internal ad template through reflection.
 */
public class KsAdReader {

    /**
     * Static caches. adInfoListField and llsidField are resolved once and reused for every later
     * ad, while adTemplateField is looked up again on each call.
     */
    public static Field adTemplateField;
    public static Field adInfoListField;
    public static Field llsidField;

    // Reads the ad details from the SDK's internal ad template via reflection.
    public static AdData parse(Object ksAd) {
        KsAdInfo adInfo = new KsAdInfo();
        adInfo.setImageMode(2);
        try {
            // "a" is the template field's name in obfuscated SDK builds
            if ((adTemplateField = findField(ksAd, "mAdTemplate")) == null) {
                adTemplateField = findField(ksAd, "a");
            }
            // If neither name exists, adTemplateField is null here. The exception is caught below
            // and only the image mode is set.
            adTemplateField.setAccessible(true);
            Object adTemplate = adTemplateField.get(ksAd);
            if (adInfoListField == null) {
                adInfoListField = findField(adTemplate, "adInfoList");
                adInfoListField.setAccessible(true);
            }
            if (llsidField == null) {
                llsidField = findField(adTemplate, "llsid");
                llsidField.setAccessible(true);
            }
            // String concatenation turns a null llsid into "null" instead of failing.
            adInfo.setExtraInfo(llsidField.get(adTemplate) + "");
            List adInfoList = (List) adInfoListField.get(adTemplate);
            // Only the first AdInfo entry is read, and any others are ignored.
            if (adInfoList != null && adInfoList.size() > 0) {
                AdInfo info = (AdInfo) adInfoList.get(0);
                AdInfo.AdBaseInfo baseInfo = info.adBaseInfo;
                adInfo.setDesc(baseInfo.adDescription);
                adInfo.setTitle(TextUtils.isEmpty(baseInfo.appName) ? baseInfo.productName : baseInfo.appName);
                adInfo.setAppName(baseInfo.appName);
                adInfo.setPackageName(baseInfo.appPackageName);
                adInfo.setIconUrl(baseInfo.appIconUrl);
                adInfo.setDownloadUrl(info.adConversionInfo.appDownloadUrl);
                // An empty h5Url falls back to deeplinkUrl. A null h5Url throws and ends filling
                // here.
                adInfo.setAdId(info.adConversionInfo.h5Url.isEmpty() ? info.adConversionInfo.deeplinkUrl : info.adConversionInfo.h5Url);
                // An empty materialFeatureList throws IndexOutOfBoundsException. Fields set before
                // that point are kept.
                adInfo.setVideoUrl(info.adMaterialInfo.materialFeatureList.get(0).materialUrl);
                adInfo.setImageUrl(info.adMaterialInfo.materialFeatureList.get(0).coverUrl);
            }
        } catch (Exception e) {
        }
        return adInfo;
    }

    // Looks up a declared field in the class hierarchy of the given object.
    protected static Field findField(Object o, String name) {
        // Walks from the runtime class up to, but not including, Object, so fields declared in
        // superclasses are found. Returns null when no class declares the name, or when o is null.
        try {
            Class cls = o.getClass();
            while (cls != Object.class) {
                try {
                    return cls.getDeclaredField(name);
                } catch (NoSuchFieldException e) {
                    cls = cls.getSuperclass();
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

}
