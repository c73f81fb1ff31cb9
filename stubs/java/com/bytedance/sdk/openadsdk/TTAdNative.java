// Stand-in for the CSJ ad SDK's TTAdNative: loads each ad type from the inventory, answering on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import stubs.AdInventory;

public class TTAdNative {
    /** The SDK's answer for a slot without ads. */
    static final int NO_AD = 20001;

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface SplashAdListener extends ErrorListener {
        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    public interface FeedAdListener extends ErrorListener {
        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface DrawFeedAdListener extends ErrorListener {
        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    /** Template ads, rendered by the SDK. */
    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        load(slot, listener, ads -> listener.onNativeExpressAdLoad(map(ads, ad -> new TTNativeExpressAd(context, ad, slot, false))));
    }

    /** Template ads rendered as banners. */
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        load(slot, listener, ads -> listener.onNativeExpressAdLoad(map(ads, ad -> new TTNativeExpressAd(context, ad, slot, true))));
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener) {
        load(slot, listener, ads -> listener.onSplashAdLoad(new TTSplashAd(context, ads.get(0))));
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        load(slot, listener, ads -> listener.onRewardVideoAdLoad(new TTRewardVideoAd(ads.get(0))));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        load(slot, listener, ads -> listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(ads.get(0))));
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        load(slot, listener, ads -> listener.onFeedAdLoad(map(ads, ad -> new TTFeedAd(context, ad))));
    }

    public void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener listener) {
        load(slot, listener, ads -> listener.onDrawFeedAdLoad(map(ads, ad -> new TTDrawFeedAd(context, ad))));
    }

    /**
     * Ads come from the local inventory, not a network request as in the SDK. An empty slot gets
     * error 20001, posted like a success answer.
     */
    private static void load(AdSlot slot, ErrorListener listener, Consumer<List<AdInventory.Ad>> onAds) {
        TTAdSdk.readDeviceState();
        AdInventory.post(() -> {
            List<AdInventory.Ad> ads = AdInventory.ads(slot.codeId, slot.adCount);
            if (ads.isEmpty()) {
                listener.onError(NO_AD, "no ad");
            } else {
                onAds.accept(ads);
            }
        });
    }

    private static <T> List<T> map(List<AdInventory.Ad> ads, Function<AdInventory.Ad, T> create) {
        List<T> list = new ArrayList<>(ads.size());
        for (AdInventory.Ad ad : ads) {
            list.add(create.apply(ad));
        }
        return list;
    }
}
