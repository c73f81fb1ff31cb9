package com.xyz.sdk.e.mediation.source;

import android.view.View;
import android.widget.ImageView;

import com.xyz.sdk.e.IMaterialFeatures;
import com.xyz.sdk.e.IMediaViewHolder;
import com.xyz.sdk.e.XYZMediaView;
import com.xyz.sdk.e.mediation.api.IMaterial;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;

import java.util.List;

/**
 * A feed ad the caller places in its own layout.
 */
public interface IEmbeddedMaterial extends IMaterial {

    /**
     * Binds the ad to the caller's container and reports its show and clicks to the listener.
     * Returns the view that holds the ad.
     */
    View bindView(View container, List<View> clickViews, List<View> creativeViews, View closeView, IMaterialInteractionListener listener);

    /**
     * Puts the ad's video or SDK view into the media view, where the network has one.
     */
    void bindMediaView(XYZMediaView mediaView, IMediaViewHolder holder, IMaterialFeatures features);

    /**
     * Shows the network's ad label in the image view, where the network has one.
     */
    void loadLabel(ImageView labelView, int labelType);

    /**
     * The ad source's name as shown to the user.
     */
    String getSource();

    String getPlatform();
}
