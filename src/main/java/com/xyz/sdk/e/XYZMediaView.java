package com.xyz.sdk.e;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The caller's container for an ad's video or SDK view; bindMediaView fills it.
 */
public class XYZMediaView extends FrameLayout {

    public XYZMediaView(Context context) {
        super(context);
    }

    public XYZMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
