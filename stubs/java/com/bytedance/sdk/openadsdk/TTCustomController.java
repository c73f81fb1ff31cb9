// Stand-in for the CSJ ad SDK's TTCustomController: the app's answer, asked before each read of location or wifi state.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {

    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }
}
