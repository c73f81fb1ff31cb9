/*
 * Shows a toast through the platform Toast with the given text and duration.
 */
package com.xyz.sdk.e.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils implements IToastUtils {

    @Override
    public void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
