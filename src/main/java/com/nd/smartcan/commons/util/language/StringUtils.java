/*
 * Null-safe emptiness check and int parsing with a fallback.
 */
package com.nd.smartcan.commons.util.language;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }

    /**
     * @return value 的整数值，为空或不是数字时为 defaultValue
     */
    public static int parseStringToInt(String value, int defaultValue) {
        try {
            // parseInt(null) also throws NumberFormatException, so null returns the default, as do
            // " 5" with spaces and values outside the int range.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
