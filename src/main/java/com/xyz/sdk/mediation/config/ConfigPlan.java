package com.xyz.sdk.mediation.config;

/**
 * One network plan of a slot: which network (platform, app id, slot id) to ask for which ad type
 * and style, and at what price.
 */
public class ConfigPlan {

    public String platform;
    /** The style, e.g. "feed_template"; with platform and the format the key of the network's loader. */
    public String slotType;
    public String appId;
    /** The network's slot id. */
    public String positionId;
    /** The price: positive for a priced plan, negative for an unpriced one (-2: the OCPA plan). */
    public int weight;
    /** The floor price; a priced plan whose floor is above its weight is dropped. */
    public int lowPrice;
    /** 1 own, 2 mixed, 4 third party. */
    public int level;
    public String group;
    /** How many ads one request asks for. */
    public int numbers = 1;
    public int platformType;
    public String did;
    public String pid;
    /** Set by the splash loader on the plans that wait for the bidding permit. */
    public boolean bidding;

    public String privateParams;
    public int sourceType;
    public int sizeType;
    public String size;
    public int strategy;
    public int sameApp;
    public String formulaId;
    public String formulaVersion;

    /**
     * adType is not kept: the loader's key takes the format from the source that asks.
     */
    public ConfigPlan(String platform, String adType, String slotType) {
        this.platform = platform;
        this.slotType = slotType;
    }
}
