// Stand-in for the CSJ ad SDK's internal material model: the inventory ad's data under the field names the SDK uses.
package com.bytedance.sdk.openadsdk;

import java.util.ArrayList;

import stubs.AdInventory;

class MaterialMeta {
    String mAdId;
    String mTitle;
    String mDescription;
    String mTargetUrl;
    Image mIcon;
    ArrayList<Image> mImages = new ArrayList<>();
    /** Download ads only; the app model is read under both names. */
    AppInfo mAppInfo;
    AppInfo mAppManageModel;
    /** Video ads only. */
    Video video;

    MaterialMeta(AdInventory.Ad ad) {
        mAdId = ad.id;
        mTitle = ad.title;
        mDescription = ad.desc;
        mTargetUrl = ad.targetUrl;
        mIcon = ad.iconUrl == null ? null : new Image(ad.iconUrl);
        mImages.add(new Image(ad.imageUrl));
        if (ad.download) {
            mAppInfo = new AppInfo(ad);
            mAppManageModel = mAppInfo;
        }
        if (ad.videoUrl != null) {
            video = new Video(ad.videoUrl);
        }
    }

    static class Image {
        String mImageUrl;

        Image(String url) {
            mImageUrl = url;
        }
    }

    static class AppInfo {
        String mDownloadUrl;
        String mAppName;
        String mPackageName;

        AppInfo(AdInventory.Ad ad) {
            mDownloadUrl = ad.downloadUrl;
            mAppName = ad.appName;
            mPackageName = ad.packageName;
        }
    }

    /** f the video file, g the video url; the inventory's one url serves as both. */
    static class Video {
        String f;
        String g;

        Video(String url) {
            f = url;
            g = url;
        }
    }
}
