// Stand-in for the Hezan ad SDK's XMInterstitialAd: a loaded interstitial, shown on a full-screen screen the user closes.
package com.hezan.sdk;

import android.app.Activity;

import com.hezan.sdk.interfaces.XMAppDownloadListener;

public interface XMInterstitialAd {
    interface InterstitialAdListener {
        void onAdShow();

        void onAdClicked();

        void onAdClose();
    }

    String getECPMLevel();

    boolean isDownload();

    void setDownloadListener(XMAppDownloadListener listener);

    void showInterstitialAd(Activity activity, InterstitialAdListener listener);
}
