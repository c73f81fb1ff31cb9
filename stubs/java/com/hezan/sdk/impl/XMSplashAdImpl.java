// Stand-in for the Hezan ad SDK's XMSplashAdImpl: a splash of the inventory on stubs.AdInventory's splash view (click, skip, countdown).
package com.hezan.sdk.impl;

import android.content.Context;
import android.view.View;

import com.hezan.sdk.XMSplashAd;

import java.util.function.Consumer;

import stubs.AdInventory;

public class XMSplashAdImpl extends BaseAdImpl implements XMSplashAd {
    private final Context context;
    private AdInteractionListener listener;
    private View view;

    public XMSplashAdImpl(Context context, AdInventory.Ad ad) {
        super(ad);
        this.context = context;
    }

    @Override
    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** One view per ad; its events go to the interaction listener set at that time. */
    @Override
    public View getSplashView() {
        if (view == null) {
            view = AdInventory.splashView(context, ad, COLOR,
                    () -> tell(l -> l.onAdShow(view)),
                    () -> {
                        tell(l -> l.onAdClicked(view));
                        download();
                    },
                    () -> tell(AdInteractionListener::onAdSkip), () -> tell(AdInteractionListener::onAdTimeOver));
        }
        return view;
    }

    private void tell(Consumer<AdInteractionListener> event) {
        if (listener != null) {
            event.accept(listener);
        }
    }
}
