package com.xyz.sdk.mediation.config;

import com.xyz.sdk.e.mediation.api.PollingConfig;

/**
 * The mediation's view of the polled config.
 */
public interface MediationConfig extends PollingConfig {
}
