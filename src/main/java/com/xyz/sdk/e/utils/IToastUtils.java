package com.xyz.sdk.e.utils;

import android.content.Context;

public interface IToastUtils {

    /**
     * @param duration Toast.LENGTH_SHORT or Toast.LENGTH_LONG
     */
    void showToast(Context context, String text, int duration);
}
