/*
 * Shared compile-time constants: integer ad type codes, version strings and mode values. Java
 * copies static final primitives and strings into each class that reads them, so a changed value
 * reaches a class only once that class is recompiled.
 */
package com.xyz.sdk.e.mediation;

public class MediationConstants {
    /**
     * Type codes run from 1 to 7, one per ad type. They must stay distinct, or two types could not
     * be told apart by code.
     */
    public static final int TYPE_SPLASH = 1;
    public static final int TYPE_BANNER = 2;
    public static final int TYPE_FEED = 3;
    public static final int TYPE_INTERSTITIAL = 4;
    public static final int TYPE_REWARD_VIDEO = 5;
    public static final int TYPE_DRAW_VIDEO = 6;
    public static final int TYPE_INTERSTITIAL_FULL_VIDEO = 7;

    public static final String UNKNOWN_VALUE="unknown";
    /*********************
     * 版本信息管理 start *
     *********************/

    public static final String SDK_VERSION = "4.0.0.1";

    public static final String VERSION_CORE = "4.400.1270";

    public static final String VERSION_ADAPTER = "10.9.02";

    public static final String VERSION_BUILD = "111004_202108241533";

    public static final String VERSION_PLUGIN = "1.0.0";

    public static final String VERSION_NETWORK ="3.3.18.5";
    public static final String VERSION_IMAGE ="9.053";
    public static final String VERSION_VIDEO ="2.2.0.21";
    public static final String VERSION_STAT ="13.4.45.308";
    public static final String VERSION_ANALYTICS ="5.1.0.3";
    public static final String VERSION_JSON ="3.6.5";

    public static final String VERSION_HTTP ="1.6.2";
    /*********************
     * 版本信息管理 end *
     *********************/
    public static final int NO_VALUE = -1;
    /**
     * MODE_DEFAULT is 2, the same value as MODE_ALTERNATE, so a comparison by value treats the
     * default mode as the alternate one.
     */
    public static final int MODE_DEFAULT = 2;
    public static final int MODE_EXTRA = 1;
    public static final int MODE_ALTERNATE = 2;
}
