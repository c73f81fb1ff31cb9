// Stand-in for the CSJ ad SDK's TTFeedAd: a native ad whose view is the inventory ad's placeholder.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import java.util.List;

import stubs.AdInventory;

public class TTFeedAd extends StubAd {
    private final Context context;
    private AdInteractionListener listener;
    private View adView;

    public interface AdInteractionListener {
        void onAdClicked(View view, TTFeedAd ad);

        void onAdShow(TTFeedAd ad);
    }

    TTFeedAd(Context context, AdInventory.Ad ad) {
        super(ad);
        this.context = context;
    }

    /** Made once; its show and clicks go to the registered listener, if there is one yet. */
    public View getAdView() {
        if (adView == null) {
            adView = new AdView(context, this, this::click, v -> {
                if (listener != null) {
                    listener.onAdShow(this);
                }
            });
        }
        return adView;
    }

    /** Clicks on these views count as clicks on the ad, as do clicks on the ad view. */
    public void registerViewForInteraction(List<View> clickViews, AdInteractionListener listener) {
        this.listener = listener;
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(this::click);
            }
        }
    }

    /** Before a listener is registered, the click only starts a download. */
    private void click(View view) {
        if (listener != null) {
            listener.onAdClicked(view, this);
        }
        startDownload();
    }
}
