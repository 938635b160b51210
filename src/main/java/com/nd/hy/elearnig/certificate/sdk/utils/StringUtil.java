/*
 * Null-tolerant string checks and number parsing.
 */
package com.nd.hy.elearnig.certificate.sdk.utils;

public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isBlank(String value) {
        // trim removes characters up to and including the space character, so " \t" counts as
        // blank.
        return value == null || value.trim().isEmpty();
    }

    public static boolean isNotBlank(String value) {
        return !isBlank(value);
    }

    public static boolean isDigitsOnly(String value) {
        if (isBlank(value)) {
            return false;
        }
        for (int i = 0; i < value.length(); i++) {
            // Character.isDigit also accepts non-ASCII digits; a sign, as in "-5", makes the check
            // fail.
            if (!Character.isDigit(value.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static long parseStringToLong(String value, long defaultValue) {
        try {
            // null, surrounding spaces, or overflow such as "9223372036854775808" all throw
            // NumberFormatException, and the method returns defaultValue.
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
