package com.xyz.sdk.e.utils;

import android.content.Context;

public interface IDensityUtils {

    /**
     * Pixels to density-independent pixels on this device.
     */
    float px2dp(Context context, int px);
}
