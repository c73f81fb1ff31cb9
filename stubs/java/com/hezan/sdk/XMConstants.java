// Stand-in for the Hezan ad SDK's XMConstants: the image modes an ad entity reports.
package com.hezan.sdk;

public class XMConstants {
    public static final int IMAGE_MODE_LARGE = 3;
    public static final int IMAGE_MODE_VIDEO = 5;
}
