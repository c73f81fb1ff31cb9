package com.xyz.sdk.e.mediation.source;

import android.app.Activity;

import com.xyz.sdk.e.mediation.api.IMaterial;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;

public interface IBannerMaterial extends IMaterial {

    /**
     * Shows the banner over the activity's content at the gravity, moved by x and y pixels.
     */
    void show(Activity activity, int gravity, int x, int y, boolean closeable, IMaterialInteractionListener listener);

    /**
     * Takes the banner off the screen.
     */
    void dismiss();
}
