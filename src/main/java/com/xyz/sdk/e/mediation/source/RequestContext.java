package com.xyz.sdk.e.mediation.source;

/**
 * One request to one network: what the loaders ask for (ids, sizes, count, scene values) and what
 * the reports tell about it (timing, status, error, price).
 */
public class RequestContext {

    /** The network's platform name, e.g. "toutiaosdk". */
    public String platform;
    public String appId;
    /** The network's slot id. */
    public String positionId;
    /** The plan's style, e.g. "feed_template". */
    public String slotType;
    /** The caller's slot, i.e. its page type. */
    public String slotId;
    public String pgtype;
    public String batch;
    public String requestId;
    /** 1-based position of the plan among the plans asked. */
    public int round;
    public String tag;
    public boolean roll;

    public int slotWidth;
    public int slotHeight;
    public int adNum;
    public String gameType;
    public String except;
    public String appState;
    public String splashTitle;
    public String splashDesc;
    public String did;
    public String pid;
    public String triggerId;
    public int vivoVideoStyle;
    public boolean preload;

    public String privateParams;
    public int sourceType;
    public int sizeType;
    public String size;
    public int strategy;
    public int sameApp;
    public String formulaId;
    public String formulaVersion;

    /** The plan's price, then the winning price once a bid is won. */
    public int biddingprice;
    public String ecpmLevel;

    public long requestTime;
    public long responseTime;
    /** 1 served, 0 failed. */
    public int status;
    public int errorCode;
    public String errorMsg;
    /** "1" when the answer came at or after the deadline, else "0". */
    public String timedOut;
}
