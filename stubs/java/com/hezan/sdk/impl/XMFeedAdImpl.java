// Stand-in for the Hezan ad SDK's XMFeedAdImpl: a feed or interstitial ad of the inventory; the feed view is a placeholder, the interstitial stubs.AdInventory's full-screen screen.
package com.hezan.sdk.impl;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.hezan.sdk.XMFeedAd;
import com.hezan.sdk.XMImage;
import com.hezan.sdk.XMInterstitialAd;

import java.util.List;

import stubs.AdInventory;

public class XMFeedAdImpl extends BaseAdImpl implements XMFeedAd, XMInterstitialAd {
    private XMFeedAd.AdInteractionListener feedListener;

    public XMFeedAdImpl(AdInventory.Ad ad) {
        super(ad);
    }

    @Override
    public List<XMImage> getImageList() {
        return getAdvEntity().getImageList();
    }

    @Override
    public void setAdInteractionListener(XMFeedAd.AdInteractionListener listener) {
        feedListener = listener;
    }

    @Override
    public View getFeedView(Context context) {
        View view = AdInventory.placeholder(context, ad, COLOR);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (feedListener != null) {
                    feedListener.onAdShow();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Leaving the window ends nothing.
            }
        });
        view.setOnClickListener(v -> {
            if (feedListener != null) {
                feedListener.onAdClicked();
            }
            download();
        });
        return view;
    }

    /** An interstitial reports no video end. */
    @Override
    public void showInterstitialAd(Activity activity, InterstitialAdListener listener) {
        AdInventory.showScreen(activity, ad, COLOR, listener::onAdShow, () -> {
            listener.onAdClicked();
            download();
        }, () -> {
        }, completed -> listener.onAdClose());
    }
}
