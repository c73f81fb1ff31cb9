// Stand-in for the CSJ ad SDK's common ad behaviour: the ad's data, price, image mode, interaction type, views, screen and download reports.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import stubs.AdInventory;

abstract class StubAd {
    static final int COLOR = Color.BLUE;

    final AdInventory.Ad ad;
    /** The ad's data, read by reflection. */
    final MaterialMeta mMaterialMeta;
    private TTAppDownloadListener downloadListener;

    StubAd(AdInventory.Ad ad) {
        this.ad = ad;
        this.mMaterialMeta = new MaterialMeta(ad);
    }

    /** The price under "price". */
    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("price", ad.price);
        return info;
    }

    /** 4 for a download ad, 3 for a landing page. */
    public int getInteractionType() {
        return ad.download ? 4 : 3;
    }

    /** 5 for a video ad, 3 for a large image. */
    public int getImageMode() {
        return ad.videoUrl != null ? 5 : 3;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    /** The full-screen screen the user closes; a click also starts a download. */
    void showScreen(Activity activity, Runnable shown, Runnable clicked, Runnable videoEnded, Runnable closed) {
        AdInventory.showScreen(activity, ad, COLOR, shown, () -> {
            clicked.run();
            startDownload();
        }, videoEnded, completed -> closed.run());
    }

    /** After a click on a download ad, its progress goes to the download listener. */
    void startDownload() {
        final TTAppDownloadListener l = downloadListener;
        if (l == null) {
            return;
        }
        final String file = ad.packageName + ".apk";
        AdInventory.download(ad, new AdInventory.DownloadActions() {
            @Override
            public void onStarted() {
                l.onDownloadActive(0, 0, file, ad.appName);
            }

            @Override
            public void onProgress(long current, long total) {
                l.onDownloadActive(total, current, file, ad.appName);
            }

            @Override
            public void onFinished(long total) {
                l.onDownloadFinished(total, file, ad.appName);
            }

            @Override
            public void onInstalled() {
                l.onInstalled(file, ad.appName);
            }
        });
    }

    /** The ad's placeholder; a click goes to onClick, and the show to onShow once it is in a window. */
    static class AdView extends FrameLayout {
        final MaterialMeta mMeta;
        private final Consumer<View> onShow;

        AdView(Context context, StubAd stubAd, Consumer<View> onClick, Consumer<View> onShow) {
            super(context);
            this.mMeta = stubAd.mMaterialMeta;
            this.onShow = onShow;
            TextView view = AdInventory.placeholder(context, stubAd.ad, COLOR);
            view.setOnClickListener(v -> onClick.accept(this));
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            // Reported after the caller's binding has finished, as the SDK checks visibility first.
            AdInventory.post(() -> onShow.accept(this));
        }
    }
}
