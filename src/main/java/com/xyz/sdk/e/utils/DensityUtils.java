/*
 * Converts pixels to dp by dividing by the screen density, so 300 px at density 2.0 gives 150.0.
 */
package com.xyz.sdk.e.utils;

import android.content.Context;

public class DensityUtils implements IDensityUtils {

    @Override
    public float px2dp(Context context, int px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
