/*
 * Implements the null-tolerant string helpers: emptiness, a loose http or https check, and number
 * parsing that falls back to a default instead of throwing.
 */
package com.xyz.sdk.e.utils;

public class StringUtils implements IStringUtils {

    @Override
    public boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    @Override
    public boolean isHttpUrl(String s) {
        if (s == null) {
            return false;
        }
        String lower = s.trim().toLowerCase();
        return lower.startsWith("http://") && lower.length() > 7
                || lower.startsWith("https://") && lower.length() > 8;
    }

    @Override
    public String notNull(String s) {
        return s == null ? "" : s;
    }

    @Override
    public String string(long value) {
        return String.valueOf(value);
    }

    @Override
    public int intValue(String s, int defaultValue) {
        // A null s throws inside the try, and that is a RuntimeException like
        // NumberFormatException, so null gives defaultValue; so does "2147483648", which overflows
        // an int.
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    @Override
    public long longValue(String s, long defaultValue) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    @Override
    public String longerString(String a, String b) {
        // The lengths are taken through notNull, but the argument itself is returned, so null
        // comes back when a is null and b is empty.
        return notNull(a).length() >= notNull(b).length() ? a : b;
    }

    @Override
    public String shorterString(String a, String b) {
        return notNull(a).length() < notNull(b).length() ? a : b;
    }
}
