package com.xyz.sdk.e.mediation.source;

/**
 * One image of an ad.
 */
public class Image {

    private final String url;

    public Image(String url) {
        this.url = url;
    }

    /**
     * The size is not kept: nothing asks for it.
     */
    public Image(String url, int width, int height) {
        this(url);
    }

    public String getUrl() {
        return url;
    }
}
