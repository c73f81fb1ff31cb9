package com.xyz.sdk.ad.source.csj;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.xyz.sdk.e.IMaterialFeatures;
import com.xyz.sdk.e.IMediaViewHolder;
import com.xyz.sdk.e.XYZMediaView;
import com.xyz.sdk.e.mediation.api.AdInteractionListener;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.mediation.source.BaseFeedMaterial;

import java.util.List;
import java.util.Map;

/**
 * Native feed material for one TTFeedAd: bindView puts the SDK's ad view into the container and
 * forwards its show and clicks.
 */
public class FeedAdSource extends BaseFeedMaterial {

    private final TTFeedAd feedAd;
    private TTAppDownloadListener downloadListener;

    public FeedAdSource(TTFeedAd feedAd) {
        super(FeedAdReader.readFeedAd(feedAd));
        this.feedAd = feedAd;
    }

    @Override
    public View bindView(View container, List<View> clickViews, List<View> creativeViews, View closeView, IMaterialInteractionListener listener) {
        setInteractionListener(new FeedInteractionListener(this, listener));
        feedAd.registerViewForInteraction(clickViews, new TTFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTFeedAd ad) {
                AdInteractionListener listener = getInteractionListener();
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onAdShow(TTFeedAd ad) {
                increaseExposedCount();
                AdInteractionListener listener = getInteractionListener();
                if (listener != null) {
                    listener.onAdShow();
                }
            }
        });
        // The ad view may still sit in an earlier container; a view has only one parent.
        View adView = feedAd.getAdView();
        ViewGroup parent = (ViewGroup) adView.getParent();
        if (parent != null) {
            parent.removeView(adView);
        }
        ((ViewGroup) container).addView(adView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return container;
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
        Map<String, Object> mediaExtraInfo = feedAd.getMediaExtraInfo();
        return mediaExtraInfo != null ? mediaExtraInfo.get("price") + "" : null;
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
