package com.xyz.sdk.mediation.config;

import android.content.Context;

import com.xyz.sdk.e.CoreShadow;
import com.xyz.sdk.e.common.ISPUtils;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.ParamKeys;
import com.xyz.sdk.e.mediation.api.PollingConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The last polled slot configs ("adv_position" plus "did" and "video_max"), kept in memory and in
 * preferences, so a later launch uses them before its first poll.
 */
public class PollingConfigHolder implements PollingConfig {

    private static final PollingConfigHolder INSTANCE = new PollingConfigHolder();

    private JSONObject json;
    private long timestamp;
    private boolean restored;

    private PollingConfigHolder() {
    }

    public static PollingConfigHolder getInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized JSONObject getJson() {
        restore();
        return json;
    }

    /**
     * Stores the config and stamps it with the current time; null clears it.
     */
    @Override
    public synchronized void setJson(JSONObject json) {
        this.json = json;
        timestamp = System.currentTimeMillis();
        restored = true;
        Context context = CoreShadow.getInstance().getContext();
        ISPUtils spUtils = CM.use(ISPUtils.class);
        spUtils.putString(context, ParamKeys.KEY_ADV_POLLING_JSON, json == null ? "" : json.toString());
        spUtils.putString(context, ParamKeys.KEY_ADV_POLLING_UPDATE_TIME, String.valueOf(timestamp));
    }

    @Override
    public synchronized long getTimestamp() {
        restore();
        return timestamp;
    }

    /**
     * Platform to app id over every plan of every slot, so the networks can be set up with the
     * polled app ids. For example {"splash_ad": {"plan": [{"platform": "hezan", "appid": "7"}]}}
     * gives hezan → 7. Plans without platform or app id are left out.
     */
    @Override
    public Map<String, String> getExtraParameters() {
        Map<String, String> map = new HashMap<>();
        JSONObject config = getJson();
        if (config == null) {
            return map;
        }
        Iterator<String> keys = config.keys();
        while (keys.hasNext()) {
            JSONObject slot = config.optJSONObject(keys.next());
            JSONArray plans = slot == null ? null : slot.optJSONArray("plan");
            for (int i = 0; plans != null && i < plans.length(); i++) {
                JSONObject plan = plans.optJSONObject(i);
                String platform = plan == null ? "" : plan.optString("platform");
                String appId = plan == null ? "" : plan.optString("appid");
                if (!platform.isEmpty() && !appId.isEmpty()) {
                    map.put(platform, appId);
                }
            }
        }
        return map;
    }

    // Reads the stored config once, on first use.
    private void restore() {
        if (restored) {
            return;
        }
        restored = true;
        Context context = CoreShadow.getInstance().getContext();
        ISPUtils spUtils = CM.use(ISPUtils.class);
        String text = spUtils.getString(context, ParamKeys.KEY_ADV_POLLING_JSON, "");
        try {
            json = text.isEmpty() ? null : new JSONObject(text);
            timestamp = Long.parseLong(spUtils.getString(context, ParamKeys.KEY_ADV_POLLING_UPDATE_TIME, "0"));
        } catch (JSONException | NumberFormatException e) {
            json = null;
        }
    }
}
