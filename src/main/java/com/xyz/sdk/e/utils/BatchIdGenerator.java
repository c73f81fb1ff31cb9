package com.xyz.sdk.e.utils;

import java.util.UUID;

/**
 * Ids that tell requests apart in the reports.
 */
public class BatchIdGenerator {

    /**
     * A new random id of 32 hex digits.
     */
    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
