// Stand-in for the CSJ ad SDK's TTNativeExpressAd: a template ad the SDK renders into the inventory ad's placeholder.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import stubs.AdInventory;

public class TTNativeExpressAd extends StubAd {
    /** The ad's data under the name express ads read. */
    private final MaterialMeta mMeta = mMaterialMeta;
    /** The rendered view of a banner ad, null for other template ads. */
    private final AdView mBannerExpressView;
    private final AdView expressView;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    TTNativeExpressAd(Context context, AdInventory.Ad ad, AdSlot slot, boolean banner) {
        super(ad);
        this.slot = slot;
        this.expressView = new AdView(context, this, this::click, v -> listener.onAdShow(v, getInteractionType()));
        this.mBannerExpressView = banner ? expressView : null;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Renders at the slot's accepted size; the listener gets the view on the main thread. */
    public void render() {
        AdInventory.post(() -> listener.onRenderSuccess(expressView, slot.expressWidth, slot.expressHeight));
    }

    private void click(View view) {
        listener.onAdClicked(view, getInteractionType());
        startDownload();
    }
}
