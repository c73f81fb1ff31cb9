package com.xyz.sdk.e.mediation.source;

import android.app.Activity;
import android.view.ViewGroup;

import com.xyz.sdk.e.mediation.api.AdData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Splash material backed by an AdData. Every getter allows a null AdData and then returns null, or
 * -1 for the image mode.
 */
public class SplashMaterial extends BaseMaterial implements ISplashMaterial {

    private AdData material;

    public SplashMaterial(AdData material) {
        this.material = material;
    }

    @Override
    public String getECPMLevel() {
        return null;
    }

    public void bindView(Activity activity, final ViewGroup container) {

    }

    @Override
    public int getMaterialType() {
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
        // Reads the price from the request context, so setRequestContext must have run before this
        // is called.
        return this.getRequestContext().biddingprice;
    }

    @Override
    public String getAdvId() {
        return material != null ? material.getAdId() : null;
    }

    @Override
    public String getAppName() {
        return material != null ? material.getAppName() : null;
    }

    @Override
    public String getDesc() {
        return material != null ? material.getDesc() : null;
    }

    @Override
    public String getDownloadUrl() {
        return material != null ? material.getDownloadUrl() : null;
    }

    @Override
    public String getEndCardUrl() {
        return material != null ? material.getEndCardUrl() : null;
    }

    @Override
    public String getIconUrl() {
        return material != null ? material.getIconUrl() : null;
    }

    /**
     * Reads the images JSON as an array of strings. Returns null when there is no data or parsing
     * throws; an empty JSON array gives an empty list.
     */
    @Override
    public List<Image> getImageList() {
        try {
            if (null != material && material.getImageUrls() != null) {
                JSONArray jsonArray = new JSONArray(material.getImageUrls());
                final int size = jsonArray.length();
                List<Image> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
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
        return material != null ? material.getImageMode() : -1;
    }

    @Override
    public String getPackageName() {
        return material != null ? material.getPackageName() : null;
    }

    @Override
    public String getTitle() {
        return material != null ? material.getTitle() : null;
    }

    @Override
    public String getUrl() {
        return material != null ? material.getTargetUrl() : null;
    }

    @Override
    public String getVideoUrl() {
        return material != null ? material.getVideoUrl() : null;
    }

    @Override
    public boolean isDownload() {
        // Any non-null package name marks the ad as a download.
        return material != null && material.getPackageName() != null;
    }
}
