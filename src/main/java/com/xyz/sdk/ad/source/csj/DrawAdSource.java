package com.xyz.sdk.ad.source.csj;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.xyz.sdk.e.IMaterialFeatures;
import com.xyz.sdk.e.IMediaViewHolder;
import com.xyz.sdk.e.XYZMediaView;
import com.xyz.sdk.e.mediation.api.AdInteractionListener;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.mediation.source.BaseDrawMaterial;

import java.util.List;
import java.util.Map;

/**
 * Draw video material for one TTDrawFeedAd: bindMediaView puts the SDK's video view into the
 * media view, bindView forwards its show and clicks.
 */
public class DrawAdSource extends BaseDrawMaterial {

    private final TTDrawFeedAd drawAd;
    private TTAppDownloadListener downloadListener;

    public DrawAdSource(TTDrawFeedAd drawAd) {
        super(DrawAdReader.readDrawAd(drawAd));
        this.drawAd = drawAd;
    }

    @Override
    public void bindMediaView(XYZMediaView mediaView, IMediaViewHolder holder, IMaterialFeatures features) {
        // The ad view may still sit in an earlier media view; a view has only one parent.
        View adView = drawAd.getAdView();
        ViewGroup parent = (ViewGroup) adView.getParent();
        if (parent != null) {
            parent.removeView(adView);
        }
        mediaView.removeAllViews();
        mediaView.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public View bindView(View container, List<View> clickViews, List<View> creativeViews, View closeView, IMaterialInteractionListener listener) {
        setInteractionListener(new FeedInteractionListener(this, listener));
        drawAd.registerViewForInteraction(clickViews, new TTFeedAd.AdInteractionListener() {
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
        return container;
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
        Map<String, Object> mediaExtraInfo = drawAd.getMediaExtraInfo();
        return mediaExtraInfo != null ? mediaExtraInfo.get("price") + "" : null;
    }

    /**
     * Always 7: the SDK renders the whole view.
     */
    @Override
    public int getMaterialType() {
        return 7;
    }

    @Override
    public boolean isDownload() {
        return drawAd.getInteractionType() == 4;
    }

    @Override
    public void registerDownloadListener(DownloadListener l) {
        // Only download ads take listeners; the SDK listener is bound once.
        if (isDownload()) {
            super.registerDownloadListener(l);
            if (downloadListener == null) {
                downloadListener = DownloadListenerFactory.createDownloadListener(this);
                drawAd.setDownloadListener(downloadListener);
            }
        }
    }
}
