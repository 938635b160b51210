/*
 * Assembles cmp addresses with query parameters, and picks the pbl ranking address out of ranking
 * configuration items.
 */
package com.nd.hy.android.e.exam.center.main.utils;

import android.net.Uri;

import com.nd.hy.android.frame.data.model.RankConfigItem;

import java.util.List;
import java.util.Map;

public final class CmpUtils {

    public static final String RANK_TYPE_PBL = "pbl";

    private CmpUtils() {
    }

    /**
     * 在页面地址后拼上参数（值做 URL 编码，空值略去）
     */
    public static String montageCmpParam(String cmp, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(cmp);
        // If the address already has a query, the first added pair is joined with '&'. Example:
        // "a?x=1" plus b="c d" gives "a?x=1&b=c%20d".
        boolean first = !cmp.contains("?");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null values are skipped, but empty strings are kept as "key=". Keys are appended
            // unencoded.
            if (entry.getValue() == null) {
                continue;
            }
            sb.append(first ? '?' : '&').append(entry.getKey()).append('=').append(Uri.encode(entry.getValue()));
            first = false;
        }
        return sb.toString();
    }

    /**
     * 排行榜配置中开启的 pbl 排行的页面地址
     */
    public static String getPblCmp(List<RankConfigItem> items) {
        for (RankConfigItem item : items) {
            // The first item matching all conditions wins. Both status and url type must equal 1,
            // and null items are skipped. If nothing matches, the method returns null.
            if (item != null && RANK_TYPE_PBL.equals(item.getType()) && item.getStatus() == 1 && item.getUrlType() == 1) {
                return item.getRankUrl();
            }
        }
        return null;
    }
}
