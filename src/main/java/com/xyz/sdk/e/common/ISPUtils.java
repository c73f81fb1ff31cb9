/*
 * Contract for reading and writing strings by key, each call given a Context.
 */
package com.xyz.sdk.e.common;

import android.content.Context;

/**
 * The SDK's persistent key/value store.
 */
public interface ISPUtils {

    String getString(Context context, String key, String defaultValue);

    void putString(Context context, String key, String value);
}
