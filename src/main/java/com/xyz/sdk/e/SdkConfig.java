package com.xyz.sdk.e;

import com.xyz.sdk.e.mediation.api.IDefaultSlotConfigProvider;

/**
 * The part of the app's configuration that the mediation core reads.
 */
public interface SdkConfig {

    IDefaultSlotConfigProvider getDefaultSlotConfigProvider();
}
