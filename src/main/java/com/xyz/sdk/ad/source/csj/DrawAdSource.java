package com.xyz.sdk.ad.source.csj;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.xyz.sdk.e.IMaterialFeatures;
import com.xyz.sdk.e.IMediaViewHolder;
import com.xyz.sdk.e.XYZMediaView;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.mediation.source.IDrawVideoMaterial;

import java.util.List;

/**
 * Draw video material for one TTDrawFeedAd, a feed ad whose SDK video view goes into the media
 * view: bindMediaView places it, bindView forwards its show and clicks.
 */
public class DrawAdSource extends FeedAdSource implements IDrawVideoMaterial {

    public DrawAdSource(TTDrawFeedAd drawAd) {
        super(drawAd, DrawAdReader.readDrawAd(drawAd));
    }

    @Override
    public void bindMediaView(XYZMediaView mediaView, IMediaViewHolder holder, IMaterialFeatures features) {
        mediaView.removeAllViews();
        mediaView.addView(detached(feedAd.getAdView()), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public View bindView(View container, List<View> clickViews, List<View> creativeViews, View closeView, IMaterialInteractionListener listener) {
        registerForInteraction(clickViews, listener);
        return container;
    }

    /**
     * Always 7: the SDK renders the whole view.
     */
    @Override
    public int getMaterialType() {
        return 7;
    }
}
