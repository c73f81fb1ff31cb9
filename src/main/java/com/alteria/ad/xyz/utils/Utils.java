package com.alteria.ad.xyz.utils;

import android.content.Context;

public class Utils {

    /**
     * Density-independent pixels to pixels on this device, rounded.
     */
    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
