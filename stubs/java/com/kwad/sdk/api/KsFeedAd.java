// Stand-in for the Kuaishou SDK's KsFeedAd: a template feed ad shown as an orange placeholder.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import stubs.AdInventory;

public class KsFeedAd extends AdStub {
    private AdInteractionListener listener;

    KsFeedAd(AdInventory.Ad ad, long llsid) {
        super(ad, llsid);
    }

    public View getFeedView(Context context) {
        return placeholder(context, v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        }, () -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
    }

    /** 1 for a download ad, 2 for a landing page. */
    public int getInteractionType() {
        return ad.download ? 1 : 2;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }
}
