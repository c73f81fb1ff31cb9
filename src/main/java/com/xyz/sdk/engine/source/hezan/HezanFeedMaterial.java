package com.xyz.sdk.engine.source.hezan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hezan.sdk.XMFeedAd;
import com.hezan.sdk.interfaces.XMAppDownloadListener;
import com.xyz.sdk.e.IMaterialFeatures;
import com.xyz.sdk.e.IMediaViewHolder;
import com.xyz.sdk.e.XYZMediaView;
import com.xyz.sdk.e.mediation.api.AdInteractionListener;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.mediation.source.BaseFeedMaterial;

import java.util.List;

/**
 * Feed material whose view is the SDK's feed view, placed into the caller's container.
 */
public class HezanFeedMaterial extends BaseFeedMaterial {

    private XMFeedAd feedAd;
    private XMAppDownloadListener downloadListener;

    public HezanFeedMaterial(XMFeedAd feedAd) {
        super(FeedMaterialConverter.toFeedMaterial(feedAd));
        this.feedAd = feedAd;
    }

    /**
     * The SDK's view becomes the container's only child; its show and clicks reach the caller's
     * listener. The container must be a ViewGroup.
     */
    @Override
    public View bindView(View container, List<View> clickViews, List<View> creativeViews, View closeView, IMaterialInteractionListener listener) {
        ViewGroup root = (ViewGroup) container;
        setInteractionListener(new FeedInteractionListener(this, listener));
        feedAd.setAdInteractionListener(new XMFeedAd.AdInteractionListener() {
            @Override
            public void onAdShow() {
                increaseExposedCount();
                AdInteractionListener l = getInteractionListener();
                if (l != null) {
                    l.onAdShow();
                }
            }

            @Override
            public void onAdClicked() {
                AdInteractionListener l = getInteractionListener();
                if (l != null) {
                    l.onAdClick();
                }
            }
        });
        View adView = feedAd.getFeedView(root.getContext());
        root.removeAllViews();
        root.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return container;
    }

    /**
     * The SDK's feed view carries the ad's media itself.
     */
    @Override
    public void bindMediaView(XYZMediaView mediaView, IMediaViewHolder holder, IMaterialFeatures features) {
    }

    /**
     * The network has no label of its own.
     */
    @Override
    public void loadLabel(ImageView labelView, int labelType) {
    }

    @Override
    public String getSource() {
        return getPlatform();
    }

    @Override
    public String getPlatform() {
        return "hezan";
    }

    @Override
    public String getECPMLevel() {
        return feedAd.getECPMLevel();
    }

    @Override
    public int getMaterialType() {
        // Video ads (image mode 2) are type 5, image ads 3, as for the other networks.
        return getImageMode() == 2 ? 5 : 3;
    }

    @Override
    public boolean isDownload() {
        return feedAd.isDownload();
    }

    /**
     * The SDK download listener is created on the first registration and kept.
     */
    @Override
    public void registerDownloadListener(DownloadListener l) {
        super.registerDownloadListener(l);
        if (downloadListener == null) {
            downloadListener = DownloadListenerFactory.createDownloadListener(this);
            feedAd.setDownloadListener(downloadListener);
        }
    }
}
