package com.xyz.sdk.e.utils;

/**
 * Null-tolerant string helpers for config and response values.
 */
public interface IStringUtils {

    boolean isEmpty(String s);

    /**
     * True for an http:// or https:// url with a host part.
     */
    boolean isHttpUrl(String s);

    /**
     * "" for null.
     */
    String notNull(String s);

    String string(long value);

    /**
     * The value parsed as a decimal int, or defaultValue when it is not one.
     */
    int intValue(String s, int defaultValue);

    /**
     * The value parsed as a decimal long, or defaultValue when it is not one.
     */
    long longValue(String s, long defaultValue);

    /**
     * The longer of the two (the first on a tie); null counts as empty.
     */
    String longerString(String a, String b);

    /**
     * The shorter of the two (the second on a tie); null counts as empty.
     */
    String shorterString(String a, String b);
}
