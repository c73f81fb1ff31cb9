/*
 * Implements ISPUtils over one private SharedPreferences file, looked up from the Context on every
 * call.
 */
package com.xyz.sdk.e.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the SDK's values in one SharedPreferences file, SP_NAME.
 */
public class SPUtils implements ISPUtils {

    public static final String SP_NAME = "xyz_sdk_sp";

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    @Override
    public void putString(Context context, String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a getString
        // right after sees the value.
        prefs(context).edit().putString(key, value).apply();
    }
}
