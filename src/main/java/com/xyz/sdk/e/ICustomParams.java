package com.xyz.sdk.e;

/**
 * Values the host app supplies to the ad SDK (device ids, user, location, cache rules). The app
 * hands its implementation to XYZAdConfig.Builder.setCustomParams; XYZAdSdk.init registers it
 * as a CM component.
 */
public interface ICustomParams {

    String aaid();

    String oaid();

    String softType();

    String softName();

    String accId();

    float lng();

    float lat();

    long lbsTime();

    String appQid();

    String cleanAppQid();

    String appSmallVer();

    String appSmallVerInt();

    String muid();

    String userflag();

    boolean canUseMacAddress();

    boolean useClientLocation();

    String userinfo();

    String isTourist();

    String appTypeId();

    boolean lowGps();

    long cacheTimeForSafeExposure(String slotId);

    boolean isUseCacheFirst(String pgType, String slotId);
}
