// Stand-in for the Kuaishou SDK's KsNativeAd: a self-rendered ad; clicks on the app's views, download progress for download ads.
package com.kwad.sdk.api;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import stubs.AdInventory;

public class KsNativeAd extends AdStub {
    private KsAppDownloadListener downloadListener;

    KsNativeAd(AdInventory.Ad ad, long llsid) {
        super(ad, llsid);
    }

    public String getAdDescription() {
        return ad.desc;
    }

    public String getAppName() {
        return ad.appName;
    }

    /** The inventory names no ad source. */
    public String getAdSource() {
        return null;
    }

    /** 1 for a video ad, 2 for a single image. */
    public int getMaterialType() {
        return ad.videoUrl != null ? 1 : 2;
    }

    /** The ad's image; the inventory gives no size, so width and height are 0. */
    public List<KsImage> getImageList() {
        return Collections.singletonList(new KsImage(ad.imageUrl, 0, 0));
    }

    public View getVideoView(Context context, KsVideoPlayConfig config) {
        return AdInventory.placeholder(context, ad, ORANGE);
    }

    public void setDownloadListener(KsAppDownloadListener listener) {
        downloadListener = listener;
    }

    /**
     * A click on one of clickViews reaches the listener and, for a download ad, starts the download
     * (at once, or through the app's dialog when handleDownloadDialog takes it). Show is reported once
     * the container is in a window.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, final AdInteractionListener listener) {
        View.OnClickListener click = v -> {
            listener.onAdClicked(v, this);
            if (ad.download && !listener.handleDownloadDialog((dialog, which) -> download())) {
                download();
            }
        };
        for (View v : clickViews) {
            v.setOnClickListener(click);
        }
        whenShown(container, () -> listener.onAdShow(this));
    }

    private void download() {
        final KsAppDownloadListener l = downloadListener;
        if (l == null) {
            return;
        }
        AdInventory.download(ad, new AdInventory.DownloadActions() {
            @Override
            public void onStarted() {
                l.onDownloadStarted();
            }

            @Override
            public void onProgress(long current, long total) {
                l.onProgressUpdate((int) (current * 100 / total));
            }

            @Override
            public void onFinished(long total) {
                l.onDownloadFinished();
            }

            @Override
            public void onInstalled() {
                l.onInstalled();
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        /** True when the app shows the download confirmation itself and calls the listener to go on. */
        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);
    }
}
