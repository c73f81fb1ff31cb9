/*
 * Holds one ad's metadata behind the AdData interface. Each getter returns exactly what its setter
 * last stored, and nothing converts, trims or cross-checks the values. No field is volatile or
 * guarded, so a value written on one thread is only assured to be seen on another through outside
 * synchronization.
 */
package com.xyz.sdk.ad.source.csj;

import com.xyz.sdk.e.mediation.api.AdData;

/**
 * Plain value holder with no checks. Every string starts null and the image mode starts at 0 until
 * a mapper sets them. None of the mappers here set the download URL, so it stays null unless
 * something else sets it.
 */
public class AdInfo implements AdData {
    private String targetUrl;

    private String title;
    private String desc;
    private String iconUrl;
    /**
     * A single URL kept apart from imageUrls. Neither setter touches the other field, so code that
     * wants the two to agree must set both.
     */
    private String imageUrl;
    private String appName;

    /**
     * packageName and downloadUrl are set separately, so a package name can be present while the
     * download URL stays null.
     */
    private String packageName;
    private String downloadUrl;
    /**
     * videoUrl and videoLink are two independent fields; setting one leaves the other as it was.
     */
    private String videoUrl;
    private String videoLink;
    private String adId;
    /**
     * Image urls as a JSON array string.
     */
    private String imageUrls;
    private String extraInfo;
    private String actionText;
    /**
     * The mappers here write 1 or 2. It stays 0 if a mapper fails before setting it.
     */
    private int imageMode;

    @Override
    public String getAdId() {
        return adId;
    }

    @Override
    public void setAdId(String adId) {
        this.adId = adId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Override
    public int getImageMode() {
        return imageMode;
    }

    /**
     * Any int is stored as given; nothing here limits it to the values the mappers write.
     */
    @Override
    public void setImageMode(int imageMode) {
        this.imageMode = imageMode;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public void setAppName(String appName) {
        this.appName = appName;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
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

    @Override
    public String getImageUrls() {
        return imageUrls;
    }

    /**
     * The string is kept as is. Nothing here checks that it parses as a JSON array, so a reader
     * must handle any text or null.
     */
    @Override
    public void setImageUrls(String imageUrls) {
        this.imageUrls = imageUrls;
    }

    @Override
    public String getExtraInfo() {
        return extraInfo;
    }

    @Override
    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    @Override
    public String getActionText() {
        return actionText;
    }

    @Override
    public void setActionText(String actionText) {
        this.actionText = actionText;
    }
}
