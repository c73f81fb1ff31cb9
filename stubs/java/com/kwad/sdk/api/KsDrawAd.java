// Stand-in for the Kuaishou SDK's KsDrawAd: a draw video ad shown as an orange placeholder.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import stubs.AdInventory;

public class KsDrawAd extends AdStub {
    private AdInteractionListener listener;

    KsDrawAd(AdInventory.Ad ad, long llsid) {
        super(ad, llsid);
    }

    /**
     * In this stub, the video is a placeholder. onVideoPlayStart comes right after onAdShow, and
     * pause, resume, end and error are never reported.
     */
    public View getDrawView(Context context) {
        return placeholder(context, v -> tell(listener, AdInteractionListener::onAdClicked), () -> tell(listener, l -> {
            l.onAdShow();
            l.onVideoPlayStart();
        }));
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }
}
