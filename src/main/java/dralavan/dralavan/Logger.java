package dralavan.dralavan;

import android.util.Log;

/**
 * Writes the game SDK layer's messages to the Android log.
 */
public class Logger {

    private static final String TAG = "NOGSDK";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }
}
