/*
 * Supplies the per-user and per-app values the ad SDK asks for through ICustomParams, and every
 * getter returns a fixed value: two identifier strings, APP_TYPE_ID from ClientConstants, null for
 * the other string fields, zero for location and times, and constant booleans for the flags.
 */
package com.alteria.ad.xyz;

import com.xyz.sdk.e.ICustomParams;

public class ClientCustomParams implements ICustomParams {
    @Override
    public String aaid() {
        return "YOUR_AAID";
    }

    @Override
    public String oaid() {
        return "YOUR_OAID";
    }

    @Override
    public String softType() {
        return null;
    }

    @Override
    public String softName() {
        return null;
    }

    @Override
    public String accId() {
        return null;
    }

    /**
     * Coordinates and lbsTime are always zero and useClientLocation returns false, so no client
     * location is supplied through these getters.
     */
    @Override
    public float lng() {
        return 0f;
    }

    @Override
    public float lat() {
        return 0f;
    }

    @Override
    public long lbsTime() {
        return 0;
    }

    @Override
    public String appQid() {
        return null;
    }

    @Override
    public String cleanAppQid() {
        return null;
    }

    @Override
    public String appSmallVer() {
        return null;
    }

    @Override
    public String appSmallVerInt() {
        return null;
    }

    @Override
    public String muid() {
        return null;
    }

    @Override
    public String userflag() {
        return null;
    }

    @Override
    public boolean canUseMacAddress() {
        return true;
    }

    @Override
    public boolean useClientLocation() {
        return false;
    }

    @Override
    public String userinfo() {
        return null;
    }

    @Override
    public String isTourist() {
        return null;
    }

    @Override
    public String appTypeId() {
        return ClientConstants.APP_TYPE_ID;
    }

    @Override
    public boolean lowGps() {
        return false;
    }

    /**
     * Returns zero for every slotId; the argument is not read.
     */
    @Override
    public long cacheTimeForSafeExposure(String slotId) {
        return 0;
    }

    /**
     * 优先使用缓存
     *
     * @param pgType 广告位类型
     * @param slotId 广告位id
     */
    @Override
    public boolean isUseCacheFirst(String pgType, String slotId) {
        // Ignores both arguments and returns false for every page type and slot.
        return false;
    }
}
