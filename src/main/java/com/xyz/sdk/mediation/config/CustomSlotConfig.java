package com.xyz.sdk.mediation.config;

import com.xyz.sdk.e.utils.AdSlotUtils;

/**
 * Slot config the app builds itself. NONE has no plans, for page types the app does not serve.
 */
public class CustomSlotConfig extends BaseSlotConfig {

    public static final CustomSlotConfig NONE = new CustomSlotConfig();

    /**
     * Adds one plan: the network's platform, the format and style, its app id and slot id, how many
     * ads a request asks for, and the plan's weight (its price; a negative weight adds an unpriced
     * plan).
     */
    public void add(String platform, String adType, String slotType, String appId, String positionId, int numbers, int weight) {
        ConfigPlan plan = new ConfigPlan(platform, adType, slotType);
        plan.appId = appId;
        plan.positionId = positionId;
        plan.numbers = numbers;
        plan.weight = weight;
        plan.platformType = AdSlotUtils.getPlatformType(platform);
        if (weight < 0) {
            addUnPricePlan(plan);
        } else {
            addPlan(plan);
        }
    }
}
