package com.xyz.sdk.e.utils;

import android.text.TextUtils;

import com.xyz.sdk.mediation.config.ConfigPlan;

/**
 * Whether a plan can be requested at all.
 */
public class ConfigValidator {

    /**
     * A plan needs its platform and the network's slot id (positionId).
     */
    public static boolean isValid(ConfigPlan plan) {
        return !TextUtils.isEmpty(plan.platform) && !TextUtils.isEmpty(plan.positionId);
    }
}
