/*
 * Fixed phone region code: both getters always yield 86, as a number or as the string +86.
 */
package com.nd.sdp.uc.adapter.utils;

/**
 * 手机号的国家/地区码，默认中国大陆 86
 */
public final class RegionCodeUtil {

    public static final int DEFAULT_REGION_CODE = 86;

    private RegionCodeUtil() {
    }

    public static int getRegionCode() {
        return DEFAULT_REGION_CODE;
    }

    /**
     * @return 请求中用的形式，如 +86
     */
    public static String getRegionCodeStr() {
        return "+" + getRegionCode();
    }
}
