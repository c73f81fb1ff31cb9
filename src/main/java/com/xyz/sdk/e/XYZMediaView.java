package com.xyz.sdk.e;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The caller's container for an ad's video or SDK view; bindMediaView fills it.
 */
public class XYZMediaView extends FrameLayout {

    public XYZMediaView(Context context) {
        super(context);
    }
}
