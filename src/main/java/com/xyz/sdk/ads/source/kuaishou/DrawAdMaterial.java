/*
 * Wraps one Kuaishou draw ad as a mediation draw material. The SDK draw view is created on the
 * first bindMediaView and reused after that. Before being placed full-size in the container, it is
 * detached from any earlier parent. bindView installs the interaction listener that forwards SDK
 * click and show events. The ad is never treated as a download, so download registration does
 * nothing.
 */
package com.xyz.sdk.ads.source.kuaishou;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.kwad.sdk.api.KsDrawAd;
import com.xyz.sdk.e.IMaterialFeatures;
import com.xyz.sdk.e.IMediaViewHolder;
import com.xyz.sdk.e.XYZMediaView;
import com.xyz.sdk.e.core.R;
import com.xyz.sdk.e.mediation.api.AdInteractionListener;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.mediation.source.BaseDrawMaterial;
import com.xyz.sdk.e.mediation.source.BaseFeedMaterial;
import com.xyz.sdk.e.mediation.source.Image;

import java.util.List;

public class DrawAdMaterial extends BaseDrawMaterial {

    /**
     * Kept for the view, the ECPM and bid reporting; the base class receives the parsed data from
     * KsAdReader.parse.
     */
    private KsDrawAd drawAd;
    /**
     * Cached so that repeated binds move the same view instead of asking the SDK for a new one.
     */
    private View drawView;

    public DrawAdMaterial(KsDrawAd drawAd) {
        super(KsAdReader.parse(drawAd));
        this.drawAd = drawAd;
    }

    @Override
    public String getECPMLevel() {
        // String concatenation turns the SDK's ECPM value into text, e.g. a value of 350 becomes
        // "350".
        return ""+drawAd.getECPM();
    }

    @Override
    public String getSource() {
        return "";
    }

    @Override
    public String getPlatform() {
        return "kuaishousdk";
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    public int getMaterialType() {
        // Fixed at 7, so DrawAdLoader's filter on -1 never drops a draw ad.
        return 7;
    }

    @Override
    public List<Image> getImageList() {
        // Returns null, not an empty list, so callers must check for null.
        return null;
    }

    @Override
    public void bindMediaView(XYZMediaView container, IMediaViewHolder holder, IMaterialFeatures features) {
        final Context context = container.getContext();
        if (drawView == null) {
            drawView = drawAd.getDrawView(context);
        }

        if (drawView == null) {
            return;
        }

        // An Android view can have only one parent, so it is detached from a previous container
        // before being added here.
        ViewGroup parent = (ViewGroup) drawView.getParent();
        if (parent != null) {
            parent.removeView(drawView);
        }

        container.removeAllViews();
        container.addView(drawView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public View bindView(View container, List<View> clickableViews, List<View> creativeClickViews, View adLogoView, IMaterialInteractionListener interactionListener) {
        setInteractionListener(new BaseFeedMaterial.FeedInteractionListener(this, interactionListener));

        // Exposure is counted when binding, not when the SDK reports the ad shown; the passed view
        // lists are not used, and the container is returned as given.
        increaseExposedCount();
        drawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                AdInteractionListener listener = getInteractionListener();
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onVideoPlayStart() {

            }

            @Override
            public void onVideoPlayPause() {

            }

            @Override
            public void onVideoPlayResume() {

            }

            @Override
            public void onVideoPlayError() {

            }

            @Override
            public void onAdShow() {
                AdInteractionListener listener = getInteractionListener();
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onVideoPlayEnd() {

            }
        });

        return container;
    }

    @Override
    public void onBiddingWin(int price) {
        // The winning price goes to the SDK first, then into the base class record.
        drawAd.setBidEcpm(price);
        recordBiddingWin(price);
    }

    @Override
    public void loadLabel(ImageView labelView, int labelType) {
        if (labelView != null) {
            labelView.setVisibility(View.VISIBLE);
            labelView.setImageResource(R.drawable.xm_label_ks_plus);
        }
    }

    @Override
    public void registerDownloadListener(DownloadListener l) {
        if (isDownload()) {
            super.registerDownloadListener(l);
            afterDownloadRegistered();
        }
    }

    // Draw ads are never downloads, so there is nothing to attach here.
    private void afterDownloadRegistered() {
    }
}
