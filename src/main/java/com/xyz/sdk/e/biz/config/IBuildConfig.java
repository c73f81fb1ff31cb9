package com.xyz.sdk.e.biz.config;

import android.content.Context;

/**
 * Build flags of the SDK: debug output and the test-server endpoints.
 */
public interface IBuildConfig {

    boolean isDebug();

    boolean isTestServer(Context context);
}
