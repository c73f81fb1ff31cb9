package com.xyz.sdk.e.thread;

public enum Priority {
    /**
     * Start at once rather than wait for earlier tasks.
     */
    IMMEDIATE
}
