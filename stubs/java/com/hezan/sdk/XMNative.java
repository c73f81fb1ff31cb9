// Stand-in for the Hezan ad SDK's XMNative: loads the ads of the slot's tag id from stubs.AdInventory and answers later on the main thread.
package com.hezan.sdk;

import com.hezan.sdk.impl.XMFeedAdImpl;
import com.hezan.sdk.impl.XMRewardVideoAdImpl;
import com.hezan.sdk.impl.XMSplashAdImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import stubs.AdInventory;

public class XMNative {
    static final int ERROR_NOT_INIT = 40001;
    static final int ERROR_NO_AD = 40004;

    private final XMAdManager manager;

    XMNative(XMAdManager manager) {
        this.manager = manager;
    }

    /** What every load listener hears when the load fails. */
    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface XMRewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(XMRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface XMSplashAdListener extends ErrorListener {
        void onSplashAdLoad(XMSplashAd splashAd);

        /**
         * In this stub, onTimeout is never called; a splash load either delivers the first ad of
         * the slot or reports an error through onError.
         */
        void onTimeout();
    }

    public interface XMInterstitialAdListener extends ErrorListener {
        void onInterstitialAdLoad(XMInterstitialAd ad);
    }

    public interface XMFeedAdListener extends ErrorListener {
        void onFeedAdLoad(List<XMFeedAd> ads);
    }

    /** The slot's ads, later on the main thread; a load before XMAdManager.init, or a slot without ads, answers an error. */
    private void load(XMAdSlot slot, ErrorListener error, Consumer<List<AdInventory.Ad>> loaded) {
        AdInventory.post(() -> {
            if (manager.appId == null) {
                error.onError(ERROR_NOT_INIT, "sdk not initialized");
                return;
            }
            List<AdInventory.Ad> ads = AdInventory.ads(slot.tagId, slot.adCount);
            if (ads.isEmpty()) {
                error.onError(ERROR_NO_AD, "no ad");
            } else {
                loaded.accept(ads);
            }
        });
    }

    public void loadRewardVideoAd(XMAdSlot slot, XMRewardVideoAdListener listener) {
        load(slot, listener, ads -> {
            listener.onRewardVideoAdLoad(new XMRewardVideoAdImpl(ads.get(0)));
            listener.onRewardVideoCached();
        });
    }

    public void loadSplashAd(XMAdSlot slot, XMSplashAdListener listener) {
        load(slot, listener, ads -> listener.onSplashAdLoad(new XMSplashAdImpl(manager.context, ads.get(0))));
    }

    public void loadInterstitialAd(XMAdSlot slot, XMInterstitialAdListener listener) {
        load(slot, listener, ads -> listener.onInterstitialAdLoad(new XMFeedAdImpl(ads.get(0))));
    }

    public void loadFeedAd(XMAdSlot slot, XMFeedAdListener listener) {
        load(slot, listener, ads -> {
            List<XMFeedAd> feedAds = new ArrayList<>();
            for (AdInventory.Ad ad : ads) {
                feedAds.add(new XMFeedAdImpl(ad));
            }
            listener.onFeedAdLoad(feedAds);
        });
    }
}
