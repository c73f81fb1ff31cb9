/*
 * Adapts an AdData record to the splash material interface, where most getters forward to the
 * wrapped AdData and return null, or -1 for the image mode, when there is none. getImageList
 * parses the stored image URL string as a JSON array and wraps each element in an Image; missing
 * data or a parse error gives null rather than an empty list. The bidding price is read from the
 * request context that the splash loaders attach in renderAd, so it is only meaningful once that
 * context is set.
 */
package com.xyz.sdk.e.mediation.source;

import android.app.Activity;
import android.view.ViewGroup;

import com.xyz.sdk.e.mediation.api.AdData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SplashMaterial extends BaseMaterial implements ISplashMaterial {

    private AdData adData;

    public SplashMaterial(AdData adData) {
        this.adData = adData;
    }

    @Override
    public String getECPMLevel() {
        return null;
    }

    public void bindView(Activity activity, final ViewGroup container) {

    }

    @Override
    public int getMaterialType() {
        // A fixed type code that every instance reports, whatever the wrapped AdData holds.
        return 3;
    }


    @Override
    public boolean shouldRecycleWithActivityLifecycle() {
        return false;
    }


    public boolean isDeliverable() {
        return true;
    }

    public int getBiddingPrice() {
        // Returns the price copied from the config weight into the request context; the loaders
        // attach that context to the material in renderAd.
        return this.getRequestContext().biddingprice;
    }

    @Override
    public String getAdvId() {
        return adData != null ? adData.getAdId() : null;
    }

    @Override
    public String getAppName() {
        return adData != null ? adData.getAppName() : null;
    }

    @Override
    public String getDesc() {
        return adData != null ? adData.getDesc() : null;
    }

    @Override
    public String getDownloadUrl() {
        return adData != null ? adData.getDownloadUrl() : null;
    }

    @Override
    public String getEndCardUrl() {
        return adData != null ? adData.getEndCardUrl() : null;
    }

    @Override
    public String getIconUrl() {
        return adData != null ? adData.getIconUrl() : null;
    }

    @Override
    public List<Image> getImageList() {
        try {
            if (null != adData && adData.getImageUrls() != null) {
                JSONArray jsonArray = new JSONArray(adData.getImageUrls());
                final int size = jsonArray.length();
                List<Image> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    // optString turns each element into text instead of throwing, so the list ends
                    // up as long as the array.
                    list.add(new Image(jsonArray.optString(i)));
                }
                return list;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    @Override
    public int getImageMode() {
        return adData != null ? adData.getImageMode() : -1;
    }

    @Override
    public String getPackageName() {
        return adData != null ? adData.getPackageName() : null;
    }

    @Override
    public String getTitle() {
        return adData != null ? adData.getTitle() : null;
    }

    @Override
    public String getUrl() {
        return adData != null ? adData.getTargetUrl() : null;
    }

    @Override
    public String getVideoUrl() {
        return adData != null ? adData.getVideoUrl() : null;
    }

    @Override
    public boolean isDownload() {
        // An ad counts as a download only when it carries a package name; the download URL is not
        // consulted.
        return adData != null && adData.getPackageName() != null;
    }
}
