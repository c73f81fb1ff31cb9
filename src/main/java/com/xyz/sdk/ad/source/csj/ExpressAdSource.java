/*
 * Wraps a loaded express ad as a feed material whose data comes from ExpressMetaReader at
 * construction. The rendered view given by the loader is moved into the host container on
 * bindView, which also swaps the ad's interaction listener so that clicks and shows reach the
 * listener stored by setInteractionListener. Download callbacks are wired to the SDK only for ads
 * whose interaction type is 4, and at most once per source.
 */
package com.xyz.sdk.ad.source.csj;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xyz.sdk.e.IMaterialFeatures;
import com.xyz.sdk.e.IMediaViewHolder;
import com.xyz.sdk.e.XYZMediaView;
import com.xyz.sdk.e.mediation.api.AdInteractionListener;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.mediation.source.BaseFeedMaterial;
import com.xyz.sdk.e.mediation.source.Image;

import java.util.List;
import java.util.Map;

/**
 * 基于 TTNativeExpressAd 的模板信息流素材
 */
public class ExpressAdSource extends BaseFeedMaterial {

    private TTNativeExpressAd expressAd;
    private View adView;

    /**
     * Created lazily and kept, so the SDK is given a download listener only once per source.
     */
    private TTAppDownloadListener downloadListener;

    public ExpressAdSource(TTNativeExpressAd expressAd, View adView) {
        super(ExpressMetaReader.readExpressMeta(expressAd));
        this.expressAd = expressAd;
        this.adView = adView;
    }

    private void bindDownloadListener() {
        if (downloadListener != null) {
            return;
        }
        downloadListener = DownloadListenerFactory.createDownloadListener(this);
        expressAd.setDownloadListener(downloadListener);
    }

    @Override
    public void bindMediaView(XYZMediaView mediaView, IMediaViewHolder holder, IMaterialFeatures features) {
        // do nothing
    }


    @Override
    public View bindView(View container, List<View> clickViews, List<View> creativeViews, View closeView, IMaterialInteractionListener listener) {
        ViewGroup viewGroup = (ViewGroup) container;
        // A View can have only one parent, so the rendered view is removed from any earlier
        // container before it is added; binding the same source twice thus moves the view rather
        // than throwing.
        ViewGroup parent = (ViewGroup) adView.getParent();
        if (parent != null) {
            parent.removeView(adView);
        }
        viewGroup.addView(adView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        setInteractionListener(new FeedInteractionListener(this, listener));
        // The exposure count rises when the view is bound, before the SDK reports onAdShow.
        this.increaseExposedCount();
        // This replaces the ExpressRenderListener set during loading, so later render callbacks
        // are ignored here.
        expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                AdInteractionListener interactionListener = getInteractionListener();
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                AdInteractionListener interactionListener = getInteractionListener();
                if (interactionListener != null) {
                    interactionListener.onAdShow();
                }
            }

            @Override
            public void onRenderFail(View view, String message, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
            }
        });
        return container;
    }

    @Override
    public String getECPMLevel() {
        Map<String, Object> mediaExtraInfo = expressAd.getMediaExtraInfo();
        // A missing key gives the text "null", not null; a price of 120 gives "120". Null is
        // returned only when the map itself is null.
        return mediaExtraInfo != null ? mediaExtraInfo.get("price") + "" : null;
    }

    @Override
    public boolean isDownload() {
        return expressAd.getInteractionType() == 4;
    }

    @Override
    public void registerDownloadListener(DownloadListener l) {
        // Non-download ads neither store the listener nor bind one to the SDK.
        if (isDownload()) {
            super.registerDownloadListener(l);
            bindDownloadListener();
        }
    }

    @Override
    public int getMaterialType() {
        return 7;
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
    public List<Image> getImageList() {
        return null;
    }
}
