package com.xyz.sdk.e.mediation.api;

import com.xyz.sdk.mediation.config.CustomSlotConfig;

/**
 * The app's own slot config, used while no polled config covers the page type.
 */
public interface IDefaultSlotConfigProvider {

    CustomSlotConfig provide(String pgType, String slotId);
}
