/*
 * Adapts one Kuaishou feed ad to the mediation layer's feed material. The constructor fills the
 * base AdData from the ad's internal template through KsAdReader. bindView puts the SDK-rendered
 * feed view into the caller's root view, and it routes SDK show, click and dislike events to
 * whatever interaction listener is set when each event fires. The media-view, image-list and label
 * hooks do nothing.
 */
package com.xyz.sdk.ads.source.kuaishou;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.kwad.sdk.api.KsFeedAd;
import com.xyz.sdk.e.IMaterialFeatures;
import com.xyz.sdk.e.IMediaViewHolder;
import com.xyz.sdk.e.XYZMediaView;
import com.xyz.sdk.e.mediation.api.AdInteractionListener;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.mediation.source.BaseFeedMaterial;
import com.xyz.sdk.e.mediation.source.Image;

import java.util.List;

public class KsFeedMaterial extends BaseFeedMaterial {

    private KsFeedAd ksFeedAd;

    public KsFeedMaterial(KsFeedAd ksFeedAd) {
        // parse runs before the field is assigned and swallows reflection failures, so a partly
        // filled AdData still builds a material.
        super(KsAdReader.parse(ksFeedAd));
        this.ksFeedAd = ksFeedAd;
    }

    @Override
    public View bindView(View rootView, final List<View> clickViews, List<View> creativeViews, View closeView, final IMaterialInteractionListener viewListener) {
        // rootView must be a ViewGroup, or this cast throws.
        ViewGroup rootV = (ViewGroup) rootView;
        View feedView = ksFeedAd.getFeedView(rootV.getContext());
        // Each event bumps the exposed count and looks up the interaction listener at call time. A
        // listener set after this registration, including the one set at the end of bindView,
        // still gets the events. A dislike is reported as a close.
        ksFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                increaseExposedCount();
                AdInteractionListener adInteractionListener = getInteractionListener();
                if (adInteractionListener != null) {
                    adInteractionListener.onAdClick();
                }
            }

            @Override
            public void onDislikeClicked() {
                increaseExposedCount();
                AdInteractionListener adInteractionListener = getInteractionListener();
                if (adInteractionListener != null) {
                    adInteractionListener.onAdClose();
                }
            }

            @Override
            public void onAdShow() {
                increaseExposedCount();
                AdInteractionListener adInteractionListener = getInteractionListener();
                if (adInteractionListener != null) {
                    adInteractionListener.onAdShow();
                }
            }
        });
        // If the SDK gives no view, rootView is left untouched but listeners are still wired. A
        // view can have only one parent, so it is detached from any earlier parent first;
        // otherwise addView would throw. This lets bindView be called again with a new root.
        if (feedView != null) {
            ViewGroup parent = (ViewGroup) feedView.getParent();
            if (parent != null) {
                parent.removeView(feedView);
            }
            rootV.removeAllViews();
            rootV.addView(feedView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The listener is wrapped with this material and the caller's viewListener.
        setInteractionListener(new FeedInteractionListener(this, viewListener));
        increaseExposedCount();
        return rootView;
    }

    @Override
    public String getECPMLevel() {
        // The SDK's ECPM is passed through as a decimal string.
        return "" + ksFeedAd.getECPM();
    }

    @Override
    public boolean isDownload() {
        // Interaction type 1 is the only value treated as a download ad.
        return ksFeedAd.getInteractionType() == 1;
    }

    @Override
    public void bindMediaView(XYZMediaView adContainer, IMediaViewHolder holder, IMaterialFeatures features) {

    }

    @Override
    public List<Image> getImageList() {
        return null;
    }

    @Override
    public void loadLabel(ImageView imageView, int labelType) {

    }

    @Override
    public int getMaterialType() {
        // A fixed type that is never -1, so KsFeedLoader keeps every instance.
        return 7;
    }

    @Override
    public String getPlatform() {
        return "kuaishousdk";
    }

    @Override
    public String getSource() {
        return "快手";
    }
}
