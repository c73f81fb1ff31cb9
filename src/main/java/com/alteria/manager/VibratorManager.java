/*
 * Vibrates the device once, for the given number of milliseconds, through the system Vibrator
 * service.
 */
package com.alteria.manager;

import android.content.Context;
import android.os.Vibrator;

public class VibratorManager {

    public void setVibrator(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }
}
