package com.xyz.sdk.mediation.config;

/**
 * The slot config built from the polled config.
 */
public class SlotConfigImpl extends BaseSlotConfig {
}
