// Stand-in for the Kuaishou SDK's KsSplashScreenAd: a splash view with click, skip control and countdown.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import stubs.AdInventory;

public class KsSplashScreenAd extends AdStub {

    KsSplashScreenAd(AdInventory.Ad ad, long llsid) {
        super(ad, llsid);
    }

    /** The splash view; its show, click, skip and countdown end reach the listener. */
    public View getView(Context context, final SplashScreenAdInteractionListener listener) {
        return AdInventory.splashView(context, ad, ORANGE,
                listener::onAdShowStart, listener::onAdClicked, listener::onSkippedAd, listener::onAdShowEnd);
    }

    public interface SplashScreenAdInteractionListener {
        void onAdShowStart();

        void onAdClicked();

        void onSkippedAd();

        void onAdShowEnd();
    }
}
