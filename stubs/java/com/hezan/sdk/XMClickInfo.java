// Stand-in for the Hezan ad SDK's XMClickInfo: when the user clicked the ad.
package com.hezan.sdk;

public class XMClickInfo {
    private final long clickTime;

    public XMClickInfo(long clickTime) {
        this.clickTime = clickTime;
    }

    public long getClickTime() {
        return clickTime;
    }
}
