package com.xyz.sdk.mediation.config;

import java.util.List;

/**
 * The plans of one slot: priced plans by falling weight, unpriced plans in config order, and the
 * optional OCPA plan.
 */
public interface ISlotConfig {

    /**
     * Load timeout in milliseconds; 0 when the config gives none.
     */
    long getOverTime();

    /**
     * Splash: every interval-th priced plan waits for the bidding permit; 0 when not given.
     */
    int getInterval();

    /**
     * The coin range shown with the ad, empty or null when none.
     */
    String getCoinRange();

    List<ConfigPlan> getPlans();

    List<ConfigPlan> getUnPricePlans();

    ConfigPlan getOCPAPlan();
}
