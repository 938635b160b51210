package utils;

/**
 * 字符串的判断
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * @return null 或空串时为 true
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
