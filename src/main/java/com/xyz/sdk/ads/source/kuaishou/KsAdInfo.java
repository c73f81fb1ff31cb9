/*
 * Holds the descriptive fields of one ad as a plain mutable AdData bean. Every getter returns
 * exactly what its setter last stored, with no checks or conversion. Strings start as null and
 * imageMode as 0 until set.
 */
package com.xyz.sdk.ads.source.kuaishou;

import com.xyz.sdk.e.mediation.api.AdData;

public class KsAdInfo implements AdData {
    /**
     * Stored as a raw int; the bean gives it no meaning and accepts any value.
     */
    private int imageMode;
    /**
     * Title and desc are independent here; NativeAdMaterial computes its own title and description
     * from the SDK ad, not from this bean.
     */
    private String title;
    private String desc;
    private String adId;
    private String actionText;
    private String downloadUrl;
    /**
     * Free-form extra text, passed through unchanged.
     */
    private String extraInfo;
    private String appName;
    private String packageName;
    private String imageUrl;
    private String videoUrl;
    private String iconUrl;
    /**
     * A single String, not a list; any separator format between URLs is left to whoever sets it.
     */
    private String imageUrls;
    /**
     * VideoLink and videoUrl are separate fields with no link between them; setting one leaves the
     * other unchanged.
     */
    private String videoLink;
    /**
     * Only stored here; nothing in this bean derives it from downloadUrl or the other links.
     */
    private String targetUrl;

    /**
     * Setters overwrite without merging, so setting null clears a field.
     */
    @Override
    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public String getAdId() {
        return adId;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    @Override
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Reports 0 when setImageMode was never called.
     */
    @Override
    public int getImageMode() {
        return imageMode;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public void setAppName(String appName) {
        this.appName = appName;
    }

    @Override
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public void setAdId(String adId) {
        this.adId = adId;
    }

    @Override
    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Override
    public String getExtraInfo() {
        return extraInfo;
    }

    @Override
    public String getActionText() {
        return actionText;
    }

    @Override
    public void setImageMode(int imageMode) {
        this.imageMode = imageMode;
    }

    @Override
    public String getImageUrls() {
        return imageUrls;
    }

    @Override
    public void setImageUrls(String imageUrls) {
        this.imageUrls = imageUrls;
    }

    @Override
    public String getVideoLink() {
        return videoLink;
    }

    @Override
    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    @Override
    public String getTargetUrl() {
        return targetUrl;
    }

    @Override
    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
