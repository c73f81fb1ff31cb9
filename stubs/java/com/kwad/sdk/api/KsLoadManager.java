// Stand-in for the Kuaishou SDK's KsLoadManager: answers loads from the run's ad inventory, later on the main thread.
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Consumer;

import stubs.AdInventory;

public class KsLoadManager {
    /** The "no ad" error: the position has no inventory. */
    public static final int ERROR_NO_AD = 40003;

    private long requests;

    KsLoadManager() {
    }

    /** Wraps the position's inventory ads for one request; none gives the "no ad" error. */
    private <T> void load(KsScene scene, BiFunction<AdInventory.Ad, Long, T> wrap, ErrorListener error, Consumer<List<T>> loaded) {
        final long llsid = ++requests;
        // In this stub the ads come from the local AdInventory, a JSON string or file, and not
        // from the network request that the Kuaishou SDK makes. A load therefore never fails for
        // network reasons, and the only error it gives is ERROR_NO_AD for a position with no
        // inventory.
        final List<AdInventory.Ad> ads = AdInventory.ads(String.valueOf(scene.posId), scene.adNum);
        AdInventory.post(() -> {
            if (ads.isEmpty()) {
                error.onError(ERROR_NO_AD, "no ad for position " + scene.posId);
                return;
            }
            List<T> list = new ArrayList<>(ads.size());
            for (AdInventory.Ad ad : ads) {
                list.add(wrap.apply(ad, llsid));
            }
            loaded.accept(list);
        });
    }

    public void loadDrawAd(KsScene scene, DrawAdListener l) {
        load(scene, KsDrawAd::new, l, l::onDrawAdLoad);
    }

    public void loadFeedAd(KsScene scene, FeedAdListener l) {
        load(scene, KsFeedAd::new, l, l::onFeedAdLoad);
    }

    public void loadNativeAd(KsScene scene, NativeAdListener l) {
        load(scene, KsNativeAd::new, l, l::onNativeAdLoad);
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener l) {
        load(scene, KsFullScreenVideoAd::new, l, list -> {
            l.onRequestResult(list.size());
            l.onFullScreenVideoAdLoad(list);
        });
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener l) {
        load(scene, KsInterstitialAd::new, l, list -> {
            l.onRequestResult(list.size());
            l.onInterstitialAdLoad(list);
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener l) {
        load(scene, KsRewardVideoAd::new, l, list -> {
            l.onRequestResult(list.size());
            l.onRewardVideoAdLoad(list);
        });
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener l) {
        load(scene, KsSplashScreenAd::new, l, list -> {
            l.onRequestResult(list.size());
            l.onSplashScreenAdLoad(list.get(0));
        });
    }

    /** What every load listener hears when the load fails. */
    public interface ErrorListener {
        void onError(int code, String msg);
    }

    public interface DrawAdListener extends ErrorListener {
        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface FeedAdListener extends ErrorListener {
        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface NativeAdListener extends ErrorListener {
        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onRequestResult(int adNumber);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface InterstitialAdListener extends ErrorListener {
        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface SplashScreenAdListener extends ErrorListener {
        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }
}
