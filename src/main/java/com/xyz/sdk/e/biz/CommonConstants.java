/*
 * Shared constants: an SDK version string, a string key and an edition flag.
 */
package com.xyz.sdk.e.biz;

public class CommonConstants {

    public static final String SDK_VERSION = "1.4.200";

    public static final String SP_LOCATION_BY_IP = "xm_location_by_ip";
    public static final boolean EXPORT_EDITION = false;
}
