// Stand-in for the Hezan ad SDK's XMImage: one image url of an ad.
package com.hezan.sdk;

public class XMImage {
    private final String url;

    public XMImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
