package com.xyz.sdk.ad.source.csj;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.xyz.sdk.e.IMaterialFeatures;
import com.xyz.sdk.e.IMediaViewHolder;
import com.xyz.sdk.e.XYZMediaView;
import com.xyz.sdk.e.mediation.api.AdData;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.mediation.source.BaseFeedMaterial;

import java.util.List;

/**
 * Native feed material for one TTFeedAd: bindView puts the SDK's ad view into the container and
 * forwards its show and clicks.
 */
public class FeedAdSource extends BaseFeedMaterial {

    final TTFeedAd feedAd;
    private TTAppDownloadListener downloadListener;

    public FeedAdSource(TTFeedAd feedAd) {
        this(feedAd, FeedAdReader.readFeedAd(feedAd));
    }

    FeedAdSource(TTFeedAd feedAd, AdData adData) {
        super(adData);
        this.feedAd = feedAd;
    }

    /**
     * The view taken out of its parent: the ad view may still sit in an earlier container, and a
     * view has only one parent.
     */
    static View detached(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public View bindView(View container, List<View> clickViews, List<View> creativeViews, View closeView, IMaterialInteractionListener listener) {
        registerForInteraction(clickViews, listener);
        ((ViewGroup) container).addView(detached(feedAd.getAdView()), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return container;
    }

    /**
     * Forwards the ad's show and clicks to the caller's listener.
     */
    void registerForInteraction(List<View> clickViews, IMaterialInteractionListener listener) {
        setInteractionListener(new FeedInteractionListener(this, listener));
        feedAd.registerViewForInteraction(clickViews, new TTFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTFeedAd ad) {
                getInteractionListener().onAdClick();
            }

            @Override
            public void onAdShow(TTFeedAd ad) {
                increaseExposedCount();
                getInteractionListener().onAdShow();
            }
        });
    }

    /**
     * The ad view that bindView places carries the video too.
     */
    @Override
    public void bindMediaView(XYZMediaView mediaView, IMediaViewHolder holder, IMaterialFeatures features) {
    }

    @Override
    public void loadLabel(ImageView labelView, int labelType) {
    }

    @Override
    public String getSource() {
        return "\u7f51\u76df";
    }

    @Override
    public String getPlatform() {
        return "toutiaosdk";
    }

    @Override
    public String getECPMLevel() {
        return CSJAdLoader.price(feedAd.getMediaExtraInfo());
    }

    /**
     * 5 for a video ad (image mode 5 or 15), 3 for an image ad.
     */
    @Override
    public int getMaterialType() {
        int imageMode = feedAd.getImageMode();
        return imageMode == 5 || imageMode == 15 ? 5 : 3;
    }

    @Override
    public boolean isDownload() {
        return feedAd.getInteractionType() == 4;
    }

    @Override
    public void registerDownloadListener(DownloadListener l) {
        // Only download ads take listeners; the SDK listener is bound once.
        if (isDownload()) {
            super.registerDownloadListener(l);
            if (downloadListener == null) {
                downloadListener = DownloadListenerFactory.createDownloadListener(this);
                feedAd.setDownloadListener(downloadListener);
            }
        }
    }
}
