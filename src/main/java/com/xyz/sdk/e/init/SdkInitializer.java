package com.xyz.sdk.e.init;

import android.content.Context;

/**
 * A network adapter's entry point: sets up the network's SDK with the app id from a plan and
 * registers the network's loaders. ClassChecker creates implementations by class name, so each
 * needs a public no-arg constructor.
 */
public interface SdkInitializer {

    void initSdk(Context context, String appId);
}
