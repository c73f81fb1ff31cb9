package com.xyz.sdk.e.mediation.api;

import java.util.Map;

import org.json.JSONObject;

/**
 * The polled ad config: its JSON, when it was stored, and the platform-to-app-id map of its plans.
 */
public interface PollingConfig {

    JSONObject getJson();

    void setJson(JSONObject json);

    long getTimestamp();

    Map<String, String> getExtraParameters();

}
