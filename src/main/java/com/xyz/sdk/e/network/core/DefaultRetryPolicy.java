package com.xyz.sdk.e.network.core;

/**
 * Timeout and retry count of one request. Subclasses override getCurrentTimeout to give a request
 * its own timeout; a request that gets no answer at all (connect or read failure) is sent again up
 * to getMaxRetries times.
 */
public class DefaultRetryPolicy {

    public static final int DEFAULT_TIMEOUT_MS = 10000;
    public static final int DEFAULT_MAX_RETRIES = 1;

    /**
     * Connect and read timeout in milliseconds, each.
     */
    public int getCurrentTimeout() {
        return DEFAULT_TIMEOUT_MS;
    }

    public int getMaxRetries() {
        return DEFAULT_MAX_RETRIES;
    }
}
