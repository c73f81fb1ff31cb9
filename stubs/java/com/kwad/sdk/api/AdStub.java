// Stand-in for the Kuaishou SDK's common ad internals: the ad's response model (mAdTemplate), its price, bid and interaction type, its views.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.function.Consumer;

import stubs.AdInventory;

/** Base of the stand-in ads; the reflective readers find mAdTemplate here through the class hierarchy. */
abstract class AdStub {
    static final int ORANGE = 0xFFFF8C00;

    final AdInventory.Ad ad;
    /** The ad as the SDK's response model: llsid is the request's id, adInfoList holds this ad. */
    private final AdTemplate mAdTemplate = new AdTemplate();

    AdStub(AdInventory.Ad ad, long llsid) {
        this.ad = ad;
        AdInfo info = new AdInfo();
        info.adBaseInfo.adDescription = ad.desc;
        info.adBaseInfo.productName = ad.title;
        info.adBaseInfo.appName = ad.appName;
        info.adBaseInfo.appPackageName = ad.packageName;
        info.adBaseInfo.appIconUrl = ad.iconUrl;
        info.adConversionInfo.appDownloadUrl = ad.downloadUrl;
        // The response gives an empty string for a missing landing page.
        info.adConversionInfo.h5Url = ad.targetUrl == null ? "" : ad.targetUrl;
        AdInfo.AdMaterialInfo.MaterialFeature feature = new AdInfo.AdMaterialInfo.MaterialFeature();
        feature.materialUrl = ad.videoUrl;
        feature.coverUrl = ad.imageUrl;
        info.adMaterialInfo.materialFeatureList.add(feature);
        mAdTemplate.llsid = llsid;
        mAdTemplate.adInfoList.add(info);
    }

    public int getECPM() {
        return ad.price;
    }

    /** 1 for a download ad, 2 for a landing page. */
    public int getInteractionType() {
        return ad.download ? 1 : 2;
    }

    /** The price the ad won at; the stand-in's price stays the inventory's. */
    public void setBidEcpm(int ecpm) {
    }

    /** The orange placeholder: a click runs click, being shown in a window runs shown. */
    View placeholder(Context context, View.OnClickListener click, Runnable shown) {
        View view = AdInventory.placeholder(context, ad, ORANGE);
        view.setOnClickListener(click);
        whenShown(view, shown);
        return view;
    }

    /** Tells the listener of the event, if there is one. */
    static <L> void tell(L listener, Consumer<L> event) {
        if (listener != null) {
            event.accept(listener);
        }
    }

    /** Runs shown later on the main thread once the view is in a window, after the app's binding has finished. */
    static void whenShown(View view, final Runnable shown) {
        if (view.isAttachedToWindow()) {
            AdInventory.post(shown);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                AdInventory.post(shown);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
