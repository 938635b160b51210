/*
 * Parses trimmed strings into numbers, and falls back to 0 for null or unparsable text.
 */
package nd.sdp.android.im.core.utils;

/**
 * 字符串工具
 */
public class StringUtils {
    /**
     * @return 字符串表示的长整数，不是数字时为0
     */
    public static long getLong(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * @return 字符串表示的整数，不是数字时为0
     */
    public static int getInt(String value) {
        long result = getLong(value);
        // Values outside int range map to 0 rather than being truncated, so 3000000000 gives 0.
        return (result > Integer.MAX_VALUE || result < Integer.MIN_VALUE) ? 0 : (int) result;
    }
}
