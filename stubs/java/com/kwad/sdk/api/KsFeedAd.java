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

    /**
     * In this stub, the listener never hears onDislikeClicked; only click and show are reported.
     */
    public View getFeedView(Context context) {
        return placeholder(context, v -> tell(listener, AdInteractionListener::onAdClicked),
                () -> tell(listener, AdInteractionListener::onAdShow));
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
