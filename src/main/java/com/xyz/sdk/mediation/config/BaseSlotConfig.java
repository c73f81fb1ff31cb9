/*
 * Holds one slot's settings and its three kinds of plan. Priced plans go through addPlan, which
 * keeps them sorted by falling weight. Unpriced plans keep the order they were added in, and the
 * single OCPA plan is replaced by each setOCPAPlan call. The interface exposes only the interval,
 * timeout, coin range and the plans; the other setters just store values. The getters return the
 * live lists, so a caller that changes them changes this config.
 */
package com.xyz.sdk.mediation.config;

import java.util.ArrayList;
import java.util.List;

/**
 * Slot config filled by SlotConfigFactory (polled) or by the app (CustomSlotConfig).
 */
public abstract class BaseSlotConfig implements ISlotConfig {

    private String slot;
    private long version;
    private boolean configOn;
    private int interval;
    private long overTime;
    private int numOfReq;
    private String coinRange;
    private String useTest;
    private int videoMaxNum;
    private ConfigPlan ocpaPlan;
    /**
     * Both lists are created with the object, so the getters return an empty list rather than null
     * before any plan is added.
     */
    private final List<ConfigPlan> plans = new ArrayList<>();
    private final List<ConfigPlan> unPricePlans = new ArrayList<>();

    /**
     * Keeps the priced plans ordered by falling weight; equal weights keep their order.
     */
    public void addPlan(ConfigPlan plan) {
        // Starts at the end and steps left past every plan of strictly lower weight. With weights
        // [100, 80, 80], adding 90 stops at index 1, giving [100, 90, 80, 80]. Adding another 80
        // stops at index 3, after the existing 80s, because 80 < 80 is false.
        int i = plans.size();
        while (i > 0 && plans.get(i - 1).weight < plan.weight) {
            i--;
        }
        plans.add(i, plan);
    }

    public void addUnPricePlan(ConfigPlan plan) {
        unPricePlans.add(plan);
    }

    public void setOCPAPlan(ConfigPlan plan) {
        // Each call replaces the previous OCPA plan; passing null leaves getOCPAPlan returning
        // null.
        ocpaPlan = plan;
    }

    @Override
    public List<ConfigPlan> getPlans() {
        return plans;
    }

    @Override
    public List<ConfigPlan> getUnPricePlans() {
        return unPricePlans;
    }

    @Override
    public ConfigPlan getOCPAPlan() {
        return ocpaPlan;
    }

    public void setSlot(String slot) {
        this.slot = slot;
    }

    /**
     * The time the polled config was stored.
     */
    public void setVersion(long version) {
        this.version = version;
    }

    public void setConfigOn(boolean configOn) {
        this.configOn = configOn;
    }

    @Override
    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    @Override
    public long getOverTime() {
        return overTime;
    }

    public void setOverTime(long overTime) {
        this.overTime = overTime;
    }

    public void setNumOfReq(int numOfReq) {
        this.numOfReq = numOfReq;
    }

    @Override
    public String getCoinRange() {
        return coinRange;
    }

    public void setCoinRange(String coinRange) {
        this.coinRange = coinRange;
    }

    public void setUseTest(String useTest) {
        this.useTest = useTest;
    }

    public void setVideoMaxNum(int videoMaxNum) {
        this.videoMaxNum = videoMaxNum;
    }
}
