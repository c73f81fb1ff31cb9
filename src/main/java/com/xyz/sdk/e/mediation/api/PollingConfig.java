package com.xyz.sdk.e.mediation.api;

import java.util.Map;

import org.json.JSONObject;

/**
 * Extra ad data: a replaceable JSON object plus string parameters.
 */
public interface PollingConfig {

    JSONObject getJson();

    void setJson(JSONObject json);

    long getTimestamp();

    Map<String, String> getExtraParameters();

}
