// Stand-in for the Hezan ad SDK's XMNative: loads the ads of the slot's tag id from stubs.AdInventory and answers later on the main thread.
package com.hezan.sdk;

import com.hezan.sdk.impl.XMFeedAdImpl;
import com.hezan.sdk.impl.XMRewardVideoAdImpl;
import com.hezan.sdk.impl.XMSplashAdImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.AdInventory;

public class XMNative {
    static final int ERROR_NOT_INIT = 40001;
    static final int ERROR_NO_AD = 40004;

    private final XMAdManager manager;

    XMNative(XMAdManager manager) {
        this.manager = manager;
    }

    public interface XMRewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(XMRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface XMSplashAdListener {
        void onSplashAdLoad(XMSplashAd splashAd);

        void onError(int code, String message);

        void onTimeout();
    }

    public interface XMInterstitialAdListener {
        void onError(int code, String message);

        void onInterstitialAdLoad(XMInterstitialAd ad);
    }

    public interface XMFeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<XMFeedAd> ads);
    }

    /** The slot's ads; none before XMAdManager.init. */
    private List<AdInventory.Ad> ads(XMAdSlot slot) {
        return manager.appId == null ? Collections.emptyList() : AdInventory.ads(slot.tagId, slot.adCount);
    }

    private int errorCode() {
        return manager.appId == null ? ERROR_NOT_INIT : ERROR_NO_AD;
    }

    private String errorMessage() {
        return manager.appId == null ? "sdk not initialized" : "no ad";
    }

    public void loadRewardVideoAd(XMAdSlot slot, XMRewardVideoAdListener listener) {
        AdInventory.post(() -> {
            List<AdInventory.Ad> ads = ads(slot);
            if (ads.isEmpty()) {
                listener.onError(errorCode(), errorMessage());
                return;
            }
            listener.onRewardVideoAdLoad(new XMRewardVideoAdImpl(ads.get(0)));
            listener.onRewardVideoCached();
        });
    }

    public void loadSplashAd(XMAdSlot slot, XMSplashAdListener listener) {
        AdInventory.post(() -> {
            List<AdInventory.Ad> ads = ads(slot);
            if (ads.isEmpty()) {
                listener.onError(errorCode(), errorMessage());
            } else {
                listener.onSplashAdLoad(new XMSplashAdImpl(manager.context, ads.get(0)));
            }
        });
    }

    public void loadInterstitialAd(XMAdSlot slot, XMInterstitialAdListener listener) {
        AdInventory.post(() -> {
            List<AdInventory.Ad> ads = ads(slot);
            if (ads.isEmpty()) {
                listener.onError(errorCode(), errorMessage());
            } else {
                listener.onInterstitialAdLoad(new XMFeedAdImpl(ads.get(0)));
            }
        });
    }

    public void loadFeedAd(XMAdSlot slot, XMFeedAdListener listener) {
        AdInventory.post(() -> {
            List<AdInventory.Ad> ads = ads(slot);
            if (ads.isEmpty()) {
                listener.onError(errorCode(), errorMessage());
                return;
            }
            List<XMFeedAd> feedAds = new ArrayList<>();
            for (AdInventory.Ad ad : ads) {
                feedAds.add(new XMFeedAdImpl(ad));
            }
            listener.onFeedAdLoad(feedAds);
        });
    }
}
