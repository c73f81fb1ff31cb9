/*
 * Passes every MediationConfig call on to the single PollingConfigHolder instance. Reads therefore
 * load the stored config on first use, and setJson persists the new config. This class keeps no
 * state of its own.
 */
package com.xyz.sdk.mediation.config;

import org.json.JSONObject;

import java.util.Map;

/**
 * The config MediationCore hands out: the polled config of PollingConfigHolder.
 */
public class ConfigHolder implements MediationConfig {

    private final PollingConfigHolder polled = PollingConfigHolder.getInstance();

    @Override
    public JSONObject getJson() {
        return polled.getJson();
    }

    @Override
    public void setJson(JSONObject json) {
        polled.setJson(json);
    }

    @Override
    public long getTimestamp() {
        return polled.getTimestamp();
    }

    @Override
    public Map<String, String> getExtraParameters() {
        return polled.getExtraParameters();
    }
}
