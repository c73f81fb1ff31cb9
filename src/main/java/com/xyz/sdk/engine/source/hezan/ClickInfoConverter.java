package com.xyz.sdk.engine.source.hezan;

import com.hezan.sdk.XMClickInfo;
import com.xyz.sdk.e.mediation.ParamKeys;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns the SDK's click info into the material's click report parameters.
 */
public class ClickInfoConverter {

    public static Map<String, String> convert(XMClickInfo info) {
        Map<String, String> params = new HashMap<>();
        params.put(ParamKeys.KEY_CLICK_TS, String.valueOf(info.getClickTime()));
        return params;
    }
}
