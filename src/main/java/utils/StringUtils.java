/*
 * Passes the null-or-empty check to the shared library class that has the same name.
 */
package utils;

/**
 * 字符串的判断（社交模块所用的名字，交给 com.nd.smartcan.commons.util.language.StringUtils）
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * @return null 或空串时为 true
     */
    public static boolean isEmpty(String str) {
        return com.nd.smartcan.commons.util.language.StringUtils.isEmpty(str);
    }
}
