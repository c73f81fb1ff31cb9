// Stand-in for the Hezan ad SDK's XMSplashAd: a loaded splash whose view reports show, click, skip and time over.
package com.hezan.sdk;

import android.view.View;

import com.hezan.sdk.interfaces.XMAppDownloadListener;

public interface XMSplashAd {
    interface AdInteractionListener {
        void onAdShow(View view);

        void onAdClicked(View view);

        void onAdSkip();

        void onAdTimeOver();
    }

    String getECPMLevel();

    View getSplashView();

    void setDownloadListener(XMAppDownloadListener listener);

    void setSplashInteractionListener(AdInteractionListener listener);
}
