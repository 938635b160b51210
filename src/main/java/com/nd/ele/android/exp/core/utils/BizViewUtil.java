/*
 * Reads entry switches from a business view config map.
 */
package com.nd.ele.android.exp.core.utils;

import java.util.Map;

/**
 * 业务视图配置（biz_view_config）：各入口是否显示
 */
public final class BizViewUtil {

    private BizViewUtil() {
    }

    /**
     * 排行榜：配置中 rank_enabled 为 false 时关闭，没有配置时开着
     */
    public static boolean rankEnabled(Map<String, Object> bizViewConfig) {
        // Only an explicit Boolean false turns it off; a missing key, a null value or the string
        // "false" keeps it on.
        return bizViewConfig == null || !Boolean.FALSE.equals(bizViewConfig.get("rank_enabled"));
    }
}
