package com.xyz.sdk.e.mediation.api;

/**
 * The ad's own data as a network reports it, wrapped by a material. The image urls are one JSON
 * array of url strings.
 */
public interface AdData {

    String getAdId();

    void setAdId(String adId);

    String getTitle();

    void setTitle(String title);

    String getDesc();

    void setDesc(String desc);

    String getIconUrl();

    void setIconUrl(String iconUrl);

    int getImageMode();

    void setImageMode(int imageMode);

    String getImageUrl();

    void setImageUrl(String imageUrl);

    String getImageUrls();

    void setImageUrls(String imageUrls);

    String getAppName();

    void setAppName(String appName);

    String getPackageName();

    void setPackageName(String packageName);

    String getDownloadUrl();

    void setDownloadUrl(String downloadUrl);

    String getVideoUrl();

    void setVideoUrl(String videoUrl);

    String getVideoLink();

    void setVideoLink(String videoLink);

    String getTargetUrl();

    void setTargetUrl(String targetUrl);

    String getExtraInfo();

    void setExtraInfo(String extraInfo);

    String getActionText();

    void setActionText(String actionText);

    /**
     * None of the networks here report an end card.
     */
    default String getEndCardUrl() {
        return null;
    }
}
