// Stand-in for the CSJ ad SDK's TTSplashAd: the inventory ad's splash view and its user actions.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import stubs.AdInventory;

public class TTSplashAd extends StubAd {
    private final Context context;
    private AdInteractionListener listener;
    private View splashView;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd(Context context, AdInventory.Ad ad) {
        super(ad);
        this.context = context;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** Made once; it reports its show, click, skip and countdown end to the listener. */
    public View getSplashView() {
        if (splashView == null) {
            splashView = AdInventory.splashView(context, ad, COLOR,
                    () -> listener.onAdShow(splashView, getInteractionType()),
                    () -> {
                        listener.onAdClicked(splashView, getInteractionType());
                        startDownload();
                    },
                    () -> listener.onAdSkip(), () -> listener.onAdTimeOver());
        }
        return splashView;
    }
}
